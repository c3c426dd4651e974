/*
 * Lists one kind of coupon for the logged-in user, usable or expired, chosen by the type given to
 * the constructor. initView binds the adapter to couponData, hides the error overlay, makes a tap
 * on it retry, and then requests the data. getSuccessData refills the list and shows a notice that
 * cannot be tapped when the list is empty. A network error shows an overlay that can be tapped to
 * request again. Nothing is requested while MainActivity.user is null.
 */
package com.renlavia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.renlavia.activity.MainActivity;
import com.renlavia.adapter.MyCouponAdapter;
import com.renlavia.bean.CouponBean;
import com.renlavia.bean.CouponStateBean;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.Tool;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MyCouponFragment extends BaseFragment implements NetCallBack {

	private ListView listView;

	/**
	 * Fixed at construction and compared with ABLE and UNABLE; any other value makes getNetData
	 * request nothing.
	 */
	private int currentType = 0; //当前页面类型


	public static final int ABLE = 1;  //可用的
	public static final int UNABLE= 2;  //过期的

	private MyCouponAdapter adapter;
	private List<CouponBean> couponData = new ArrayList<CouponBean>(); 
	
	private int page = 1;
	private final int rows = 10;

	public MyCouponFragment(int type){
		this.currentType = type;

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my_coupon_layout, null);
		initView();
		return view;
	}

	private void initView() {
		listView = (ListView) view.findViewById(R.id.coupon_list);
		// The adapter wraps couponData itself, so refilling that list and calling
		// notifyDataSetChanged updates the rows.
		adapter = new MyCouponAdapter(couponData, getActivity(),currentType);
		listView.setAdapter(adapter);
		// The overlay stays hidden until a reply says otherwise.
		closeError();
		setErrorDo(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getNetData(true);
				
			}
		});
		getNetData(false);
	}

	private void getNetData(boolean isShow) {
		// Without a logged-in user no request is sent, so the list stays empty and no overlay
		// appears.
		if (MainActivity.user != null) {
			if (currentType == ABLE) {// 可用的
				NetUtils.postNetData(
						getActivity(),
						this,
						"http://m.shop.example/Handler/App/Student.ashx?callBack=GetTktUserful",
						URL.getCoupon("10", page+"", Tool.getString(getActivity(), "userID","")),
						"http://m.shop.example/Handler/App/Student.ashx?callBack=GetTktUserful",
						true, isShow, null, false);

			} else if (currentType == UNABLE) { // 过期的
				NetUtils.postNetData(
						getActivity(),
						this,
						"http://m.shop.example/Handler/App/Student.ashx?callBack=GetTktUnuserful",
						URL.getCoupon("10", page+"", Tool.getString(getActivity(), "userID","")),
						"http://m.shop.example/Handler/App/Student.ashx?callBack=GetTktUserful",
						true, isShow, null, false);

			}
		}

	}
	@Override
	public void onClick(View v) {

	}

	@Override
	public void getSuccessData(String netData, String tag) {
		// Every request asks for page 1, so its results replace the list, also after a retry or
		// a new view.
		closeError();
		Gson gson = new Gson();
		CouponStateBean casherData = gson.fromJson(netData, CouponStateBean.class);
		couponData.clear();
		for (int i = 0; i < casherData.getTickets().size(); i++) {
			couponData.add(casherData.getTickets().get(i)); 
		}
		adapter.notifyDataSetChanged(); 
		// An empty result shows a notice that cannot be tapped, since retrying would return the
		// same empty list.
		if(couponData.size()==0){
			showError(false, "亲没有优惠券");
		}
	}

	@Override
	public void getErrorData(String errorData, String tag) {
		// The overlay can be tapped here, so the listener from setErrorDo sends the request again.
		showError(true, "网络崩溃啦");
	}

}
