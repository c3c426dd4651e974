/*
 * Receives the WeChat payment result through the SDK's intent handling and closes itself in either
 * case. On success it flags the payment page for refresh, opens the order detail for the order id
 * stored on that page, and finishes the payment page if it is still set. On any other result it
 * shows a failure toast.
 */
package com.renlavia.msshopping.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renlavia.activity.OrderDetailActivity;
import com.renlavia.activity.PlayActivity;
import com.renlavia.tool.Tool;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页面，没有布局
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this).handleIntent(getIntent(), this);
	}

	@Override
	public void onResp(BaseResp resp) {
		// errCode 0 is success; every other code takes the failure branch.
		if (resp.errCode == 0) {
			// 支付成功：刷新订单列表，打开订单详情并关闭支付页面
			PlayActivity.isfresh = true;
			Intent intent = new Intent();
			intent.setClass(this, OrderDetailActivity.class);
			intent.putExtra(OrderDetailActivity.IDTAG, PlayActivity.wxID);
			startActivity(intent);
			if (PlayActivity.playactivity != null) {
				PlayActivity.playactivity.finish();
			}
		} else {
			Tool.ToastShow(this, "支付失败");
		}
		// Runs in both branches, since this page has no layout to show.
		finish();
	}
}
