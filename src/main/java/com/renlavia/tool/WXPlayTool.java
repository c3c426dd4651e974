/*
 * Builds a pay request with order number, amount and description and hands it to the WeChat API
 * object created for the context.
 */
package com.renlavia.tool;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付，结果由 wxapi.WXPayEntryActivity 接收
 */
public class WXPlayTool {

	public void wxPlay(Context context, String ordNo, float yuan, String body) {
		PayReq req = new PayReq();
		req.outTradeNo = ordNo;
		// Rounding avoids float error, e.g. 19.99 yuan gives 1999 fen rather than the 1998 a plain
		// cast could give.
		req.totalFee = Math.round(yuan * 100); // 单位：分
		req.body = body;
		WXAPIFactory.createWXAPI(context).sendReq(req);
	}
}
