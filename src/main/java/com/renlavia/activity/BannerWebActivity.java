/*
 * Reuses the titled web page but reads its title from "TITLE"; the URL still comes from "url".
 */
package com.renlavia.activity;

/**
 * 首页轮播图网页，标题的 extra 为 "TITLE"
 */
public class BannerWebActivity extends WebTitleActivity {

	@Override
	protected String pageTitle() {
		return getIntent().getStringExtra("TITLE");
	}
}
