/*
 * Shows a list of coupons, with type choosing between the usable and unusable styles defined in
 * MyCouponFragment. Each row shows the coupon amount, its minimum spend and end date, and a status
 * line based on tk_state. For an ABLE list, tapping a row opens ShoppingActivity, calls
 * MainActivity.gotoMain and finishes the hosting activity. For an UNABLE list, rows do nothing
 * when tapped.
 */
package com.renlavia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavia.activity.MainActivity;
import com.renlavia.activity.ShoppingActivity;
import com.renlavia.bean.CouponBean;
import com.renlavia.fragment.MyCouponFragment;
import com.renlavia.msshopping.R;

import java.util.List;

/**
 * 优惠券适配器
 */
public class MyCouponAdapter extends BaseAdapter {
	private List<CouponBean> data;
	private LayoutInflater inflater;
	/**
	 * Compared against MyCouponFragment.ABLE and UNABLE to pick the row style, status text and tap
	 * behaviour.
	 */
	private int type;
	private Context context;

	public MyCouponAdapter(List<CouponBean> data, Context context, int type) {
		inflater = LayoutInflater.from(context);
		this.data = data;
		this.type = type;
		this.context = context;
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
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.my_coupon_item_layout, null);
		}
		TextView couponMoney = (TextView) view.findViewById(R.id.coupon_money);
		TextView couponCondition = (TextView) view
				.findViewById(R.id.coupon_condition);
		TextView couponDay = (TextView) view.findViewById(R.id.coupon_day);
		TextView couponDate = (TextView) view.findViewById(R.id.coupon_date);
		LinearLayout headLL = (LinearLayout) view
				.findViewById(R.id.coupon_head_ll);
		ImageView headIV = (ImageView) view.findViewById(R.id.coupon_head_iv);
		ImageView couponArrow = (ImageView) view
				.findViewById(R.id.my_coupon_arrow);
		// Unusable coupons get a gray header and the unable icon.
		if (type == MyCouponFragment.UNABLE) {
			headLL.setBackgroundColor(Color.parseColor("#cccccc"));
			headIV.setImageResource(R.drawable.unable);
		}
		couponMoney
				.setText(String.valueOf((int) (data.get(position).getTk_sum())));
		// The minimum spend is truncated the same way, so 100.0 shows as "满100元可用".
		couponCondition.setText("满" + (int) data.get(position).getTk_bace()
				+ "元可用");
		couponDate.setText("有效期至" + data.get(position).getTk_endtime());
		if (type == MyCouponFragment.UNABLE) {
			couponArrow.setVisibility(View.GONE);
			// In the unusable list, state 2 shows as expired and 1 as used; any other state leaves
			// the status text as it was.
			if (data.get(position).getTk_state() == 2) {
				couponDay.setText("已过期");
			} else if (data.get(position).getTk_state() == 1) {
				couponDay.setText("已使用");
			}
		} else if (type == MyCouponFragment.ABLE) {
			couponArrow.setVisibility(View.VISIBLE);
			if (data.get(position).getTk_state() == 0) {
				// State 0 shows the days left from getDiff, so a diff of 3 reads "还有3天过期".
				couponDay.setText("还有" + data.get(position).getDiff() + "天过期");
			} else if (data.get(position).getTk_state() == 1) {
				couponDay.setText("已使用");
			}
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only rows in the usable list respond to taps.
				if (type == MyCouponFragment.ABLE) {
					Intent intent = new Intent();
					intent.setClass(context, ShoppingActivity.class);
					context.startActivity(intent);
					// The context must be an Activity for this cast to succeed.
					Activity myActivity = (Activity) context;
					MainActivity.gotoMain();
					myActivity.finish();
				}
			}
		});
		return view;
	}

}
