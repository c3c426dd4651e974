/*
 * Shows the order state entries given to the constructor in a plain ListView through
 * FragmentStatusItemAdapter; clicks do nothing.
 */
package com.renlavia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renlavia.adapter.FragmentStatusItemAdapter;
import com.renlavia.bean.OrderStateBean;
import com.renlavia.msshopping.R;

import java.util.List;

@SuppressLint("ValidFragment")
public class OrderStatusFragment extends BaseFragment {
	private View view;
	private ListView orderStatusList;
	private FragmentStatusItemAdapter adapter;
	private List<OrderStateBean> data;
	/**
	 * The list is stored as passed and handed to the adapter by init. init runs from onCreateView
	 * after the layout has been inflated into this class's own view field.
	 */
	public OrderStatusFragment(List<OrderStateBean> data){
		this.data=data;
	}
	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_order_status_layout, null);
		init();
		return view;
	}

	private void init() {
		orderStatusList=(ListView) view.findViewById(R.id.order_status_list);
		adapter=new FragmentStatusItemAdapter(data, getActivity());
		orderStatusList.setAdapter(adapter);
	}
	
	
}
