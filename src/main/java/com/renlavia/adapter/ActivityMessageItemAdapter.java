/*
 * Adapts a list of strings to rows inflated from one layout. The strings are only counted and
 * returned by getItem, not bound to the row views, so every row shows the layout exactly as
 * inflated.
 */
package com.renlavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renlavia.msshopping.R;

import java.util.List;

/**
 * 活动通知列表
 */
public class ActivityMessageItemAdapter extends BaseAdapter {
	private List<String> data;
	private LayoutInflater inflater;
	private int layout;

	public ActivityMessageItemAdapter(List<String> data, Context context) {
		this(data, context, R.layout.activity_message_item_layout);
	}

	/**
	 * 同样的列表，行布局不同
	 */
	protected ActivityMessageItemAdapter(List<String> data, Context context, int layout) {
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		this.layout = layout;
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are returned unchanged, which works because nothing in a row depends on
		// its position.
		if (convertView == null) {
			convertView = inflater.inflate(layout, null);
		}
		return convertView;
	}
}
