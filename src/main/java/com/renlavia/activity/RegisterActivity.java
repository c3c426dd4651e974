/*
 * Serves both account registration and password recovery, with the mode taken from the intent's
 * "type" extra. Taps are validated locally, then either request an SMS code or post the form
 * through NetUtils, with this activity as the callback. Each request passes its own URL as the
 * tag, and getSuccessData picks the parser and the messages by matching that tag. In registration
 * mode the school and house ids read in onStart must both be present, or a dialog sends the user
 * to pick them first. initTitle and initLayout branch on type, so they rely on initContentView
 * having set it.
 */
package com.renlavia.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renlavia.bean.CodeBean;
import com.renlavia.bean.UserBean;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.Tool;
import com.renlavia.widget.ClearEditText;
import com.renlavia.widget.Code;

public class RegisterActivity extends BaseActivity implements NetCallBack{
	/**
	 * Intent extra key whose value must be REGISTER or FINDBACK; a missing extra reads as 0 and
	 * closes the screen.
	 */
	public static final String TYPENAME = "type";
	public static final int REGISTER = 1;
	public static final int FINDBACK = 2;
	
	public int type;
	/**
	 * schoolId and houseId are reloaded from stored values on every onStart, so a choice stored
	 * while another screen was in front is seen on return.
	 */
	public String schoolId;
	public String houseId;

	private ImageView titleBack;
	private TextView titleContent;
	private TextView titleRightTV;
	private TextView hadAccount;
	private TextView labPassword;
	private ClearEditText phone;
	private ClearEditText code;
	private ClearEditText password;
	private ClearEditText surePassword;
	private TextView submit;
	private Code smsCode;
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.title_textview_back:
			finish();
			break;
		case R.id.register_submit:
			// Registration checks the ids before the form, so missing ids show the dialog even
			// when the form is invalid; recovery mode skips the id check entirely.
			if (type == REGISTER) {
				if (checkIdData()) {
					if (checkData()) {
						registerSendData(arg0);
					}
				}else {
					choiceSchoolDialog();
				}
			}else{
				if (checkData()) {
					registerSendData(arg0);
				}
			}
			break;
		case R.id.had_account:
			finish();
			break;
		// The code button only needs a valid phone number, not the rest of the form.
		case R.id.get_code:
			
