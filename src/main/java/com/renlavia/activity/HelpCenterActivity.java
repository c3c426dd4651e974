/*
 * Lists four help topics. Each row opens the generic titled web page on the same help URL, and
 * only the title text passed along differs. The back arrow closes the page, and the right-hand
 * title text is hidden.
 */
package com.renlavia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavia.msshopping.R;
import com.renlavia.net.URL;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends BaseActivity {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_textview_back:
			finish();
			break;
		case R.id.help_play_ll:// 支付问题
			openHelp(R.string.q_play);
			break;
		case R.id.help_order_ll:// 订单问题
			openHelp(R.string.q_order);
			break;
		case R.id.help_coupon_ll:// 优惠券问题
			openHelp(R.string.q_coupon);
			break;
		case R.id.help_other_ll:// 其他问题
			openHelp(R.string.q_other);
			break;
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_help_center_layout);
	}

	@Override
	protected void initTitle() {
		ImageView titleBack = (ImageView) findViewById(R.id.title_textview_back);
		TextView titleContent = (TextView) findViewById(R.id.title_textview_content);
		TextView titleRightTV = (TextView) findViewById(R.id.title_textview_tv);
		titleBack.setOnClickListener(this);
		titleContent.setText(R.string.help_center);
		titleRightTV.setVisibility(View.GONE);
	}

	@Override
	protected void initLayout() {
		findViewById(R.id.help_play_ll).setOnClickListener(this);
		findViewById(R.id.help_order_ll).setOnClickListener(this);
		findViewById(R.id.help_coupon_ll).setOnClickListener(this);
		findViewById(R.id.help_other_ll).setOnClickListener(this);
	}

	/**
	 * Passes the resolved string rather than the resource id, because WebTitleActivity reads
	 * "title" as a string extra. No "close" extra is set, so the close button shows only once the
	 * web view can go back.
	 */
	private void openHelp(int titleId) {
		Intent intent = new Intent();
		intent.setClass(this, WebTitleActivity.class);
		intent.putExtra("title", getString(titleId));
		intent.putExtra("url", URL.HELPURL);
		startActivity(intent);
	}
}
