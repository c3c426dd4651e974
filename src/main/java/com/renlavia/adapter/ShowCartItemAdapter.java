/*
 * Shows the cart's items with a quantity and plus/minus controls, and edits each FoodsBean's buy
 * count in place in the list it shares with ShoppingActivity. After each change it passes the
 * changed item to the activity's checkData and then addCart, and then redraws the list.
 */
package com.renlavia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavia.activity.ShoppingActivity;
import com.renlavia.bean.FoodsBean;
import com.renlavia.msshopping.R;
import com.renlavia.tool.Tool;

import java.util.List;

public class ShowCartItemAdapter extends BaseAdapter {

	private List<FoodsBean> data;
	private Context context;
	private ShoppingActivity activity;
	private LayoutInflater inflater;

	public ShowCartItemAdapter(List<FoodsBean> data, Context context, ShoppingActivity activity) {

		this.data = data;
		this.context = context;
		this.activity = activity;
		inflater = LayoutInflater.from(context);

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
			view = inflater.inflate(R.layout.show_cart_item_layout, null);
			// Padding is applied only when a row is first inflated; reused rows keep it.
			view.setPadding(15, 15, 15, 15);
		}

		TextView price_tv = (TextView) view.findViewById(R.id.goods_price);
		TextView add = (TextView) view.findViewById(R.id.goods_add);
		TextView remove = (TextView) view.findViewById(R.id.goods_remove);
		TextView number_tv = (TextView) view.findViewById(R.id.goods_number);
		// In this cart list the price view is used as a gray, size-14 label for the product name.
		price_tv.setTextColor(Color.parseColor("#999999"));
		price_tv.setTextSize(14);
		price_tv.setText(data.get(position).getPro_name());
		number_tv.setText(data.get(position).getBuy_number() + "");
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count goes up only while the new count stays within ap_stock. With 4 bought
				// and a stock of 5, a press raises it to 5; the next press tests 6 against 5 and
				// shows the out-of-stock toast.
				if (data.get(position).getBuy_number() + 1 <= data.get(position).getAp_stock()) {
					data.get(position).setBuy_number(data.get(position).getBuy_number() + 1);
					activity.checkData(data.get(position));
					activity.addCart(data.get(position));
					notifyDataSetChanged();
				} else {
					Tool.ToastShow(context, "库存不足");
				}
			}
		});
		remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lowers the count by one and reports it through the same two activity calls as
				// the add button.
				data.get(position).setBuy_number(data.get(position).getBuy_number() - 1);
				activity.checkData(data.get(position));
				activity.addCart(data.get(position));
				notifyDataSetChanged();
			}
		});

		return view;
	}

}