			if (checkCodeData()) {
				getNetCode(arg0);
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_register_layout);
		type = getIntent().getIntExtra(TYPENAME, 0);
		// finish() does not return early, so the rest of setup still runs on views from the layout
		// set above.
		if (type != REGISTER && type != FINDBACK) {
			finish();
		}
	}

	@Override
	protected void initTitle() {
		titleBack = (ImageView) findViewById(R.id.title_textview_back);
		titleContent = (TextView) findViewById(R.id.title_textview_content);
		titleRightTV = (TextView) findViewById(R.id.title_textview_tv);
		labPassword = (TextView) findViewById(R.id.lab_password);
		titleBack.setOnClickListener(this);
		titleRightTV.setOnClickListener(this);
		
		// The right-hand title text is hidden here even though it was just given a click listener.
		titleRightTV.setVisibility(View.GONE);
		
		if (type == REGISTER) {
			titleContent.setText(R.string.register);
		}else if(type == FINDBACK){
			titleContent.setText(R.string.find_back_password);
			labPassword.setText(R.string.new_password);
		}else {
			finish();
		}
	}

	@Override
	protected void onStart() {
		schoolId = Tool.getString(this, "schoolID", "");
		houseId = Tool.getString(this, "houseID", "");
		super.onStart();
	}
	@Override
	protected void initLayout() {
		hadAccount = (TextView) findViewById(R.id.had_account);
		hadAccount.setOnClickListener(this);
		phone = (ClearEditText) findViewById(R.id.phone_et);
		password = (ClearEditText) findViewById(R.id.password_et);
		surePassword = (ClearEditText) findViewById(R.id.sure_password_et);
		code = (ClearEditText) findViewById(R.id.code_et);
		submit = (TextView) findViewById(R.id.register_submit);
		submit.setOnClickListener(this);
		smsCode = (Code) findViewById(R.id.get_code);
		smsCode.setOnClickListener(this);
		
		// Recovery mode hides the link back to an existing account.
		if (type == FINDBACK) {
			hadAccount.setVisibility(View.GONE);
		}
	}
	//取得验证码时，只检查手机号码
	private boolean checkCodeData() {
		boolean isValueData = false;
		if (Tool.isStringEmpty(phone.getText().toString())) {
			Tool.ToastShow(this, getResources().getString(R.string.phone_not_empty));
		}else if (Tool.isPhoneNumber(phone.getText().toString(), this)) {
			isValueData = true;
		}
		return isValueData;
	}
	/**
	 * Checks run in a fixed order and stop at the first failure with a single toast: phone, code,
	 * password, confirmation, match, then phone format. For example, an empty code with mismatched
	 * passwords reports only the missing code.
	 */
	private boolean checkData() {
		boolean isValueData = false;

		if(Tool.isStringEmpty(phone.getText().toString())){
			Tool.ToastShow(this, getResources().getString(R.string.phone_not_empty));
		}else if (Tool.isStringEmpty(code.getText().toString())) {
			Tool.ToastShow(this, getResources().getString(R.string.sms_not_empty));
		}else if(Tool.isStringEmpty(password.getText().toString())){
			Tool.ToastShow(this, getResources().getString(R.string.password_not_empty));
		}else if(Tool.isStringEmpty(surePassword.getText().toString())){
			Tool.ToastShow(this, getResources().getString(R.string.sure_password_not_empty));
		}else if(!password.getEditableText().toString().equals(surePassword.getEditableText().toString())){
			Tool.ToastShow(this, getResources().getString(R.string.password_and_sure));
		}else if (Tool.isPhoneNumber(phone.getText().toString(), this)) {
			isValueData = true;
		}
		
		return isValueData;
	}
	//注册前检查是否已选择学校和宿舍
	private boolean checkIdData() {
		boolean isValueData = false;
		if (Tool.isStringEmpty(schoolId) || Tool.isStringEmpty(houseId)) {//判断学校或宿舍是否为空
			isValueData = false;
		}else {
			isValueData = true;
		}
		return isValueData;
	}
	
	//提示先选择宿舍的Dialog
	private void choiceSchoolDialog() {
		// The builder's default content is replaced by a custom layout, and the second button is
		// hidden, leaving a single confirm button.
		final Dialog dialog = new AlertDialog.Builder(this).create();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog.show();
		View popupView = inflater.inflate(R.layout.dialog_create_dn_layout, null);
		dialog.setContentView(popupView);
		TextView contentTV = (TextView) popupView.findViewById(R.id.create_content);
		TextView leftButton = (TextView) popupView.findViewById(R.id.create_yes);
		TextView rightButton = (TextView) popupView.findViewById(R.id.create_no);
		
		rightButton.setVisibility(View.GONE);
		
		contentTV.setText("选择宿舍后，才能进行注册");
		leftButton.setText(getResources().getString(R.string.sure));
		
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Confirming opens SnackBarActivity flagged for school choice; this screen stays
				// open and rereads the ids in onStart when it returns.
				Intent intent = new Intent();
				intent.setClass(RegisterActivity.this, SnackBarActivity.class);
				intent.putExtra("isChooiceSchool", "isChooiceSchool");
				startActivity(intent);
				dialog.dismiss();
			}
		});
		
	}

	/**
	 * Registration posts phone, password, code, school, house and the device IMEI; recovery posts
	 * phone, new password and code. The request URL doubles as the tag that getSuccessData matches
	 * on.
	 */
	private void registerSendData(View view) {
		if (type == REGISTER) {
			NetUtils.postCookNetData(this, this, "http://m.shop.example/Handler/App/Student.ashx?callBack=StuRegister",
					URL.registerData(phone.getText().toString(), password.getText().toString(), 
							code.getText().toString(), schoolId, 
							houseId, Tool.getImei(this)),
					"http://m.shop.example/Handler/App/Student.ashx?callBack=StuRegister", true, true, view, true);
		}else if (type == FINDBACK) {
			NetUtils.postCookNetData(this, this, "http://m.shop.example/Handler/App/Student.ashx?callBack=SearchStuPwd",
					URL.searchData(phone.getText().toString(), password.getText().toString(), code.getText().toString()),
					"http://m.shop.example/Handler/App/Student.ashx?callBack=SearchStuPwd", true, true, view, true);
		}
	}
	
	/**
	 * Both modes send only the phone number and differ just in the callBack parameter, which
	 * decides how the server judges the number.
	 */
	private void getNetCode(View view) {
		if (type == REGISTER) {
			NetUtils.getCookNetData(this, this, "http://m.shop.example/Handler/App/AppCode.ashx?callBack=StuRegister", 
					URL.bmsmsData(phone.getText().toString()), 
					"http://m.shop.example/Handler/App/AppCode.ashx?callBack=StuRegister", true, false, view, true);
		}else if (type == FINDBACK) {
			NetUtils.getCookNetData(this, this, "http://m.shop.example/Handler/App/AppCode.ashx?callBack=SendSmsCode", 
					URL.bmsmsData(phone.getText().toString()), 
					"http://m.shop.example/Handler/App/AppCode.ashx?callBack=SendSmsCode", true, false, view, true);
		}
	}
	@Override
	public void getSuccessData(String netData,String tag) {
		// Every tag is a distinct URL, so at most one of these independent branches matches a
		// response.
		if (tag.equals("http://m.shop.example/Handler/App/Student.ashx?callBack=StuRegister")) {
			Gson gson = new Gson();
			UserBean data = gson.fromJson(netData, UserBean.class);
			switch (data.getState()) {
			// State 1 means success: the user is kept in the static MainActivity.user, its id and
			// token are saved, and result 1 is returned to the caller. States 0, 2 and 4 mean the
			// phone is taken, the code is wrong or the code has expired; anything else is a
			// generic failure.
			case 1:
				Tool.ToastShow(this, "注册成功");
				MainActivity.user = data;
				Tool.putString(this, "userID", data.getStu_id());
				Tool.putString(this, "stu_token", data.getStu_token());
				
				setResult(1, new Intent());
				finish();
				break;
			case 0:
				Tool.ToastShow(this, "手机已存在");
				break;
			case 2:
				Tool.ToastShow(this, "验证码错误");
				break;
			case 4:
				Tool.ToastShow(this, "验证码失效");
				break;
			default:
				Tool.ToastShow(this, "注册失败");
				break;
			}
		}
		if (tag.equals("http://m.shop.example/Handler/App/AppCode.ashx?callBack=StuRegister")) {
			Gson gson = new Gson();
			CodeBean data = gson.fromJson(netData, CodeBean.class);
			// Only state 1 calls smsCode.time(); any other state is reported as the number already
			// being registered.
			if (data.getState() == 1) {
				smsCode.time();
			}else {
				Tool.ToastShow(this, "手机账号已存在");
			}
		}
		if (tag.equals("http://m.shop.example/Handler/App/AppCode.ashx?callBack=SendSmsCode")) {
			Gson gson = new Gson();
			CodeBean data = gson.fromJson(netData, CodeBean.class);
			// In recovery mode, any state other than 1 is reported as the number not being
			// registered.
			if (data.getState() == 1) {
				smsCode.time();
			}else {
				Tool.ToastShow(this, "手机账号不存在");
			}
		}
		if (tag.equals("http://m.shop.example/Handler/App/Student.ashx?callBack=SearchStuPwd")) {
			Gson gson = new Gson();
			UserBean data = gson.fromJson(netData, UserBean.class);
			switch (data.getState()) {
			// Recovery success saves only the new token; unlike registration, it neither sets
			// MainActivity.user nor returns a result.
			case 1:
				Tool.putString(this, "stu_token", data.getStu_token());
				Tool.ToastShow(this, "修改成功");
				finish();
				break;
			case 0:
				Tool.ToastShow(this, "手机已存在");
				break;
			case 2:
				Tool.ToastShow(this, "验证码错误");
				break;
			case 4:
				Tool.ToastShow(this, "验证码失效");
				break;
			default:
				Tool.ToastShow(this, "操作失败");
				break;
			}
		}
	}

	@Override
	public void getErrorData(String errorData,String tag) {}

}
