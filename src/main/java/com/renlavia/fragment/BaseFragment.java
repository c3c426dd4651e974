/*
 * Gives subclass fragments a shared error overlay, found by id inside their inflated `view`, and
 * reports page visits to StatService on resume and pause. Subclasses must assign `view` before
 * they call showError, closeError or setErrorDo, because each of these looks the overlay up again
 * on every call. If a layout has no error_rl, all three do nothing.
 */
package com.renlavia.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renlavia.msshopping.R;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{

	/**
	 * Assigned by subclasses in onCreateView; every helper below searches it, so calling one
	 * before it is set throws a NullPointerException.
	 */
	protected View view;

	private ImageView errorIV;
	private View errorView;
	
	/**
	 * 显示异常 
	 * @param isClick 是否可以点击
	 * @param content  文字
	 */
	protected void showError(boolean isClick,String content){
		errorView = view.findViewById(R.id.error_rl);
		errorIV = (ImageView) view.findViewById(R.id.error_iv);
		// A layout with error_rl is expected to also hold error_iv with an AnimationDrawable,
		// since the cast below relies on it.
		if(errorView!= null){
			errorView.setVisibility(View.VISIBLE);
			// With false the overlay takes no taps, so the listener from setErrorDo stays silent;
			// MyCouponFragment passes false for an empty list and true for a network failure.
			errorView.setClickable(isClick);
			TextView contentTV = (TextView) errorView.findViewById(R.id.error_content_tv);
			contentTV.setText(content);
			AnimationDrawable animationDrawable = (AnimationDrawable) errorIV.getDrawable();
			animationDrawable.start();
		}
	}
	/**
	 * 关闭异常
	 */
	protected void closeError(){
		errorView = view.findViewById(R.id.error_rl);
		errorIV = (ImageView) view.findViewById(R.id.error_iv);
		if(errorView!= null){
			// GONE also frees the overlay's space in the layout; the stop pairs with the start in
			// showError.
			errorView.setVisibility(View.GONE);
			AnimationDrawable animationDrawable = (AnimationDrawable) errorIV.getDrawable();
			animationDrawable.stop();
		}
	}
	/**
	 * 点击异常所做的事
	 * @param listener
	 */
	protected void setErrorDo(View.OnClickListener listener){
		errorView = view.findViewById(R.id.error_rl);
		if(errorView!= null){
			errorView.setOnClickListener(listener);
		}
	}
	
	@Override
	public void onResume() {
		StatService.onResume(getActivity());
		super.onResume();
	}
	@Override
	public void onPause() {
		StatService.onPause(getActivity());
		super.onPause();
	}
}
