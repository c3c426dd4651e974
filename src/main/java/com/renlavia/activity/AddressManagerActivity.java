/*
 * Lets the user pick, add or delete a delivery address while placing an order. The address list
 * comes from the order bean passed under "addressTag" and is shown through an adapter, with a
 * footer row that opens an add dialog. Picking sends the address back to the caller with result
 * code 2. Additions and deletions are also recorded in static lists on the order page, and a
 * successful add request inserts the address the server returns at the top of the list.
 */
package com.renlavia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renlavia.adapter.MyAddressAdapter;
import com.renlavia.bean.MakeOrderBean;
import com.renlavia.bean.MyAddressBean;
import com.renlavia.bean.OrderAddressBean;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.Tool;
import com.renlavia.widget.ClearEditText;

import java.util.List;

/**
 * 下单时选择、新增或删除配送地址
 */
public class AddressManagerActivity extends BaseActivity implements NetCallBack {
	/**
	 * Title-bar text that is switched between the edit and complete labels to match the adapter's
	 * mode.
	 */
	private TextView titleRightTV;
	/**
	 * The same list object is handed to the adapter at construction, and new addresses are
	 * inserted into it before the adapter is notified.
	 */
	private List<OrderAddressBean> list;
	private MyAddressAdapter adapter;
	/**
	 * A new dialog is created on each footer click; checkInputData and getSuccessData read its
	 * fields, so they only work after it has been shown once.
	 */
	private Dialog addDialog;
	private ClearEditText dormET, nameET, phoneET;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_textview_back:// 返回
			finish();
			break;
		// Flips the adapter's mode and then reads it back, so the label names the action that ends
		// the current mode.
		case R.id.title_textview_tv:// 编辑切换
			adapter.changeStatus();
			if (adapter.checkIsEditor()) {
				titleRightTV.setText(R.string.complete);
			} else {
				titleRightTV.setText(R.string.editor);
			}
			break;
		// The submit button lives in the add dialog, which registers this activity as its
		// listener.
		case R.id.add_address_submit:// 新增地址
			if (checkInputData()) {
				addAddress(v);
			}
			break;
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activty_address_manager_layout);
		// There is no null check, so the launching page must pass a MakeOrderBean under
		// "addressTag".
		list = ((MakeOrderBean) getIntent().getSerializableExtra("addressTag")).getAddress();
	}

	@Override
	protected void initTitle() {
		ImageView titleBack = (ImageView) findViewById(R.id.title_textview_back);
		TextView titleContent = (TextView) findViewById(R.id.title_textview_content);
		titleRightTV = (TextView) findViewById(R.id.title_textview_tv);
		titleBack.setOnClickListener(this);
		titleRightTV.setOnClickListener(this);
		titleContent.setText(R.string.list_address);
		titleRightTV.setText(R.string.editor);
	}

	@Override
	protected void initLayout() {
		ListView addressList = (ListView) findViewById(R.id.address_list);
		adapter = new MyAddressAdapter(this, list, false);
		adapter.setActivity(this);
		View footer = LayoutInflater.from(this).inflate(R.layout.add_new_address_layout, null);
		TextView addShow = (TextView) footer.findViewById(R.id.add_show);
		addShow.setText(R.string.add_new_address);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddDialog();
			}
		});
		// The footer is added before setAdapter because older ListView versions reject footers
		// added after an adapter is set.
		addressList.addFooterView(footer);
		addressList.setAdapter(adapter);
	}

	/**
	 * 选中地址并返回下单页面
	 */
	public void choicAddress(OrderAddressBean address) {
		Intent intent = new Intent();
		intent.putExtra("id", address);
		// The ordering page must check for result code 2; the chosen address travels under the
		// "id" extra.
		setResult(2, intent);
		finish();
	}

	/**
	 * 记录已删除的地址，回到下单页面时移除
	 */
	public void addDelId(String adrId) {
		// Appends to a static list owned by the order page; nothing here removes entries.
		CreateOrderActivity.casherDelId.add(adrId);
	}

	private void showAddDialog() {
		addDialog = new Dialog(this);
		addDialog.setTitle(R.string.add_new_address);
		addDialog.setContentView(R.layout.activity_add_new_layout);
		dormET = (ClearEditText) addDialog.findViewById(R.id.address_dorm_et);
		nameET = (ClearEditText) addDialog.findViewById(R.id.address_name_et);
		phoneET = (ClearEditText) addDialog.findViewById(R.id.address_phone_et);
		addDialog.findViewById(R.id.add_address_submit).setOnClickListener(this);
		addDialog.show();
	}

	/**
	 * Checks run in the order dorm, phone, name, so only the first empty field is reported. The
	 * phone-format and Chinese-name checks get the context, and no message is shown here when they
	 * fail; the name is not checked at all if the phone check fails.
	 */
	private boolean checkInputData() {
		boolean bool = false;
		if (Tool.isStringEmpty(dormET.getText().toString())) {
			Tool.ToastShow(this, getResources().getString(R.string.dorm_not_empty));
		} else if (Tool.isStringEmpty(phoneET.getText().toString())) {
			Tool.ToastShow(this, getResources().getString(R.string.phone_not_empty));
		} else if (Tool.isStringEmpty(nameET.getText().toString())) {
			Tool.ToastShow(this, getResources().getString(R.string.name_not_empty));
		} else if (Tool.isPhoneNumber(phoneET.getText().toString(), this)
				&& Tool.isChinese(nameET.getText().toString(), this)) {
			bool = true;
		}
		return bool;
	}

	private void addAddress(View v) {
		// The house id comes from the chosen shop when one is set, and otherwise from the saved
		// "houseID" preference, which defaults to an empty string.
		String hsid = ShoppingActivity.choiceShop != null ? ShoppingActivity.choiceShop.getAdr_hseid()
				: Tool.getString(this, "houseID", "");
		// URL.ADD serves as both the endpoint and the tag that getSuccessData receives.
		NetUtils.postNetData(this, this, URL.ADD,
				URL.addAddress(hsid, Tool.getString(this, "userID", ""), dormET.getText().toString(),
						phoneET.getText().toString(), nameET.getText().toString()),
				URL.ADD, true, true, v, true);
	}

	@Override
	public void getSuccessData(String json, String tag) {
		MyAddressBean bean = new Gson().fromJson(json, MyAddressBean.class);
		if (bean.getState() == 1) {
			// Only the first returned address is used; inserting it at index 0 shows the newest
			// address first, and it is also recorded for the order page.
			OrderAddressBean address = bean.getAddress().get(0);
			list.add(0, address);
			CreateOrderActivity.addAddress.add(address);
			adapter.notifyDataSetChanged();
			// The dialog is dismissed only on success, so after a failure the typed fields stay
			// open for another try.
			addDialog.dismiss();
		} else {
			Tool.ToastShow(this, "添加失败");
		}
	}

	@Override
	public void getErrorData(String json, String tag) {

	}
}
