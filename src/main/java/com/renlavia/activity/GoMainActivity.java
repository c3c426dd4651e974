/*
 * Splash screen that waits 2000 ms and then opens the school picker (SnackBarActivity with
 * isChoice=1) when no school id is saved, or MainActivity otherwise, finishing itself either way.
 * The delayed task is posted on a Handler, and onDestroy removes it so leaving early launches
 * nothing.
 */
package com.renlavia.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.renlavia.msshopping.R;
import com.renlavia.tool.Tool;

/**
 * @Package com.renlavia.activity
 * @Description: 启动页
 */
public class GoMainActivity extends BaseActivity {

	/**
	 * Created with the activity on the main thread, so the delayed Runnable runs on the UI thread.
	 */
	private Handler handler = new Handler();

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_goto_main_layout);
	}

	@Override
	protected void initTitle() {

	}

	@Override
	protected void initLayout() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent();
				// An empty stored "schoolID" means no school has been chosen yet, so the user is
				// sent to choose one.
				if (Tool.isStringEmpty(Tool.getString(GoMainActivity.this,
						"schoolID", ""))
						|| Tool.isStringEmpty(Tool.getString(GoMainActivity.this,
						"schoolID", ""))) {
					// Marks the picker as opened from startup; the value is later passed on to the
					// dormitory screen's number adapter.
					intent.putExtra("isChoice",1);
					intent.setClass(GoMainActivity.this, SnackBarActivity.class);
					startActivity(intent);
					finish();
				} else {
					intent.setClass(GoMainActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		// 启动页关闭后不再跳转
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
