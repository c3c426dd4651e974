/*
 * Shows a web page under a title bar whose back arrow and hardware back key step back through the
 * page history before closing. Subclasses may override pageTitle and pageUrl, which by default
 * read intent extras. A null or empty URL finishes the page right after setup. The close button's
 * visibility is recomputed after setup, after each page load and after each back step.
 */
package com.renlavia.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavia.msshopping.R;
import com.renlavia.tool.Tool;

/**
 * 带标题栏的网页：extra "title" 标题，"url" 地址，"close" 为 1 时一直显示关闭按钮
 */
public class WebTitleActivity extends BaseActivity {

	private ImageView titleClose;
	private WebView webView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_wash_back:
			goback();
			break;
		case R.id.title_wash_close:
			finish();
			break;
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_title_web_layout);
	}

	@Override
	protected void initTitle() {
		ImageView titleBack = (ImageView) findViewById(R.id.title_wash_back);
		ImageView titleRight = (ImageView) findViewById(R.id.title_wash_iv);
		TextView titleContent = (TextView) findViewById(R.id.title_wash_content);
		titleClose = (ImageView) findViewById(R.id.title_wash_close);

		titleRight.setVisibility(View.GONE);
		titleContent.setText(pageTitle());
		titleBack.setOnClickListener(this);
		titleClose.setOnClickListener(this);
	}

	@Override
	protected void initLayout() {
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		// 网页内链接在本页打开，电话链接交给系统
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links go to the system through ACTION_VIEW, and every other URL loads in
				// this view; returning true tells the WebView the link was handled here.
				if (url.startsWith("tel:")) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				showClose();
				super.onPageFinished(view, url);
			}
		});
		// Called once before any load, so the button starts hidden unless "close" is 1.
		showClose();
		String url = pageUrl();
		if (Tool.isStringEmpty(url)) {
			// This finish comes after onCreate's isFinishing check, so the rest of setup has
			// already run, but the page still closes.
			finish();
		} else {
			webView.loadUrl(url);
		}
	}

	/**
	 * 标题栏文字
	 */
	protected String pageTitle() {
		return getIntent().getStringExtra("title");
	}

	/**
	 * 网页地址
	 */
	protected String pageUrl() {
		return getIntent().getStringExtra("url");
	}

	/**
	 * 能后退或 extra "close" 为 1 时显示关闭按钮
	 */
	private void showClose() {
		// Example: on the first page with no extra, canGoBack is false and close is 0, so the
		// button hides; after following one link canGoBack is true and it shows.
		if (webView.canGoBack() || getIntent().getIntExtra("close", 0) == 1) {
			titleClose.setVisibility(View.VISIBLE);
		} else {
			titleClose.setVisibility(View.GONE);
		}
	}

	/**
	 * 返回上级页面
	 */
	private void goback() {
		if (webView.canGoBack()) {
			webView.goBack();
			showClose();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, including when goback finishes the page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goback();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
