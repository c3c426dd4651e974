// Stand-in for WeChat's response: errCode 0 is paid, -2 is cancelled (unpaid).
package com.tencent.mm.sdk.modelbase;

/**
 * WeChat's BaseResp is abstract, with errStr, transaction and getType(); here only errCode.
 */
public class BaseResp {
	public int errCode;
}
