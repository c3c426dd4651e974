// Stand-in for WeChat's callback interface: IWXAPI.handleIntent passes the payment answer to onResp.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * WeChat's interface also declares onReq(BaseReq); this one has only onResp.
 */
public interface IWXAPIEventHandler {
	void onResp(BaseResp resp);
}
