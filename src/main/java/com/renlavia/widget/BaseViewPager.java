/*
 * A ViewPager whose swiping can be switched off: when the flag is false, both touch hooks return
 * false before ViewPager sees the event, so drags go to parents or children while code can still
 * change the page.
 */
package com.renlavia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关闭手势滑动的 ViewPager，关闭后 setCurrentItem 仍然有效
 */
public class BaseViewPager extends ViewPager {
	private boolean scanScroll = true;

	public BaseViewPager(Context context) {
		super(context);
	}

	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScanScroll(boolean scanScroll) {
		this.scanScroll = scanScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The short-circuit means ViewPager's own drag handling is not even called while scrolling
		// is off.
		return scanScroll && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scanScroll && super.onInterceptTouchEvent(ev);
	}
}
