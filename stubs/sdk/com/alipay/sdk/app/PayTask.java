// Stand-in for Alipay's PayTask: pay() answers unpaid (resultStatus 6001); only a test's own
// setResultStatus call makes later pay() calls answer with another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	public static void setResultStatus(String status) {
		resultStatus = status;
	}

	public String pay(String orderInfo) {
		return "resultStatus={" + resultStatus + "};result={};memo={}";
	}
}
