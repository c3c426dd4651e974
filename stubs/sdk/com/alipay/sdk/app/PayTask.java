// Stand-in for Alipay's PayTask: pay() answers unpaid (resultStatus 6001); only a test's own
// setResultStatus call makes later pay() calls answer with another status. Like the gateway, it
// refuses (4000) an order whose total_fee is not yuan with at most two decimals.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile String resultStatus = "6001";

	/**
	 * Unlike Alipay's, this ignores the activity.
	 */
	public PayTask(Activity activity) {
	}

	public static void setResultStatus(String status) {
		resultStatus = status;
	}

	public String pay(String orderInfo) {
		String status = orderInfo.matches(".*&total_fee=\"\\d+(\\.\\d{1,2})?\".*") ? resultStatus : "4000";
		return "resultStatus={" + status + "};result={};memo={}";
	}
}
