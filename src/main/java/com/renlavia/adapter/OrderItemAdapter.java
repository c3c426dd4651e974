/*
 * Binds a list of order records to rows that show the time, address, items, amount and state, and
 * shows or hides the row's action buttons by the order's state code. The pay, cancel, confirm and
 * see buttons each start either a network request or another screen. Cancel and confirm first open
 * a two-button dialog; on a success reply they change the order's state in the shared list and
 * call notifyDataSetChanged, so the row redraws with that state's buttons. Payment reads a check
 * reply, copies the returned fund onto the logged-in user and, when the check passes, turns the
 * order into a product-detail bean for the payment screen. Replies are parsed with Gson, and error
 * callbacks do nothing.
 */
package com.renlavia.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.renlavia.activity.MainActivity;
import com.renlavia.activity.OrderDetailActivity;
import com.renlavia.activity.PlayActivity;
import com.renlavia.activity.ShoppingActivity;
import com.renlavia.activity.SnackBarActivity;
import com.renlavia.bean.CheckBean;
import com.renlavia.bean.MyOrderBean;
import com.renlavia.bean.ProductBean;
import com.renlavia.bean.ProductOrderDetailBean;
import com.renlavia.bean.StateBean;
import com.renlavia.cache.ImageCache;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.Constant;
import com.renlavia.tool.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单适配
 */
public class OrderItemAdapter extends BaseAdapter {

	/**
	 * Held by reference, so the state changes made in the dialogs land in the caller's list and
	 * show up after notifyDataSetChanged.
	 */
	private List<MyOrderBean> data;
	private LayoutInflater inflater;
	private Context context;

	public OrderItemAdapter(Context context, List<MyOrderBean> data) {
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		this.context = context;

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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Rows are reused, so the text below and the button visibility for states 0 to 4 are
			// set again on every bind; a recycled row then does not show another order's values.
			view = inflater.inflate(R.layout.my_order_item_layout, null);

		}

		TextView clock = (TextView) view.findViewById(R.id.order_time);
		TextView state = (TextView) view.findViewById(R.id.order_state);
		TextView content = (TextView) view.findViewById(R.id.order_content);
		TextView play = (TextView) view.findViewById(R.id.order_play);
		TextView foods = (TextView) view.findViewById(R.id.order_foods);
		NetworkImageView icon = (NetworkImageView) view.findViewById(R.id.order_icon);
		// The image address is the shop host followed by the order's relative picture path, and
		// the shared ImageCache loader fetches it.
		icon.setImageUrl("http://m.shop.example" + data.get(position).getPic_url(), ImageCache.getImageLoader());

		clock.setText(data.get(position).getOrd_time());
		// The address parts are joined with no separator: school, zone, building name, then room.
		content.setText(data.get(position).getSch_name() + data.get(position).getZone_name() + data.get(position).getHs_name()
				+ data.get(position).getAdr_room());
		// ord_discount must parse as a float or parseFloat throws during binding; the formatted
		// amount is wrapped in a colored font tag that Html.fromHtml renders.
		play.setText(Html.fromHtml("<font color='#FEB201'> ￥"
				+ Tool.getMoneyString(Float.parseFloat(data.get(position).getOrd_discount())) + "</font>"));
		state.setText(Constant.orderState(data.get(position).getOrd_state()));
		foods.setText(data.get(position).getPro_info());

		final TextView playOrderBtn = (TextView) view.findViewById(R.id.play_order_btn);
		final TextView cannelOrderBtn = (TextView) view.findViewById(R.id.cannel_order_btn);
		TextView sureOrderBtn = (TextView) view.findViewById(R.id.sure_order_btn);
		TextView seeOrderBtn = (TextView) view.findViewById(R.id.see_order_btn);

