/*
 * Shows the logged-in student's feedback history in a list. The header offers back and the help
 * center, and a footer row opens the feedback editor for a result. An "id" extra must be present
 * or the screen closes. The history request starts from initLayout, and a successful JSON response
 * becomes the list adapter. When the editor returns result data, this screen finishes, because the
 * editor has already opened a fresh copy of it.
 */
package com.renlavia.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renlavia.adapter.FeedBackDetailAdapter;
import com.renlavia.bean.FeedBackStateBean;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.Tool;

/**
 * @Package com.renlavia.activity
 * @Description: 意见反馈
 */
public class FeedBackDetailActivity extends BaseActivity implements NetCallBack {
	/**
	 * Intent extra key the caller must set; FeedbackEditorActivity fills it with the student id.
	 */
	public final static String USERID = "id";

	private ImageView back;
	private TextView title;
	private TextView right;

	private ListView list;
	private FeedBackDetailAdapter adpter;

	private String userID;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_textview_back: // 返回
			finish();
			break;
		case R.id.title_textview_tv: {// 帮助中心
			Intent intent = new Intent();
			intent.setClass(FeedBackDetailActivity.this,
					HelpCenterActivity.class);
			startActivity(intent);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_feedback_detail_layout);
		userID = getIntent().getStringExtra(USERID);
		// The extra only gates opening the screen; the request below reads the id from
		// MainActivity.user.
		if (null == userID) {
			finish();
		}
	}

	@Override
	protected void initTitle() {
		back = (ImageView) findViewById(R.id.title_textview_back);
		title = (TextView) findViewById(R.id.title_textview_content);
		right = (TextView) findViewById(R.id.title_textview_tv);

		back.setOnClickListener(this);
		title.setText("意见反馈");
		right.setText("帮助中心");
		right.setOnClickListener(this);
	}

	@Override
	protected void initLayout() {
		list = (ListView) findViewById(R.id.feedback_list);
		getContentData();
		initListFooter();
	}

	private void getContentData() {
		// Needs MainActivity.user to be non-null, since its student id forms the request
		// parameters.
		NetUtils.getNetData(FeedBackDetailActivity.this,
				this,
				"http://m.campus-shop.example/Handler/App/Student.ashx?callBack=LoadStuFeedback",
				URL.getId(MainActivity.user.getStu_id()),
				"http://m.campus-shop.example/Handler/App/Student.ashx?callBack=LoadStuFeedback",
				true, true, null, true);
	}

	@Override
	public void getSuccessData(String data, String tag) {

		Gson gson = new Gson();

		FeedBackStateBean feedback = gson.fromJson(data, FeedBackStateBean.class);
		// An adapter is attached only when the response holds a feedback list; otherwise only the
		// footer row is shown.
		if (feedback.getFeedback() != null) {
			adpter = new FeedBackDetailAdapter(feedback.getFeedback(), this);
			list.setAdapter(adpter);
		}
	}

	@Override
	public void getErrorData(String data, String tag) {
		Tool.ToastShow(this, "网络异常");
	}

	private void initListFooter() {
		// Reuses the add-address row layout as the footer and relabels its text.
		View footerText = LayoutInflater.from(this).inflate(
				R.layout.add_new_address_layout, null);
		TextView addNewAddress = (TextView) footerText
				.findViewById(R.id.add_show);
		addNewAddress.setText("意见反馈");
		footerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(FeedBackDetailActivity.this,
						FeedbackEditorActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		list.addFooterView(footerText);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// FeedbackEditorActivity sets a non-null result Intent after a logged-in submit, so this
		// older copy closes while the editor opens a new one.
		if (data != null) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
