// Stand-in for WeChat's API factory: its IWXAPI answers every payment unpaid (errCode -2); only a
// test's own setPayErrCode call sets another answer.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	static volatile int payErrCode = -2;

	/**
	 * WeChat's createWXAPI also takes an appId; this one takes only a context.
	 */
	public static IWXAPI createWXAPI(Context context) {
		return new IWXAPI(context);
	}

	public static void setPayErrCode(int errCode) {
		payErrCode = errCode;
	}
}
