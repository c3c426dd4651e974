/*
 * Shows feedback entries as rows, each with the user's message and time and, when one exists, the
 * reply text and its time. getView binds one FeedBackDetailBean per row from the list given to the
 * constructor.
 */
package com.renlavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavia.bean.FeedBackDetailBean;
import com.renlavia.msshopping.R;
import com.renlavia.tool.Tool;

import java.util.List;

public class FeedBackDetailAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<FeedBackDetailBean> data;

	public FeedBackDetailAdapter(List<FeedBackDetailBean> data, Context context) {
		this.data = data;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so reply visibility is set on every bind; a reused row never keeps a
		// reply from another entry.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.feedback_detail_item_layout, null);
		}

		TextView mycontent = (TextView) convertView
				.findViewById(R.id.my_content);
		TextView mytime = (TextView) convertView.findViewById(R.id.my_date);
		TextView feedbackcontent = (TextView) convertView
				.findViewById(R.id.feedback_content);
		TextView feedbacktime = (TextView) convertView
				.findViewById(R.id.feedback_date);
		mycontent.setText("我：" + data.get(position).getFb_content());
		mytime.setText(data.get(position).getFb_strtime());
		// The reply shows only when getFb_reply is non-null and Tool.isStringEmpty reports it not
		// empty. Otherwise both reply views are GONE and take no space.
		if(data.get(position).getFb_reply()!=null&&!Tool.isStringEmpty(data.get(position).getFb_reply())){
			feedbackcontent.setVisibility(View.VISIBLE);
			feedbacktime.setVisibility(View.VISIBLE);
			feedbackcontent.setText("客服回复：" + data.get(position).getFb_reply());
			feedbacktime.setText(data.get(position).getFb_endtime());
		}else{
			feedbackcontent.setVisibility(View.GONE);
			feedbacktime.setVisibility(View.GONE);
		}
		return convertView;
	}

}
