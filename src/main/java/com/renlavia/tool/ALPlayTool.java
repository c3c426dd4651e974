/*
 * Builds an Alipay order string from the order id, subject, price and notify URL. It then runs the
 * blocking SDK pay call on a new thread and posts the result string to the caller's handler as
 * message 1.
 */
package com.renlavia.tool;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.renlavia.net.URL;

/**
 * 支付宝支付，结果以 what=1 的消息交给 handler
 */
public class ALPlayTool {

	public static void pay(View v, final Activity activity, final Handler handler, String ordId, String subject, String price) {
		// The subject is used as both subject and body, and the values go in as they are, inside
		// quotes.
		final String orderInfo = "out_trade_no=\"" + ordId + "\"&subject=\"" + subject + "\"&body=\"" + subject + "\"&total_fee=\"" + price
				+ "\"&notify_url=\"" + URL.ZFCALLBACK + "\"";
		// 支付调用会阻塞，放在子线程中
		new Thread(new Runnable() {

			@Override
			public void run() {
				handler.obtainMessage(1, new PayTask(activity).pay(orderInfo)).sendToTarget();
			}
		}).start();
	}
}
