/*
 * Shows the about-us web page by giving the shared titled web page a fixed title string and a
 * fixed URL.
 */
package com.renlavia.activity;

import com.renlavia.msshopping.R;
import com.renlavia.net.URL;

/**
 * 关于我们
 */
public class AboutUsActivity extends WebTitleActivity {

	@Override
	protected String pageTitle() {
		return getString(R.string.about_us);
	}

	@Override
	protected String pageUrl() {
		return URL.ABOUTURL;
	}
}
