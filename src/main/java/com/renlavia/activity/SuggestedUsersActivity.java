/*
 * Shows the referral screen. The back icon finishes the activity, the right-hand title text is
 * hidden, and tapping the share_invite view passes a fixed title, text and link, together with the
 * tapped view, to Tool.share.
 */
package com.renlavia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavia.msshopping.R;
import com.renlavia.tool.Tool;

/**
 * 推荐用户得优惠
 *
 */
public class SuggestedUsersActivity extends BaseActivity {

	private ImageView titleBack;
	private TextView titleContent;
	private TextView titleRightTV;
	
	/**
	 * The share_invite view; it is kept only so this activity can be attached as its click
	 * listener.
	 */
	private View view;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_invite:
			Tool.share(this, "分享好友", "分享好友", "http://www.baidu.com", v);
			
			break;
		case R.id.title_textview_back:
			finish();
			break;
		}
		
	}
	
	/**
	 * 初始化类容区域
	 */
	protected void initContentView() {
		setContentView(R.layout.activity_suggested_users_layout);
	}

	/**
	 * 初始化标题栏
	 */
	protected void initTitle() {
		titleBack = (ImageView) findViewById(R.id.title_textview_back);
		titleContent = (TextView) findViewById(R.id.title_textview_content);
		titleRightTV = (TextView) findViewById(R.id.title_textview_tv);
		
		titleBack.setOnClickListener(this);
		titleRightTV.setOnClickListener(this);
		
		titleContent.setText("推荐用户得优惠");
		titleRightTV.setVisibility(View.GONE);
		
	}

	/**
	 * 初始化类容布局
	 */
	protected void initLayout() {
		view = findViewById(R.id.share_invite);
		view.setOnClickListener(this);
	}

}
