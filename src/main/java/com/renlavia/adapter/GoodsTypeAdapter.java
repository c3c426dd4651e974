/*
 * Shows product categories as a selectable side list and tells ShoppingActivity which category is
 * chosen. currentItem marks the selected row. selectCurrentItem updates it, calls changeTypeFoods
 * with that category and redraws; a row tap calls the same method. The hot row (first row with
 * that type name) gets an icon, side padding and a fixed colour.
 */
package com.renlavia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavia.activity.ShoppingActivity;
import com.renlavia.bean.FoodsTypeBean;
import com.renlavia.msshopping.R;
import com.renlavia.tool.Tool;

import java.util.List;

/**
 * 商品分类适配器
 */
public class GoodsTypeAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<FoodsTypeBean> data;
	/**
	 * Index of the selected row. It defaults to 0, so the first category is highlighted before any
	 * selection, but changeTypeFoods runs only through selectCurrentItem.
	 */
	private int currentItem = 0;
	private ShoppingActivity activity;

	public GoodsTypeAdapter(Context context, List<FoodsTypeBean> data, ShoppingActivity activity) {
		this.data = data;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.activity = activity;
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

	public void selectCurrentItem(int position) {
		// Positions at or past the end are ignored; with 3 categories, position 3 changes nothing,
		// and on an empty list every call does nothing.
		if (position < data.size()) {
			currentItem = position;
			activity.changeTypeFoods(data.get(position));
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.goods_type_item_layout, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.goods_type_item_tv);
		text.setText(data.get(position).getTypeName());
		// The hot row's text colour is set only here; the rules below leave its colour untouched
		// in both the selected and unselected state.
		boolean hot = position == 0 && "热卖".equals(data.get(position).getTypeName());
		if (hot) {
			text.setTextColor(Color.parseColor("#FEB201"));
			Drawable drawable = context.getResources().getDrawable(R.drawable.hot);
			// setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
			// used.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			text.setCompoundDrawables(drawable, null, null, null);
			text.setPadding(Tool.dip2px(context, 5), Tool.dip2px(context, 10), Tool.dip2px(context, 5), Tool.dip2px(context, 10));
		} else {
			// Clears the icon and side padding because a recycled view may have been the hot row.
			text.setCompoundDrawables(null, null, null, null);
			text.setPadding(0, Tool.dip2px(context, 10), 0, Tool.dip2px(context, 10));
		}

		// The selected row gets a white background and red text; the others get a gray background
		// and black text.
		if (position == currentItem) {
			text.setBackgroundResource(R.color.white_bg);
			if (!hot) {
				text.setTextColor(Color.parseColor("#dd2f27"));
			}
		} else {
			text.setBackgroundResource(R.color.gray_bg);
			if (!hot) {
				text.setTextColor(Color.parseColor("#000000"));
			}
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectCurrentItem(position);
			}
		});
		return convertView;
	}
}
