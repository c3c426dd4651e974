/*
 * Lists usable coupons with a check mark. The selection lives in choiceState, a list of 0/1 flags
 * that matches data by index. setChoice clears every flag, sets only the coupons whose id matches,
 * and tells ChoiceCouponActivity the chosen coupon's tk_sum, or an empty string when none is
 * chosen. getCurretChoice reads the flags back as a coupon id.
 */
package com.renlavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavia.activity.ChoiceCouponActivity;
import com.renlavia.bean.OrderTicketBean;
import com.renlavia.msshopping.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券列表
 */
public class UseCouponAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<OrderTicketBean> data;
	private ChoiceCouponActivity activity;

	/**
	 * Filled with one 0 per coupon in the constructor and never resized, so data must keep that
	 * size for the index lookups here and in getView.
	 */
	private List<Integer> choiceState = new ArrayList<Integer>();

	public UseCouponAdapter(List<OrderTicketBean> data, Context context,
			ChoiceCouponActivity activity) {
		this.context = context;
		this.data = data;
		this.activity = activity;
		inflater = LayoutInflater.from(context);

		for (int i = 0; i < data.size(); i++) {
			choiceState.add(0);
		}
	}

	/**
	 * 选择优惠券，再次选择已选中的则取消
	 */
	public void setChoice(String ticketId) {
		if (data != null) {
			boolean isNoChoice = true;
			// Each flag is cleared as it is read, and its old value decides the toggle. With flags
			// [0,1,0], choosing coupon 1 finds state 1, leaves it at 0 and ends with
			// changeChoice(""); choosing coupon 2 instead gives [0,0,1] and reports coupon 2's
			// tk_sum.
			for (int i = 0; i < data.size(); i++) {
				int state = choiceState.get(i);
				choiceState.set(i, 0);
				if (data.get(i).getTk_id().equals(ticketId)) {
					if (state != 1) {
						choiceState.set(i, 1);
						activity.changeChoice(data.get(i).getTk_sum());
						isNoChoice = false;
					}
				}
			}
			if (isNoChoice) {
				activity.changeChoice("");
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 返回当前选中的优惠券 id
	 */
	public String getCurretChoice() {
		String choiceId = "";
		for (int i = 0; i < choiceState.size(); i++) {
			if (choiceState.get(i) == 1) {
				// If several flags are set the last one wins; if none is set the result is an
				// empty string.
				choiceId = data.get(i).getTk_id();
			}
		}
		return choiceId;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.user_coupon_item_layout, null);

		}

		ImageView state = (ImageView) view.findViewById(R.id.coupon_check);
		TextView money = (TextView) view.findViewById(R.id.coupon_money);
		TextView condition = (TextView) view
				.findViewById(R.id.coupon_condition);
		TextView day = (TextView) view.findViewById(R.id.coupon_day);
		TextView date = (TextView) view.findViewById(R.id.coupon_date);
		money.setText(data.get(position).getTk_sum() + "");
		condition.setText("满" + data.get(position).getTk_bace() + "元可用");
		date.setText("有效期至" + data.get(position).getTk_endtime());
		day.setText("还有" + data.get(position).getDiff() + "天过期");
		// The check image is chosen on every bind, so recycled rows show the current flag.
		if (choiceState.get(position) == 1) {
			state.setImageResource(R.drawable.check_orange);
		} else {
			state.setImageResource(R.drawable.check_gray);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A row tap goes through setChoice, which redraws the whole list with
				// notifyDataSetChanged.
				setChoice(data.get(position).getTk_id());
			}
		});

		return view;
	}

}
