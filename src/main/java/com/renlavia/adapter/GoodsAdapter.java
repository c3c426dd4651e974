/*
 * Lists products with name, sales count, price and image, and lets the user change how many of
 * each to buy. While isrest is true, the add and remove buttons are hidden and a resting label is
 * shown instead. Each add or remove changes the bean's buy_number in place, passes the bean to
 * ShoppingActivity.checkData and addCart, and redraws the list. The list, the host and the cart
 * therefore share the same FoodsBean objects.
 */
package com.renlavia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.renlavia.activity.ShoppingActivity;
import com.renlavia.bean.FoodsBean;
import com.renlavia.cache.ImageCache;
import com.renlavia.msshopping.R;
import com.renlavia.tool.Tool;

import java.util.List;

/**
 * 商品列表适配器
 */
public class GoodsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<FoodsBean> data;
	/**
	 * Starts true, so every item shows as resting until setRest(false) is called.
	 */
	private boolean isrest = true;
	private ShoppingActivity activity;

	public GoodsAdapter(List<FoodsBean> data, Context context, ShoppingActivity activity) {
		this.data = data;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.activity = activity;
	}

	/**
	 * Redraws the visible rows so their buttons and labels follow the new mode at once.
	 */
	public void setRest(boolean rest) {
		this.isrest = rest;
		notifyDataSetChanged();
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
			convertView = inflater.inflate(R.layout.goods_item_layout, null);
		}
		NetworkImageView icon = (NetworkImageView) convertView.findViewById(R.id.goos_icon);
		icon.setDefaultImageResId(R.drawable.noimage);
		TextView name = (TextView) convertView.findViewById(R.id.goods_name);
		TextView buy = (TextView) convertView.findViewById(R.id.goods_buy);
		TextView price = (TextView) convertView.findViewById(R.id.goods_price);

		name.setText(data.get(position).getPro_name());
		buy.setText("已售:" + data.get(position).getAp_num());
		// The sale price string is parsed as a float before formatting; a value that is not a
		// number throws NumberFormatException from getView.
		price.setText("￥" + Tool.getMoneyString(Float.parseFloat(data.get(position).getPro_saleprice())));
		// getPro_pic is appended to a fixed host to form the image URL, loaded through the shared
		// ImageCache loader; the default image shows until the load completes.
		icon.setImageUrl("http://m.mall.example" + data.get(position).getPro_pic(), ImageCache.getImageLoader());

		TextView add = (TextView) convertView.findViewById(R.id.goods_add);
		TextView remove = (TextView) convertView.findViewById(R.id.goods_remove);
		TextView number = (TextView) convertView.findViewById(R.id.goods_number);

		// Visibility is decided in three passes, each overriding the earlier one: rest mode, then
		// the count, then stock. For example, when not resting, count 0 with stock 5 shows only
		// add; count 2 shows remove, "2" and add; stock 0 shows only the sold-out label.
		if (isrest) {
			add.setVisibility(View.GONE);
			remove.setVisibility(View.GONE);
			number.setVisibility(View.VISIBLE);
			number.setText("休息中");
			number.setTextColor(Color.GRAY);
		} else {
			add.setVisibility(View.VISIBLE);
			remove.setVisibility(View.VISIBLE);
			number.setVisibility(View.VISIBLE);
		}
		if (data.get(position).getBuy_number() == 0) {
			remove.setVisibility(View.GONE);
			if (!isrest) {
				number.setVisibility(View.GONE);
			}
		} else if (!isrest) {
			remove.setVisibility(View.VISIBLE);
			number.setVisibility(View.VISIBLE);
		}

		if (!isrest) {
			number.setText(data.get(position).getBuy_number() + "");
			number.setTextColor(Color.BLACK);

			// Stock 0 overrides the count: the label replaces the number and both buttons hide.
			// Text size is set in both branches because rows are recycled.
			if (data.get(position).getAp_stock() == 0) {
				number.setText("已卖完");
				number.setTextColor(Color.GRAY);
				number.setTextSize(14);
				add.setVisibility(View.GONE);
				remove.setVisibility(View.GONE);
				number.setVisibility(View.VISIBLE);
			} else {
				number.setTextSize(16);
			}
		}

		// Listeners are attached even in rest mode, but there both buttons are GONE and cannot be
		// tapped.
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Adds one only while the new count stays within stock. For example, count 4 with
				// stock 5 allows one more; at count 5 the shortage toast shows instead.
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
			public void onClick(View arg0) {
				// The decrement relies on the visibility rules above, since remove is visible only
				// when the count is non-zero.
				data.get(position).setBuy_number(data.get(position).getBuy_number() - 1);
				activity.checkData(data.get(position));
				activity.addCart(data.get(position));
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

}
