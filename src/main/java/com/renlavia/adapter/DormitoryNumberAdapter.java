/*
 * Lists the houses of one school as rows and turns a tap into one of three outcomes: a plain
 * return to the caller, an application dialog, or a saved selection followed by a jump to the shop
 * screens. getView colours each row by the house's state (0, 1 or 2) and attaches a click handler.
 * States 1 and 2 write the same school and house keys through Tool.putString, start
 * ShoppingActivity or MainActivity, and finish the host with result code 1. State 0 goes through
 * createDN instead. The context is cast to Activity on click, and to BaseActivity for state 0.
 */
package com.renlavia.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavia.activity.ApplyOnlineActivity;
import com.renlavia.activity.BaseActivity;
import com.renlavia.activity.MainActivity;
import com.renlavia.activity.ShoppingActivity;
import com.renlavia.bean.HouseBean;
import com.renlavia.bean.SchoolBean;
import com.renlavia.msshopping.R;
import com.renlavia.tool.Tool;

import java.util.List;

public class DormitoryNumberAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<HouseBean> data;
	private Context context;
	/**
	 * School that every row belongs to; its ids and name are saved on selection, and it is passed
	 * to the application screen.
	 */
	private SchoolBean currentSB;
	/**
	 * Any non-null value switches the adapter to pick mode: the status label is hidden, and a tap
	 * only finishes the host with result 1, saving nothing.
	 */
	private String isChooiceSchool;
	/**
	 * When 1, a selection opens ShoppingActivity if MainActivity.mainActivity is set and
	 * MainActivity otherwise; any other value opens ShoppingActivity.
	 */
	private int isChoice = 0;

	public DormitoryNumberAdapter(Context context, List<HouseBean> data,
			SchoolBean sb, String isChooiceSchool, int isChoice) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.context = context;
		this.currentSB = sb;
		this.isChooiceSchool = isChooiceSchool;
		this.isChoice = isChoice;
	}

	/**
	 * Prefix joined in front of the house name when saving "houseName", empty until setCurrentZone
	 * is called; for example, zone "A" and house "101" save "A101".
	 */
	private String currentZone = "";

	public void setCurrentZone(String zone) {
		currentZone = zone;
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
		// A recycled row is reused as is; only a null convertView inflates a new layout.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.dormitory_number_item_layout, null);
		}
		TextView name = (TextView) convertView
				.findViewById(R.id.dn_item_name);
		TextView status = (TextView) convertView
				.findViewById(R.id.dn_item_status);
		name.setText(data.get(position).getHs_name());

		if (isChooiceSchool != null) {
			status.setVisibility(View.GONE);
		}

		// State 0 greys both labels, 1 shows a black name with red status, and 2 shows both black.
		// Any other state keeps the text and colours the recycled view last had.
		if (data.get(position).getState() == 0) {
			status.setText("我要开店");
			name.setTextColor(Color.parseColor("#999999"));
			status.setTextColor(Color.parseColor("#999999"));
		} else if (data.get(position).getState() == 1) {
			status.setText("营业中");
			name.setTextColor(Color.parseColor("#000000"));
			status.setTextColor(Color.parseColor("#dd2f27"));
		} else if (data.get(position).getState() == 2) {
			status.setText("休息中");
			name.setTextColor(Color.parseColor("#000000"));
			status.setTextColor(Color.parseColor("#000000"));
		}

		// A new listener replaces the one left from the view's previous position; position is
		// final, so the handler reads the row it was bound to.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (isChooiceSchool != null) {
					Activity a = (Activity) context;
					Intent intent = new Intent();
					// Pick mode returns result code 1 with an empty intent, the same code the
					// selection branches return.
					a.setResult(1, intent);
					a.finish();
				} else {

					if (data.get(position).getState() == 0) {// 开店
						createDN((BaseActivity) context, data.get(position));
					} else if (data.get(position).getState() == 1) {// 营业中
						// States 1 and 2 store the same seven keys, so a resting house is selected
						// the same way as an open one.
						Tool.putString(context, "schoolID",
								currentSB.getSch_id());
						Tool.putString(context, "schoolName",
								currentSB.getSch_name());
						Tool.putString(context, "houseID", data.get(position)
								.getHs_id());
						Tool.putString(context, "houseName", currentZone
								+ data.get(position).getHs_name());
						Tool.putString(context, "wash", data.get(position)
								.getHs_wstate());
						Tool.putString(context, "houseED", data.get(position)
								.getEnHsid());
						Tool.putString(context, "schoolED",
								currentSB.getEnSchid());
						// Clears the shop previously chosen on ShoppingActivity before it is
						// opened for the new house.
						ShoppingActivity.choiceShop = null;
						Intent intent = new Intent();
						if (isChoice == 1) {
							// The next screen is started first, then the host sets its result and
							// finishes, so the host leaves the back stack once the new screen is
							// launched.
							if (MainActivity.mainActivity != null) {
								intent.setClass(context,
										ShoppingActivity.class);
								context.startActivity(intent);
								Activity a = (Activity) context;
								intent = new Intent();
								a.setResult(1, intent);
								a.finish();

							} else {
								intent.setClass(context, MainActivity.class);
								context.startActivity(intent);
								Activity a = (Activity) context;
								intent = new Intent();
								a.setResult(1, intent);
								a.finish();

							}
						} else {

							intent.setClass(context, ShoppingActivity.class);
							context.startActivity(intent);
							Activity a = (Activity) context;
							intent = new Intent();
							a.setResult(1, intent);
							a.finish();
						}
					} else if (data.get(position).getState() == 2) {// 休息中
						Tool.putString(context, "schoolID",
								currentSB.getSch_id());
						Tool.putString(context, "schoolName",
								currentSB.getSch_name());
						Tool.putString(context, "houseID", data.get(position)
								.getHs_id());
						Tool.putString(context, "houseName", currentZone
								+ data.get(position).getHs_name());
						Tool.putString(context, "wash", data.get(position)
								.getHs_wstate());
						Tool.putString(context, "houseED", data.get(position)
								.getEnHsid());
						Tool.putString(context, "schoolED",
								currentSB.getEnSchid());
						ShoppingActivity.choiceShop = null;
						Intent intent = new Intent();
						if (isChoice == 1) {
							if (MainActivity.mainActivity != null) {
								intent.setClass(context,
										ShoppingActivity.class);
								context.startActivity(intent);
								Activity a = (Activity) context;
								intent = new Intent();
								a.setResult(1, intent);
								a.finish();

							} else {
								intent.setClass(context, MainActivity.class);
								context.startActivity(intent);
								Activity a = (Activity) context;
								intent = new Intent();
								a.setResult(1, intent);
								a.finish();

							}
						} else {

							intent.setClass(context, ShoppingActivity.class);
							context.startActivity(intent);
							Activity a = (Activity) context;
							intent = new Intent();
							a.setResult(1, intent);
							a.finish();
						}
					}

				}
			}
		});
		return convertView;
	}

	/**
	 * 我要开店弹出框
	 * @param activity
	 * @param houseBean
	 */
	public void createDN(final Activity activity,
			final HouseBean houseBean) {
		// The dialog is shown before setContentView because AlertDialog builds its window on show;
		// the custom layout then replaces that content.
		final Dialog dialog = new AlertDialog.Builder(activity).create();
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // LayoutInflater是用来找layout下xml布局文件的.
		dialog.show();
		View base = inflater.inflate(R.layout.dialog_create_dn_layout, null);
		dialog.setContentView(base);
		TextView info = (TextView) base.findViewById(R.id.create_content);
		TextView yes = (TextView) base.findViewById(R.id.create_yes);
		TextView no = (TextView) base.findViewById(R.id.create_no);

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, ApplyOnlineActivity.class);
				// Both beans travel as extras, so their types must be accepted by a putExtra
				// overload.
				intent.putExtra("school", currentSB);
				intent.putExtra("house", houseBean);
				context.startActivity(intent);
				dialog.dismiss();
			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}
}
