/*
 * Callback pair that NetUtils uses to hand back results, tagged by request.
 */
package com.renlavia.net;

public interface NetCallBack {
	public void getSuccessData(String json, String tag);

	public void getErrorData(String json, String tag);
}
