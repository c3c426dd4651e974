/*
 * Adds a share button to the titled web page: the right title icon shares the page title with a
 * fixed download link, and other clicks go to the parent.
 */
package com.renlavia.activity;

import android.view.View;
import android.widget.ImageView;

import com.renlavia.msshopping.R;
import com.renlavia.net.URL;
import com.renlavia.tool.Tool;

/**
 * 推荐用户得优惠：带分享按钮的网页
 */
public class ShareWebActivity extends WebTitleActivity {

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_wash_iv) {
			Tool.share(this, pageTitle(), pageTitle(), URL.SHAREDOWNAPP, v);
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void initTitle() {
		// The parent hides title_wash_iv, so this must run after super to show it again.
		super.initTitle();
		ImageView share = (ImageView) findViewById(R.id.title_wash_iv);
		share.setImageResource(R.drawable.share_title);
		share.setVisibility(View.VISIBLE);
		share.setOnClickListener(this);
	}
}
