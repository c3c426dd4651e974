/*
 * Subclasses supply the three setup steps and onClick, because the class implements
 * View.OnClickListener without defining it. The error helpers look views up by id on each call and
 * keep no state.
 */
package com.renlavia.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavia.msshopping.R;

/**
 * 页面基类：依次初始化内容、标题栏和布局（初始化内容时已 finish 则不再往下初始化），并提供异常提示层。
 * 布局中没有 error_rl 时，异常提示相关方法不做任何事。
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();
		// A subclass may call finish() inside initContentView; returning here keeps initTitle and
		// initLayout from running on a page that is already closing.
		if (isFinishing()) {
			return;
		}
		initTitle();
		initLayout();
	}

	/**
	 * 初始化内容区域
	 */
	protected abstract void initContentView();

	/**
	 * 初始化标题栏
	 */
	protected abstract void initTitle();

	/**
	 * 初始化内容布局
	 */
	protected abstract void initLayout();

	/**
	 * 显示异常
	 * @param isClick 是否可以点击
	 * @param content 文字
	 */
	protected void showError(boolean isClick, String content) {
		View errorView = findViewById(R.id.error_rl);
		if (errorView != null) {
			errorView.setVisibility(View.VISIBLE);
			// Clickability decides whether the listener from setErrorAction can fire.
			errorView.setClickable(isClick);
			TextView contentTV = (TextView) errorView.findViewById(R.id.error_content_tv);
			contentTV.setText(content);
			// error_iv is looked up on the whole page, not inside errorView, and its drawable must
			// be an AnimationDrawable or the cast throws.
			ImageView errorIV = (ImageView) findViewById(R.id.error_iv);
			((AnimationDrawable) errorIV.getDrawable()).start();
		}
	}

	/**
	 * 关闭异常
	 */
	protected void closeError() {
		View errorView = findViewById(R.id.error_rl);
		if (errorView != null) {
			errorView.setVisibility(View.GONE);
			ImageView errorIV = (ImageView) findViewById(R.id.error_iv);
			((AnimationDrawable) errorIV.getDrawable()).stop();
		}
	}

	/**
	 * 点击异常所做的事
	 */
	protected void setErrorAction(View.OnClickListener l) {
		View errorView = findViewById(R.id.error_rl);
		if (errorView != null) {
			errorView.setOnClickListener(l);
		}
	}
}
