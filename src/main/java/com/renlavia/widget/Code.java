/*
 * Turns a button into a 60-second countdown: time() greys and disables it, then run updates the
 * text every second, and when the count runs out it resets to 60, becomes clickable and blue
 * again, and shows a fixed label.
 */
package com.renlavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.renlavia.msshopping.R;

public class Code extends Button implements Runnable{
	private int time=60;
	public Code(Context context) {
		super(context);
	}

	public Code(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Code(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public void time(){
		setClickable(false);
		setTag(getText().toString());
		setBackgroundResource(R.drawable.gray_btn_5dp);
		run();
	}
	@Override
	public void run() {
		// Each pass shows the count, then decrements it, so the text goes from 60s down to 1s
		// before the reset branch runs.
		if(time>0){
			setText(time+"s");
			time--;
			postDelayed(this, 1000);
		}else{
			time=60;
			setClickable(true);
			setText("获取验证码");
			removeCallbacks(this);
			setBackgroundResource(R.drawable.blue_btn_5dp);
		}
	}

}
