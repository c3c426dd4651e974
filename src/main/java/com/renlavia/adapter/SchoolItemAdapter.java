/*
 * Lists schools by name. Tapping a row opens the dormitory screen for a result and hands it the
 * chosen SchoolBean and the two choice flags given to the constructor; the launching activity gets
 * the outcome back under request code 1.
 */
package com.renlavia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavia.activity.DormitoryActivity;
import com.renlavia.bean.SchoolBean;
import com.renlavia.msshopping.R;

import java.util.List;

/**
 * 学校列表
 */
public class SchoolItemAdapter extends BaseAdapter {

	private List<SchoolBean> data;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * 是否已选择学校
	 */
	private String isChooiceSchool;
	/**
	 * 传给宿舍页面的选择标识
	 */
	private int isChoice = 0;

	public SchoolItemAdapter(Context context, List<SchoolBean> data, String isChooiceSchool, int isChoice) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.data = data;
		this.isChooiceSchool = isChooiceSchool;
		this.isChoice = isChoice;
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.school_item_layout, null);
		}

		TextView name = (TextView) view.findViewById(R.id.school_item_tv);
		// The background is reset on every bind, so a recycled row always shows the white
		// background.
		name.setBackgroundResource(R.color.white_bg);
		name.setText(data.get(position).getSch_name());
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();

				// The whole SchoolBean travels under the key "schoolId", not just an id.
				intent.putExtra("schoolId", data.get(position));
				intent.putExtra("isChooiceSchool", isChooiceSchool);
				intent.putExtra("isChoice", isChoice);
				// context must be an Activity, because the cast used for startActivityForResult
				// throws otherwise.
				intent.setClass(context, DormitoryActivity.class);

				((Activity) context).startActivityForResult(intent, 1);
			}
		});

		return view;
	}

}
