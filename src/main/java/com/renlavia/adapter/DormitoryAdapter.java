/*
 * Drives the campus list on the dormitory page and keeps one campus highlighted. Tapping a row
 * stores its position and calls notifyDataSetChanged. That clamps the selection and asks the
 * activity to show the chosen campus's buildings before the list redraws.
 */
package com.renlavia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavia.activity.DormitoryActivity;
import com.renlavia.bean.ZoneHouseBean;
import com.renlavia.msshopping.R;

import java.util.List;

/**
 * 选择宿舍页面左侧的校区列表
 */
public class DormitoryAdapter extends BaseAdapter {
	private List<ZoneHouseBean> data;
	private LayoutInflater inflater;
	private DormitoryActivity activity;
	/**
	 * 当前选中的校区
	 */
	private int currentItem = 0;

	public DormitoryAdapter(Context context, List<ZoneHouseBean> data, DormitoryActivity activity) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.activity = activity;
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

	/**
	 * 数据变化时显示选中校区（默认第一个）的楼栋
	 */
	@Override
	public void notifyDataSetChanged() {
		// With empty data the activity is not asked to refresh, so its building list keeps
		// whatever it showed before.
		if (data.size() > 0) {
			// Example: a selection of 3 after the data shrinks to 2 items resets to 0, so
			// refreshHouse never gets an index past the end.
			if (currentItem >= data.size()) {
				currentItem = 0;
			}
			activity.refreshHouse(currentItem);
		}
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.territory_item_layout, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.territory_item_tv);
		text.setText(data.get(position).getZonename());
		// Both branches set colours because a recycled view may still carry the other state.
		if (position == currentItem) {
			text.setBackgroundResource(R.color.white_bg);
			text.setTextColor(Color.parseColor("#dd2f27"));
		} else {
			text.setBackgroundResource(R.color.gray_bg);
			text.setTextColor(Color.parseColor("#000000"));
		}
		// A new listener is attached on each bind so that it captures this row's position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentItem = position;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
