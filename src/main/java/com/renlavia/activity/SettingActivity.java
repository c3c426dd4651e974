/*
 * Settings screen that routes taps to feedback, the update check, about-us, and one button that
 * logs in or logs out. The button's label and action both depend on whether the static
 * MainActivity.user is set. onStart relabels the button each time the screen becomes visible, so
 * returning from LoginActivity shows the current state.
 */
package com.renlavia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavia.msshopping.R;
import com.renlavia.tool.Tool;

/**
 * 本类是设置内容
 */
public class SettingActivity extends BaseActivity {

	private ImageView titleBack;
	private TextView titleContent;
	private TextView titleRightTV;
	private LinearLayout feedbackLL;
	private LinearLayout checkVersionLL;
	private LinearLayout aboutUsLL;
	private TextView userQuit;
	
	@Override
	public void onClick(View arg0) {
		// One Intent is built per click and used by whichever branch starts another screen.
		Intent intent = new Intent();
		switch (arg0.getId()) {
		case R.id.title_textview_back:
			finish();
			break;
		case R.id.feedback_ll:
			intent.setClass(this, FeedbackEditorActivity.class);
			startActivity(intent);
			break;
		case R.id.check_version_ll:
			Tool.upApp(this, true, arg0);
			break;
		case R.id.about_us_ll:
			intent.setClass(this,AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.user_quit:
			// With no user, the button opens the login screen; otherwise it logs out by clearing
			// the static user and the saved userID, asks MainActivity to refresh orders, and
			// closes this screen.
			if (MainActivity.user == null) {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}else {
				MainActivity.user = null;
				Tool.putString(this, "userID", "");
				MainActivity.refeshOrder();
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_setting_layout);
	}

	@Override
	protected void initTitle() {
		titleBack = (ImageView) findViewById(R.id.title_textview_back);
		titleContent = (TextView) findViewById(R.id.title_textview_content);
		titleRightTV = (TextView) findViewById(R.id.title_textview_tv);
		titleBack.setOnClickListener(this);
		titleRightTV.setOnClickListener(this);
		titleContent.setText(R.string.setting);
		titleRightTV.setVisibility(View.GONE);
	}

	@Override
	protected void initLayout() {
		feedbackLL = (LinearLayout) findViewById(R.id.feedback_ll);
		checkVersionLL = (LinearLayout) findViewById(R.id.check_version_ll);
		aboutUsLL = (LinearLayout) findViewById(R.id.about_us_ll);
		userQuit = (TextView) findViewById(R.id.user_quit);

		feedbackLL.setOnClickListener(this);
		checkVersionLL.setOnClickListener(this);
		aboutUsLL.setOnClickListener(this);
		userQuit.setOnClickListener(this);
	}
	@Override
	protected void onStart() {
		// Runs on every return to this screen, and relies on initLayout having already set
		// userQuit.
		if (MainActivity.user == null) {
			userQuit.setText("登录");
		}else {
			userQuit.setText("退出");
		}
		super.onStart();
	}

}