		// Button rules by state: 0 shows pay and cancel; 1 shows see, plus cancel when ord_pay is
		// 1; 2 shows only confirm; 3 and 4 show only see.
		if (data.get(position).getOrd_state() == 0) {// 待付款
			playOrderBtn.setVisibility(View.VISIBLE);
			cannelOrderBtn.setVisibility(View.VISIBLE);
			sureOrderBtn.setVisibility(View.GONE);
			seeOrderBtn.setVisibility(View.GONE);
		} else if (data.get(position).getOrd_state() == 1) {
			playOrderBtn.setVisibility(View.GONE);
			cannelOrderBtn.setVisibility(View.GONE);
			sureOrderBtn.setVisibility(View.GONE);
			seeOrderBtn.setVisibility(View.VISIBLE);

			if(data.get(position).getOrd_pay()==1){
				// This runs after the lines above hid the cancel button, so it overrides that GONE
				// for state-1 orders whose ord_pay is 1.
				cannelOrderBtn.setVisibility(View.VISIBLE);
			}
		} else if (data.get(position).getOrd_state() == 2) {// 配送中
			playOrderBtn.setVisibility(View.GONE);
			cannelOrderBtn.setVisibility(View.GONE);
			sureOrderBtn.setVisibility(View.VISIBLE);
			seeOrderBtn.setVisibility(View.GONE);
		} else if (data.get(position).getOrd_state() == 3) {
			playOrderBtn.setVisibility(View.GONE);
			cannelOrderBtn.setVisibility(View.GONE);
			sureOrderBtn.setVisibility(View.GONE);
			seeOrderBtn.setVisibility(View.VISIBLE);// 已取消
		} else if (data.get(position).getOrd_state() == 4) {
			playOrderBtn.setVisibility(View.GONE);
			cannelOrderBtn.setVisibility(View.GONE);
			sureOrderBtn.setVisibility(View.GONE);
			seeOrderBtn.setVisibility(View.VISIBLE);// 已完成
		}
		playOrderBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Posts the order id to the list-pay handler; the trailing flags go to NetUtils as
				// given.
				NetUtils.postNetData(context, new NetCallBack() {

					@Override
					public void getSuccessData(String netData, String tag) {

						Gson gson = new Gson();

						CheckBean myCheckBean = gson.fromJson(netData, CheckBean.class);
						if (MainActivity.user != null) {
							// The fund is copied onto the cached user before the state check, so
							// the balance updates even when the payment check is refused.
							MainActivity.user.setStu_fund(myCheckBean.getFund());
						}
						if (myCheckBean.getState() == 1) {

							Intent intent = new Intent();
							intent.setClass(context, PlayActivity.class);
							// The payment screen gets a ProductOrderDetailBean built from this
							// order, not the MyOrderBean itself.
							intent.putExtra("data", changgeData(data.get(position)));
							context.startActivity(intent);
						} else {
							Tool.ToastShow(context, "支付失败，请刷新再试");
						}
					}

					// A failed request does nothing in this adapter.
					@Override
					public void getErrorData(String errorData, String tag) {

					}
				}, "http://m.shop.example/Handler/App/Order.ashx?callBack=OrderListPay",
						URL.getMyOrderId(data.get(position).getOrd_id()),
						"http://m.shop.example/Handler/App/Order.ashx?callBack=OrderListPay", true, true, v, true);

			}
		});
		seeOrderBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// An empty stored schoolID sends the user to SnackBarActivity; a saved school goes
				// straight to ShoppingActivity.
				if (Tool.isStringEmpty(Tool.getString(context, "schoolID", "")) || Tool.isStringEmpty(Tool.getString(context, "schoolID", ""))) {
					intent.setClass(context, SnackBarActivity.class);
					context.startActivity(intent);
				} else {
					intent.setClass(context, ShoppingActivity.class);
					context.startActivity(intent);
				}

			}
		});

		cannelOrderBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both dialogs get the row's own MyOrderBean, so a success can change its state in
				// place.
				delDialog(context, data.get(position));
			}
		});
		sureOrderBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sureDialog(context, data.get(position));
			}
		});
		// A tap anywhere else on the row opens the detail screen, passing the order id under "id".
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, OrderDetailActivity.class);
				intent.putExtra("id", data.get(position).getOrd_id());
				context.startActivity(intent);

			}
		});

		return view;
	}

	/**
	 * Turns an order into the payment-screen bean by round-tripping it through JSON. Fields whose
	 * names match ProductBean's carry over and the others are dropped; ord_sum is then set
	 * directly, and the single product is wrapped in a one-item list as the bean's order.
	 */
	private static ProductOrderDetailBean changgeData(MyOrderBean copyData) {

		Gson gson = new Gson();

		ProductOrderDetailBean podb = new ProductOrderDetailBean();

		String json = gson.toJson(copyData);

		ProductBean product = gson.fromJson(json, ProductBean.class);

		product.setOrd_sum(copyData.getOrd_sum());

		List<ProductBean> products = new ArrayList<ProductBean>();
		products.add(product);
		podb.setOrder(products);

		return podb;

	}

	private void delDialog(Context context, final MyOrderBean item) {
		final Dialog dialog = new AlertDialog.Builder(context).create();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The dialog is shown before setContentView, so the custom layout replaces the
		// AlertDialog's built-in content.
		dialog.show();
		View popupView = inflater.inflate(R.layout.dialog_del_or_sure_detail, null);
		dialog.setContentView(popupView);
		TextView titleTV = (TextView) popupView.findViewById(R.id.alert_dailog_title);
		TextView contentTV = (TextView) popupView.findViewById(R.id.alert_dialog_content);
		TextView leftButton = (TextView) popupView.findViewById(R.id.alert_dialog_button_one);
		TextView rightButton = (TextView) popupView.findViewById(R.id.alert_dialog_button_two);
		titleTV.setText("提示");
		contentTV.setText("是否取消该订单");
		leftButton.setText(R.string.cancel);
		rightButton.setText("确定");
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The cancel request sends only the order id. On state 1 the order is marked 3
				// locally, the dialog closes, Tool.autoLogin runs and the row redraws with only
				// the see button. On a refusal the dialog stays open and a toast is shown.
				NetUtils.getNetData(context, new NetCallBack() {
					@Override
					public void getSuccessData(String data, String tag) {

						Gson gson = new Gson();
						StateBean state = gson.fromJson(data, StateBean.class);
						if (state.getState() == 1) {
							item.setOrd_state(3);
							dialog.dismiss();
							Tool.autoLogin(context);
							notifyDataSetChanged();
						} else {
							Tool.ToastShow(context, "取消失败");
						}
					}

					@Override
					public void getErrorData(String data, String tag) {
					}
				}, "http://m.shop.example/Handler/App/Order.ashx?callBack=CancleOrder", URL.getOrderId(item.getOrd_id()),
						"http://m.shop.example/Handler/App/Order.ashx?callBack=CancleOrder", true, true, v, true);
			}
		});
	}

	/**
	 * 弹出确认收货提示
	 */
	private void sureDialog(Context context, final MyOrderBean item) {
		final Dialog dialog = new AlertDialog.Builder(context).create();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog.show();
		View popupView = inflater.inflate(R.layout.dialog_del_or_sure_detail, null);
		dialog.setContentView(popupView);
		TextView titleTV = (TextView) popupView.findViewById(R.id.alert_dailog_title);
		TextView contentTV = (TextView) popupView.findViewById(R.id.alert_dialog_content);
		TextView leftButton = (TextView) popupView.findViewById(R.id.alert_dialog_button_one);
		TextView rightButton = (TextView) popupView.findViewById(R.id.alert_dialog_button_two);
		titleTV.setText("提示");
		contentTV.setText("是否确认收到货物");
		leftButton.setText(R.string.cancel);
		rightButton.setText("确定");
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				// The confirm request posts the order id with the stored userID. On state 1 the
				// order becomes state 4 locally, so after the redraw the row shows see instead of
				// confirm.
				NetUtils.postNetData(context, new NetCallBack() {
					@Override
					public void getSuccessData(String data, String tag) {

						Gson gson = new Gson();
						StateBean state = gson.fromJson(data, StateBean.class);
						if (state.getState() == 1) {
							Tool.ToastShow(context, "订单已确认");
							item.setOrd_state(4);
							dialog.dismiss();
							notifyDataSetChanged();
						} else {
							Tool.ToastShow(context, "确认失败");
						}
					}

					@Override
					public void getErrorData(String data, String tag) {
					}
				}, "http://m.shop.example/Handler/App/Order.ashx?callBack=ConfirmOrder",
						URL.getOrderId(item.getOrd_id(), Tool.getString(context, "userID", "")),
						"http://m.shop.example/Handler/App/Order.ashx?callBack=ConfirmOrder", true, true, v,
						true);
			}
		});
	}
}
