/*
 * Logs a student in. Username and password are checked as non-empty, then posted with the device
 * IMEI. A reply whose state is 1 sets MainActivity.user, saves the token and id in preferences,
 * refreshes orders, runs Tool.autoLogin and closes the screen. Registration opens for a result,
 * and any returned data closes login as well. Password recovery opens the same RegisterActivity in
 * FINDBACK mode, without a result.
 */
package com.renlavia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renlavia.bean.UserBean;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.Tool;
import com.renlavia.widget.ClearEditText;

/**
 * @Package com.renlavia.activity
 * @Description: 登录
 */
public class LoginActivity extends BaseActivity implements NetCallBack {

	private ImageView titleBack; // 返回
	private TextView titleContent; // 标题
	private TextView titleRightTV; // 注册

	private ClearEditText userName; // 用户名输入框
	private ClearEditText userPassword; // 用户密码输入框

	private TextView submit; // 登录
	private TextView findPassword; // 找回密码

	@Override
	public void onClick(View v) {
		// One Intent serves both the register and the find-password branches; the TYPENAME extra
		// tells RegisterActivity which mode to use.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_textview_back:
			finish();
			break;
		case R.id.login_submit:
			if (checkInputData()) {
				sendLoginData(v);
			}
			break;
		case R.id.title_textview_tv:
			intent.putExtra(RegisterActivity.TYPENAME, RegisterActivity.REGISTER);
			intent.setClass(LoginActivity.this, RegisterActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.find_back_password:
			intent.putExtra(RegisterActivity.TYPENAME, RegisterActivity.FINDBACK);
			intent.setClass(LoginActivity.this, RegisterActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_login_layout);
	}

	@Override
	protected void initTitle() {
		titleBack = (ImageView) findViewById(R.id.title_textview_back);
		titleContent = (TextView) findViewById(R.id.title_textview_content);
		titleRightTV = (TextView) findViewById(R.id.title_textview_tv);

		titleBack.setOnClickListener(this);
		titleRightTV.setOnClickListener(this);

		titleContent.setText(R.string.login);
	}

	@Override
	protected void initLayout() {
		userName = (ClearEditText) findViewById(R.id.username);
		userPassword = (ClearEditText) findViewById(R.id.password);
		submit = (TextView) findViewById(R.id.login_submit);
		submit.setOnClickListener(this);
		findPassword = (TextView) findViewById(R.id.find_back_password);
		findPassword.setOnClickListener(this);
	}

	/**
	 * @Title: checkInputData
	 * @Description: 检查用户输入内容
	 * @return
	 * @return: boolean
	 */
	private boolean checkInputData() {
		// Username is checked before password, so at most one toast appears per tap.
		boolean isScuess = false;
		if (Tool.isStringEmpty(userName.getText().toString())) {
			Tool.ToastShow(LoginActivity.this, getResources().getString(
					R.string.usernamme_not_empty));
		} else if (Tool.isStringEmpty(userPassword.getText().toString())) {
			Tool.ToastShow(LoginActivity.this, getResources().getString(
					R.string.password_not_empty));
		} else {
			isScuess = true;
		}
		return isScuess;
	}

	/**
	 * @Title: sendLoginData
	 * @Description: 登录接口
	 * @return: void
	 */
	private void sendLoginData(View view) {
		// The login request also carries the device IMEI from Tool.getImei.
		NetUtils.postNetData(
				this,
				this,
				"http://m.campus-shop.example/Handler/App/Student.ashx?callBack=StuLogin",
				URL.loginData(userName.getText().toString(), userPassword
						.getText().toString(), Tool.getImei(this)),
				"http://m.campus-shop.example/Handler/App/Student.ashx?callBack=StuLogin",
				true, true, view, true);
	}

	@Override
	public void getSuccessData(String data, String tag) {
		// Only the login tag is handled; responses for any other tag are ignored.
		if (tag.equals("http://m.campus-shop.example/Handler/App/Student.ashx?callBack=StuLogin")) {
			Gson gson = new Gson();
			UserBean user = gson.fromJson(data, UserBean.class);
			// Any state other than 1 is reported as a wrong account or password.
			if (user.getState() == 1) {
				// Other screens read this shared static to decide whether a user is logged in, for
				// example FeedbackEditorActivity.
				MainActivity.user = user;
				// Saved under "stu_token" and "userID" so later launches can find them.
				Tool.putString(LoginActivity.this, "stu_token",
						user.getStu_token());
				Tool.putString(LoginActivity.this, "userID",
						user.getStu_id());
				MainActivity.refeshOrder(); // 刷新订单
				Tool.autoLogin(LoginActivity.this);
				finish(); // 关闭该页面
			} else {
				Tool.ToastShow(LoginActivity.this, "用户账号或密码错误");
			}
		}
	}

	@Override
	public void getErrorData(String data, String tag) {
		Tool.ToastShow(LoginActivity.this, "未知错误");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Returning from registration with non-null data means the flow is finished, so login
		// closes too.
		if (data != null) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
