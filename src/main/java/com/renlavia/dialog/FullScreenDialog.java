/*
 * A dialog that stretches its window to the full screen once it is created, using whatever theme
 * the caller passes.
 */
package com.renlavia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;

/**
 * 全屏对话框，内容布局由使用者设置
 */
public class FullScreenDialog extends Dialog {

	public FullScreenDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 浮动主题在创建 DecorView 时会把窗口改回 WRAP_CONTENT，所以先创建再设置全屏
		getWindow().getDecorView();
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
}
