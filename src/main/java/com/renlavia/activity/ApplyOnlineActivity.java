/*
 * Submits an application to open a shop for a building that has none. The school and building
 * arrive as serialized intent extras and are shown read-only, while the user types a name, a phone
 * number and an SMS code. The code request and the final submission both use cookie-carrying
 * network calls. getSuccessData tells their replies apart by tag: it starts the code button's
 * timer when the code is sent, and closes the page after a successful submission.
 */
package com.renlavia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renlavia.bean.CodeBean;
import com.renlavia.bean.HouseBean;
import com.renlavia.bean.SchoolBean;
import com.renlavia.bean.StateBean;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.Tool;
import com.renlavia.widget.ClearEditText;
import com.renlavia.widget.Code;

/**
 * 我要开店：为还没有店铺的楼栋申请开店
 */
public class ApplyOnlineActivity extends BaseActivity implements NetCallBack {
	private SchoolBean school;
	private HouseBean house;
	private ClearEditText usernameET, phoneET, codeET;
	/**
	 * Code-request button; its time() is called only after the server reports the SMS as sent.
	 */
	private Code getCode;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_textview_back:// 返回
			finish();
			break;
		case R.id.apply_get_code:// 获取验证码
			if (checkPhone()) {
				// Sent with the cookie variant, like the submit request, so both requests run in
				// the same cookie session.
				NetUtils.getCookNetData(this, this, URL.BMSMS, URL.bmsmsData(phoneET.getText().toString()),
						URL.BMSMS, true, false, v, true);
			}
			break;
		case R.id.apply_submit:// 提交
			if (checkData()) {
				// Sends the building name and id and the school name from the extras together with
				// the typed fields; URL.SUMBIT is both the endpoint and the tag.
				NetUtils.postCookNetData(this, this, URL.SUMBIT,
						URL.applySubmit(house.getHs_name(), house.getHs_id(), phoneET.getText().toString(),
								school.getSch_name(), usernameET.getText().toString(), codeET.getText().toString()),
						URL.SUMBIT, true, true, v, true);
			}
			break;
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_apply_online_layout);
		// Both extras are required, because initLayout uses them without null checks.
		school = (SchoolBean) getIntent().getSerializableExtra("school");
		house = (HouseBean) getIntent().getSerializableExtra("house");
	}

	@Override
	protected void initTitle() {
		ImageView titleBack = (ImageView) findViewById(R.id.title_textview_back);
		TextView titleContent = (TextView) findViewById(R.id.title_textview_content);
		TextView titleRightTV = (TextView) findViewById(R.id.title_textview_tv);
		titleBack.setOnClickListener(this);
		titleContent.setText(R.string.apply_online);
		titleRightTV.setVisibility(View.GONE);
	}

	@Override
	protected void initLayout() {
		ClearEditText schoolET = (ClearEditText) findViewById(R.id.apply_school_et);
		ClearEditText houseET = (ClearEditText) findViewById(R.id.apply_house_et);
		schoolET.setText(school.getSch_name());
		houseET.setText(house.getHs_name());
		// Disabled because the page that launched this one fixes the school and the building.
		schoolET.setEnabled(false);
		houseET.setEnabled(false);
		usernameET = (ClearEditText) findViewById(R.id.apply_username_et);
		phoneET = (ClearEditText) findViewById(R.id.apply_phone_et);
		codeET = (ClearEditText) findViewById(R.id.apply_code_et);
		getCode = (Code) findViewById(R.id.apply_get_code);
		getCode.setOnClickListener(this);
		findViewById(R.id.apply_submit).setOnClickListener(this);
	}

	/**
	 * An empty phone gets a toast here, and a malformed one is left to Tool.isPhoneNumber, which
	 * receives the context.
	 */
	private boolean checkPhone() {
		boolean isOk = false;
		if (Tool.isStringEmpty(phoneET.getText().toString())) {
			Tool.ToastShow(this, getResources().getString(R.string.phone_not_empty));
		} else if (Tool.isPhoneNumber(phoneET.getText().toString(), this)) {
			isOk = true;
		}
		return isOk;
	}

	/**
	 * Checks run in the order name, phone, code, then phone format, and the first failure stops
	 * the rest; the code is only checked for being non-empty.
	 */
	private boolean checkData() {
		boolean isOk = false;
		if (Tool.isStringEmpty(usernameET.getText().toString())) {
			Tool.ToastShow(this, getResources().getString(R.string.name_not_empty));
		} else if (Tool.isStringEmpty(phoneET.getText().toString())) {
			Tool.ToastShow(this, getResources().getString(R.string.phone_not_empty));
		} else if (Tool.isStringEmpty(codeET.getText().toString())) {
			Tool.ToastShow(this, getResources().getString(R.string.sms_not_empty));
		} else if (Tool.isPhoneNumber(phoneET.getText().toString(), this)) {
			isOk = true;
		}
		return isOk;
	}

	@Override
	public void getSuccessData(String json, String tag) {
		Gson gson = new Gson();
		// Replies are routed by the tag passed with each request, and other tags are ignored.
		if (URL.BMSMS.equals(tag)) {
			CodeBean codeBean = gson.fromJson(json, CodeBean.class);
			if (codeBean.getState() == 1) {
				getCode.time();
			} else {
				Tool.ToastShow(this, "短信获取失败");
			}
		} else if (URL.SUMBIT.equals(tag)) {
			StateBean bean = gson.fromJson(json, StateBean.class);
			if (bean.getState() == 1) {
				Tool.ToastShow(this, "申请成功");
				finish();
			} else {
				Tool.ToastShow(this, "提交失败");
			}
		}
	}

	@Override
	public void getErrorData(String json, String tag) {

	}
}
