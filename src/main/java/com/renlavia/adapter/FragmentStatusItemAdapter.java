/*
 * Renders an order's status history as a vertical timeline of rows showing operation, time and
 * description. Position 0 is drawn as the latest step: highlighted text, no line above, and a tap
 * that calls initPop on the host, so the context must be an OrderDetailActivity. The last row
 * hides its bottom line so the timeline ends there.
 */
package com.renlavia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavia.activity.OrderDetailActivity;
import com.renlavia.bean.OrderStateBean;
import com.renlavia.msshopping.R;

import java.util.List;

public class FragmentStatusItemAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<OrderStateBean> data;

	public FragmentStatusItemAdapter(List<OrderStateBean> data, Context context) {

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.status_item_layout, null);
		}
		View topline = convertView.findViewById(R.id.status_top_line);
		View bottomline = convertView.findViewById(R.id.status_bottom_line);
		TextView orderstate = (TextView) convertView
				.findViewById(R.id.order_state);
		TextView orderdate = (TextView) convertView
				.findViewById(R.id.order_date);
		TextView ordermessage = (TextView) convertView
				.findViewById(R.id.order_message);
		orderstate.setText(data.get(position).getOp());
		orderdate.setText(data.get(position).getOtime());
		ordermessage.setText(data.get(position).getOpdes());
		// Only the first row gets a listener. Other rows clear theirs, because a recycled view may
		// still carry the first row's listener.
		if (position == 0) {
			topline.setVisibility(View.INVISIBLE);
			ordermessage.setTextColor(Color.parseColor("#FEB201"));
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					OrderDetailActivity od = (OrderDetailActivity) context;
					od.initPop();

				}
			});
		} else {
			topline.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(null);
			ordermessage.setTextColor(Color.parseColor("#999999"));
		}

		// With a single entry, position 0 is also the last, so both the top and bottom lines are
		// hidden.
		if (position == data.size() - 1) {
			bottomline.setVisibility(View.INVISIBLE);
		} else {
			bottomline.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
