/*
 * An EditText that shows a clear icon in the right compound-drawable slot while it has focus and
 * text, and empties itself when a touch lifts over that icon. Both focus and text changes
 * recompute the icon, so it appears once typing starts and goes away when the text empties or
 * focus leaves.
 */
package com.renlavia.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.renlavia.msshopping.R;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void showClear(boolean show) {
		Drawable[] drawables = getCompoundDrawables();
		Drawable clear = show ? getResources().getDrawable(R.drawable.edittext_clear) : null;
		// Keeps the left, top and bottom drawables as they were and swaps only the right one; the
		// icon drawable is loaded afresh on every call.
		setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], clear, drawables[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		showClear(focused && length() > 0);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		showClear(isFocused() && text.length() > 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 抬起的位置落在右侧图标上时清空
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null && event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
		}
		// The event still reaches EditText, so focus and cursor handling work as usual after
		// clearing.
		return super.onTouchEvent(event);
	}
}
