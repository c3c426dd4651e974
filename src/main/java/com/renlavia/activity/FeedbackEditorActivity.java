/*
 * Collects feedback text and posts it to the server, attaching the student id when someone is
 * logged in and an empty id otherwise. A reply with state 1 counts as success. An anonymous user
 * then just gets a toast. A logged-in user is taken to a new feedback history screen, and the
 * caller receives a result. The "my feedback" header link is shown only when a user was logged in
 * at creation.
 */
package com.renlavia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.Tool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package com.renlavia.activity
 * @Description: 意见反馈编辑
 */
public class FeedbackEditorActivity extends BaseActivity implements NetCallBack {

	private ImageView titleBack; // 返回
	private TextView titleContent; // 标题
	private TextView titleRightTV; // 我的反馈

	private TextView sureSubmit;

	private EditText opinionET;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_textview_back:
			finish();
			break;
		// Submits only after checkData confirms the text box is not empty.
		case R.id.suer_submit:
			if (checkData()) {
				sendOpioion(v);
			}
			break;
		case R.id.title_textview_tv: {
			Intent intent = new Intent();
			intent.putExtra(FeedBackDetailActivity.USERID,
					MainActivity.user.getStu_id());
			intent.setClass(FeedbackEditorActivity.this,
					FeedBackDetailActivity.class);
			startActivity(intent);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_feedback_editor_layout);
	}

	@Override
	protected void initTitle() {
		titleBack = (ImageView) findViewById(R.id.title_textview_back);
		titleContent = (TextView) findViewById(R.id.title_textview_content);
		titleRightTV = (TextView) findViewById(R.id.title_textview_tv);
		titleBack.setOnClickListener(this);
		titleRightTV.setOnClickListener(this);
		titleContent.setText(R.string.feedback);

		// Visibility is decided once, from the login state when the title is built.
		if (MainActivity.user != null) {
			titleRightTV.setVisibility(View.VISIBLE);
			titleRightTV.setText("我的反馈");
		} else {
			titleRightTV.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initLayout() {

		sureSubmit = (TextView) findViewById(R.id.suer_submit);
		sureSubmit.setOnClickListener(this);

		opinionET = (EditText) findViewById(R.id.feedback_opinion_et);

	}

	/**
	 * Returns true only for non-empty text and shows the "opinion not empty" toast otherwise.
	 */
	private boolean checkData() {
		boolean isSucess = false;
		if (Tool.isStringEmpty(opinionET.getText().toString())) {
			Tool.ToastShow(FeedbackEditorActivity.this, getResources()
					.getString(R.string.opinion_not_empty));
		} else {
			isSucess = true;
		}
		return isSucess;
	}

	private void sendOpioion(View view) {
		// Anonymous feedback is sent with an empty student id.
		if (MainActivity.user == null) {
			NetUtils.postNetData(this, this,
					"http://m.campus-shop.example/Handler/App/Student.ashx?callBack=AddFeedback",
					URL.addFeedBack(opinionET.getText().toString(), ""),
					"http://m.campus-shop.example/Handler/App/Student.ashx?callBack=AddFeedback",
					true, true, view, true);
		} else {
			NetUtils.postNetData(this, this,
					"http://m.campus-shop.example/Handler/App/Student.ashx?callBack=AddFeedback",
					URL.addFeedBack(opinionET.getText().toString(),
							MainActivity.user.getStu_id()),
					"http://m.campus-shop.example/Handler/App/Student.ashx?callBack=AddFeedback",
					true, true, view, true);
		}
	}

	@Override
	public void getSuccessData(String data, String tag) {
		try {
			JSONObject json = new JSONObject(data);
			// getInt throws JSONException when "state" is missing or not a number, which the catch
			// below reports as a failed submit.
			int state = json.getInt("state");
			if (state == 1) {
				if (MainActivity.user == null) {
					Tool.ToastShow(FeedbackEditorActivity.this, "提交成功");
				} else {
					Intent intent = new Intent();
					intent.putExtra(FeedBackDetailActivity.USERID,
							MainActivity.user.getStu_id());
					intent.setClass(FeedbackEditorActivity.this,
							FeedBackDetailActivity.class);
					// A non-null result Intent makes a caller that finishes on non-null data, such
					// as FeedBackDetailActivity, close before the new history screen appears.
					setResult(1, new Intent());
					startActivity(intent);
				}
				// Closes the editor after either success branch; on failure the text stays for
				// another try.
				finish();
			} else {
				Tool.ToastShow(FeedbackEditorActivity.this, "提交失败");
			}

		} catch (JSONException e) {
			Tool.ToastShow(FeedbackEditorActivity.this, "提交失败");
		}
	}

	/**
	 * Network errors show no message here.
	 */
	@Override
	public void getErrorData(String data, String tag) {

	}

}
