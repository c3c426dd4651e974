// Stand-in for WeChat Pay's payment request: only the fields the app fills.
package com.tencent.mm.sdk.modelpay;

/**
 * WeChat's PayReq has no such fields; it carries appId, partnerId, prepayId, nonceStr, timeStamp,
 * packageValue and sign.
 */
public class PayReq {
	public String outTradeNo;
	public int totalFee;
	public String body;
}
