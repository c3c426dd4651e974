/*
 * Lists the user's addresses, and each row can act as a selection or as a delete target. When
 * showMe is set, a row shows school, zone, house and room; otherwise it shows only the room.
 * changeStatus switches edit mode: in edit mode a tap asks for confirmation and sends a delete
 * request with the address id, and getSuccessData later removes the matching row. Outside edit
 * mode, a tap passes the address to the AddressManagerActivity set through setActivity. If no
 * activity was set, the tap saves the address's school and house in preferences, opens
 * ShoppingActivity and finishes the current screen.
 */
package com.renlavia.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavia.activity.AddressManagerActivity;
import com.renlavia.activity.MainActivity;
import com.renlavia.activity.MyAddressActivity;
import com.renlavia.activity.ShoppingActivity;
import com.renlavia.bean.OrderAddressBean;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.Tool;

import java.util.List;

/**
 * 地址adapter
 */
public class MyAddressAdapter extends BaseAdapter implements NetCallBack {

	/**
	 * data为数据list
	 */
	private List<OrderAddressBean> data;
	/**
	 * 加载view使用
	 */
	private LayoutInflater inflater;
	/**
	 * context上下文
	 */
	private Context context;
	/**
	 * 是否是编辑状态
	 */
	private boolean isEditor = false;
	/**
	 * Chooses between the full address text and the room-only text in getView.
	 */
	private boolean showMe = false;
	/**
	 * Stays null unless setActivity is called, and its presence decides what a tap does outside
	 * edit mode.
	 */
	private AddressManagerActivity activity;
	private OrderAddressBean choiceAddress;

	private String currentSelectID;

	public MyAddressAdapter(Context context, List<OrderAddressBean> data,
			boolean showMe) {
		this.data = data;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.showMe = showMe;
	}

