/*
 * A BaseViewPager with only the attribute constructor, so it is built from XML layouts and
 * inherits the swipe switch.
 */
package com.renlavia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 主界面的页面容器，由底部按钮切换（setScanScroll(false) 关闭滑动）
 */
public class CustomViewPager extends BaseViewPager {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
