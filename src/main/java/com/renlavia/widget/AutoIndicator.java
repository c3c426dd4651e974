/*
 * Shows a row of non-clickable radio buttons as page dots: init builds one button per page and
 * checks the first, and Checked moves the checked state to a given index.
 */
package com.renlavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.renlavia.msshopping.R;

public class AutoIndicator extends LinearLayout {
	private Context context;
	private RadioButton[] rbs;

	public AutoIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		setOrientation(7);
	}

	/**
	 * Count must be at least one, since the first button is checked at the end; old buttons are
	 * removed first, so calling again rebuilds the row, and each button's id equals its index.
	 */
	public void init(int count) {
		removeAllViews();
		rbs=new RadioButton[count];
		for (int i = 0; i < count; i++) {
			RadioButton rb = new RadioButton(context);
			LayoutParams params = new LayoutParams(15, 15);
			params.weight=1.0f;
			params.leftMargin=4;
			rb.setLayoutParams(params);
			rb.setClickable(false);
			rb.setId(i);
			rb.setButtonDrawable(android.R.color.transparent);
			rb.setBackgroundResource(R.drawable.indicator_bg);
			addView(rb);
			rbs[i]=rb;
		}
		rbs[0].setChecked(true);
	}

	/**
	 * Every button is unchecked before the one at index is checked, so only one stays checked; an
	 * index outside the array leaves all unchecked, since the exception is caught after the
	 * clearing loop.
	 */
	public void Checked(int index) {
		try{
			for (RadioButton rb : rbs) rb.setChecked(false);
			rbs[index].setChecked(true);
		}catch(Exception e){
			
		}

	}
}