	/**
	 * Call this before rows are tapped, so a tap hands the address back instead of starting the
	 * shopping flow.
	 */
	public void setActivity(AddressManagerActivity activity) {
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
	public long getItemId(int id) {
		// Every row reports id 0, so row ids cannot tell items apart.
		return 0;
	}

	/**
	 * 改变编辑状态
	 */
	public void changeStatus() {
		isEditor = !isEditor;
		// Rebinding every visible row applies the new background and icon state at once.
		notifyDataSetChanged();
	}

	/**
	 * 检查地址适配器的状态
	 * 
	 * @return boolean
	 */
	public boolean checkIsEditor() {
		return isEditor;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Rows are recycled, so each field below is reset for every position, not only for newly
		// inflated rows.
		if (view == null) {
			view = inflater.inflate(R.layout.my_address_item_layout, null);
		}
		LinearLayout myAddressLL = (LinearLayout) view
				.findViewById(R.id.my_address_item_ll);
		// 删除
		ImageView del = (ImageView) view.findViewById(R.id.my_address_del_item);
		// 箭头
		ImageView arrow = (ImageView) view.findViewById(R.id.my_address_arrow_iv);
    	// 地址详情
    	TextView addressItem = (TextView) view.findViewById(R.id.my_address_item);
    	// 电话
    	TextView addressPhone = (TextView) view.findViewById(R.id.my_address_phone);
		// For example, school "A", zone "B", house "C" and room "101" display as "ABC101".
		if (showMe) {
			addressItem.setText(data.get(position).getSch_name()
					+ data.get(position).getZone_name()
					+ data.get(position).getHs_name()
					+ data.get(position).getAdr_room());
		} else {
			addressItem.setText(data.get(position).getAdr_room());
		}
		// 电话
		addressPhone.setText(data.get(position).getAdr_name() + " "
				+ data.get(position).getAdr_phone());
		// Both branches set the background and both icons because a recycled row may still carry
		// the other mode's state.
		if (isEditor) {
			myAddressLL.setBackgroundResource(R.color.yellow_bg);
			del.setVisibility(View.VISIBLE);
			arrow.setVisibility(View.GONE);
		} else {
			myAddressLL.setBackgroundResource(R.color.white_bg);
			del.setVisibility(View.GONE);
			arrow.setVisibility(View.VISIBLE);
		}

		// The listener is replaced on each bind and captures this position.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEditor) {
					delDialog(context, data.get(position), position);
				} else {
					if (activity != null) {
						activity.choicAddress(data.get(position));
					}

					// Only reached when no activity was set, since this branch already runs
					// outside edit mode.
					if (!isEditor && activity == null) {
						Intent intent = new Intent();
						// These preference keys record the chosen school and house for the
						// shopping screen to read.
						Tool.putString(context, "schoolID", data.get(position)
								.getSch_id());
						Tool.putString(context, "schoolName", data.get(position)
								.getSch_name());
						Tool.putString(context, "houseID", data.get(position)
								.getAdr_hseid());
						// houseName is the zone name and the house name joined with no separator.
						Tool.putString(context, "houseName", data.get(position)
								.getZone_name()
								+ data.get(position).getHs_name());
						Tool.putString(context, "wash", data.get(position)
								.getHs_wstate());
						Tool.putString(context, "houseED", data.get(position)
								.getEnHsid());
						Tool.putString(context, "schoolED", data.get(position)
								.getEnSchid());
						intent.setClass(context, ShoppingActivity.class);
						intent.putExtra("id", data
								.get(position));
						context.startActivity(intent);
						// The adapter must have been built with an Activity context, or this cast
						// throws.
						Activity myActivity = (Activity) context;
						myActivity.finish();
						MainActivity.gotoMain();
					}
				}
			}
		});
		return view;
	}

	/**
	 * 删除提示框
	 * 
	 * @param context
	 * @param item
	 *            OrderAddressBean
	 * @param postion
	 *            int ,item的下标
	 */
	private void delDialog(final Context context,
			final OrderAddressBean item, final int postion) {
		// The custom layout is set after show(), so it replaces the dialog's default content once
		// the window exists.
		final Dialog dialog = new AlertDialog.Builder(context).create();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog.show();
		View popupView = inflater.inflate(R.layout.dialog_del_or_sure_detail,
				null);
		dialog.setContentView(popupView);

		TextView titleTV = (TextView) popupView
				.findViewById(R.id.alert_dailog_title);
		TextView contentTV = (TextView) popupView
				.findViewById(R.id.alert_dialog_content);
		TextView leftButton = (TextView) popupView
				.findViewById(R.id.alert_dialog_button_one);
		TextView rightButton = (TextView) popupView
				.findViewById(R.id.alert_dialog_button_two);
		titleTV.setText("提示");
		contentTV.setText("是否删除该地址");
		leftButton.setText(R.string.cancel);
		rightButton.setText("确定");
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The address id is sent as the request tag, which getSuccessData reads back to
				// find the row.
				NetUtils.getNetData(context, MyAddressAdapter.this,
						"http://m.shop.example/Handler/App/Address.ashx?callBack=Del",
						URL.getAddressId(item.getAdr_id()), item.getAdr_id(), true,
						true, v, true);
				dialog.dismiss();
			}
		});

	}

	@Override
	public void getSuccessData(String netData, String tag) {
		// The tag is the id of the deleted address, so the reply removes it wherever it now is.
		int postion = 0;
		// Linear search by id; with ids [a, b, c] and tag "b" the loop stops at 1.
		while (postion < data.size() && !data.get(postion).getAdr_id().equals(tag)) {
			postion++;
		}
		// If no row matches, for example because the list was reloaded, nothing changes.
		if (postion == data.size()) {
			return;
		}
		if (activity != null) {
			// The id is read before the row is removed so the manager screen can track deletions.
			activity.addDelId(data.get(postion).getAdr_id());
		}
		data.remove(postion);
		notifyDataSetChanged();
		// Only MyAddressActivity is told to check for an empty list after a removal.
		if (context instanceof MyAddressActivity) {
			MyAddressActivity addressActivity = (MyAddressActivity) context;
			addressActivity.checkIsEmpty();
		}
	}

	/**
	 * A failed delete leaves the list unchanged.
	 */
	@Override
	public void getErrorData(String errorData, String tag) {

	}
}
