/*
 * Shows a system message detail page that only sets its layout and title bar. The back icon
 * finishes the activity, and the right-hand title text is hidden.
 */
package com.renlavia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavia.msshopping.R;

/**
 * 系统消息详细内容
 *
 */
public class SystemMessageDetailActivity extends BaseActivity {
    
    private ImageView titleBack;
    private TextView titleContent;
    private TextView titleRightTV;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_textview_back:
			finish();
			break;
		}
		
	}

	/**
	 * 初始化类容区域
	 */
	protected void initContentView() {
		setContentView(R.layout.activity_system_message_detail_layout);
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
		
		titleRightTV.setVisibility(View.GONE);
		titleContent.setText(R.string.system_message);
	}

	/**
	 * Nothing in the layout is bound here, so the page shows only what the layout file itself
	 * holds.
	 */
	protected void initLayout() {

	}

}
