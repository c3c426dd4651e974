// Stand-in for WeChat's API: sendReq starts <package>.wxapi.WXPayEntryActivity with the answer
// (errCode -2, unpaid, unless a test set another), and handleIntent hands it to onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class IWXAPI {
	private static final String ERR_CODE = "errCode";
	private final Context context;

	IWXAPI(Context context) {
		this.context = context;
	}

	/**
	 * Ignores every field of req; WeChat's sendReq returns a boolean, this returns nothing.
	 */
	public void sendReq(PayReq req) {
		Intent intent = new Intent();
		intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
		intent.putExtra(ERR_CODE, WXAPIFactory.payErrCode);
		context.startActivity(intent);
	}

	public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
		BaseResp resp = new BaseResp();
		resp.errCode = intent.getIntExtra(ERR_CODE, -2);
		handler.onResp(resp);
	}
}
