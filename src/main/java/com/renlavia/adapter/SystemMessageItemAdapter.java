package com.renlavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renlavia.msshopping.R;

import java.util.List;

/**
 * 系统消息列表
 */
public class SystemMessageItemAdapter extends BaseAdapter {
	private List<String> data;
	private LayoutInflater inflater;

	public SystemMessageItemAdapter(List<String> data, Context context) {
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.system_message_item_layout, null);
		}
		return convertView;
	}
}
