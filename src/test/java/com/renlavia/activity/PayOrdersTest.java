/*
 * Places orders directly on the server through call, order and login, which sets MainActivity.user
 * and stores the id and token as the login screen does. It then drives PlayActivity, the orders
 * tab of MainActivity and OrderDetailActivity. Balance, Alipay and WeChat payments are checked on
 * screen and by asking the server for the fund and the order state. The Alipay and WeChat answers
 * are set through static calls on PayTask and WXAPIFactory, so the tests that change them restore
 * them in finally.
 */
package com.renlavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.renlavia.AppCase;
import com.renlavia.bean.MyOrderBean;
import com.renlavia.bean.ProductOrderDetailBean;
import com.renlavia.bean.UserBean;
import com.renlavia.msshopping.R;
import com.renlavia.msshopping.wxapi.WXPayEntryActivity;
import com.renlavia.tool.Tool;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying an order, the orders tab and an order's detail. */
public class PayOrdersTest extends AppCase {

	/** A call to the server as the app makes it; returns the answer's obj. */
	private static String call(String callBack, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new java.net.URL(
				"http://m.shop.example/Handler/App/" + callBack).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			// The answer is JSON; only its obj member is returned, as JSON text, so callers parse
			// it again.
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("obj").toString();
		}
	}

	/** Logs the demo user in, storing what LoginActivity stores. */
	private static void login() throws Exception {
		MainActivity.user = new Gson().fromJson(call("Student.ashx?callBack=StuLogin", "tel=" + PHONE + "&pwd=" + PASSWORD
				+ "&logtype=2&imei=0"), UserBean.class);
		Tool.putString(RuntimeEnvironment.getApplication(), "userID", MainActivity.user.getStu_id());
		Tool.putString(RuntimeEnvironment.getApplication(), "stu_token", MainActivity.user.getStu_token());
	}

	/** Places an order of num of product pro in the demo shop to address 501, paytype pay. */
	private static ProductOrderDetailBean order(int pay, String pro, int num) throws Exception {
		// pros is a one-entry JSON array, URL-encoded because it sits inside the form body.
		String pros = URLEncoder.encode("[{\"pro\":\"" + pro + "\",\"num\":\"" + num + "\"}]", "UTF-8");
		// Student 1001, address 501, house 11 and school 1 are fixed; only the pay type varies,
		// taking the values 0, 1 and 2 in these tests.
		return new Gson().fromJson(call("Order.ashx?callBack=PlaceOrder", "enter=2&regtype=2&imei=0&yzm=&bz=&stuid=1001"
				+ "&adrid=501&hidtkt=&agtid=1&hsid=11&schid=1&paytype=" + pay + "&pros=" + pros), ProductOrderDetailBean.class);
	}

	private static String fund() throws Exception {
		// Logs in again only to read the current balance.
		return new Gson().fromJson(call("Student.ashx?callBack=StuLogin", "tel=" + PHONE + "&pwd=" + PASSWORD), UserBean.class)
				.getStu_fund();
	}

	private static int serverState(String ordId) throws Exception {
		return JsonParser.parseString(call("Order.ashx?callBack=LoadOrderDetail", "ordid=" + ordId)).getAsJsonObject()
				.getAsJsonObject("orderDetail").get("orderstate").getAsInt();
	}

	/** The orders tab of the main screen, once its list has come. */
	private static ListView ordersTab(MainActivity main, int rows) {
		click(main, R.id.order_rb);
		ListView list = (ListView) main.findViewById(R.id.my_order_list);
		// The adapter counts two entries besides the orders, and at least one row must be laid out
		// before rows are read.
		waitFor(() -> list.getAdapter().getCount() - 2 == rows && list.getChildCount() > 1);
		return list;
	}

	private static View row(ListView list, int i) {
		// Order i sits one place after the adapter's first entry, and child views are counted from
		// the first visible position.
		return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
	}

	private static String state(ListView list, int i) {
		return ((TextView) row(list, i).findViewById(R.id.order_state)).getText().toString();
	}

	private static void clickRow(ListView list, int i, int button) {
		row(list, i).findViewById(button).performClick();
		// Each list action asks for confirmation, and button two gives it.
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_button_two).performClick();
	}

	@Test
	public void payFromTheListByBalanceOpensTheDetail() throws Exception {
		chooseDemoBuilding();
		login();
		String id = order(0, "101", 2).getOrder().get(0).getOrd_id();
		MainActivity main = start(MainActivity.class);
		ListView list = ordersTab(main, 1);
		assertEquals("待付款", state(list, 0));
		row(list, 0).findViewById(R.id.play_order_btn).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		PlayActivity play = next(main, PlayActivity.class);
		assertEquals("微信", text(play, R.id.play_name_tv).getText().toString());
		// Two of product 101 make 5.00; the balance covers all of it, so nothing is left for
		// WeChat.
		assertEquals("￥5.00", text(play, R.id.should_play).getText().toString());
		assertEquals("￥0.00", text(play, R.id.need_play).getText().toString());
		click(play, R.id.play_submit);
		waitFor(play::isFinishing);
		// The 5.00 came out of the balance, leaving 15.00, and the server's order state becomes 1.
		assertEquals("15.00", fund());
		assertEquals(1, serverState(id));
		OrderDetailActivity detail = next(play, OrderDetailActivity.class);
		waitFor(() -> text(detail, R.id.right_btn).getText().toString().equals("去逛逛"));
		String screen = screenText(detail.getWindow().getDecorView());
		assertTrue(screen, screen.contains("支付成功") && screen.contains("提交订单") && screen.contains("微信"));
		// The orders list, still open behind the detail, shows the paid order as awaiting
		// delivery.
		waitFor(() -> "待配送".equals(state(list, 0)));
		click(detail, R.id.title_imageview_iv);
		// The title icon starts a tel: intent.
		assertEquals("tel:13900000011", shadowOf(detail).getNextStartedActivity().getData().toString());
	}

	@Test
	public void anUnpaidThirdPartyAnswerLeavesTheOrderUnpaid() throws Exception {
		login();
		ProductOrderDetailBean ali = order(2, "111", 4), wx = order(0, "131", 1);
		PlayActivity play = Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("data", ali).putExtra("open", 1))
				.setup().get();
		assertEquals("支付宝", text(play, R.id.play_name_tv).getText().toString());
		assertEquals(R.drawable.zfbtb, shadowOf(((ImageView) play.findViewById(R.id.play_icon_iv)).getDrawable())
				.getCreatedFromResId());
		// Four of product 111 cost 30.00, as the negative-balance test shows, so after the balance
		// 10.00 is left for Alipay.
		assertEquals("￥10.00", text(play, R.id.need_play).getText().toString());
		click(play, R.id.play_submit);
		// With PayTask's status at 6001, the value the tests restore, the payment fails and the
		// order stays in state 0.
		waitToast("支付失败");
		assertEquals(0, serverState(ali.getOrder().get(0).getOrd_id()));

		// Clears the earlier toast so the next check sees only the WeChat one.
		ShadowToast.reset();
		play = Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("data", wx).putExtra("open", 1)).setup().get();
		// user_cb is toggled before the submit, and the submit then goes to WeChat's entry
		// activity.
		click(play, R.id.user_cb);
		click(play, R.id.play_submit);
		Activity entry = next(play, WXPayEntryActivity.class);
		// With the error code at -2, the entry activity shows the failure toast and closes itself.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		assertEquals(0, serverState(wx.getOrder().get(0).getOrd_id()));
	}

	@Test
	public void paidThirdPartyAnswersOpenTheDetail() throws Exception {
		login();
		ProductOrderDetailBean ali = order(2, "111", 4), wx = order(0, "131", 1);
		try {
			PlayActivity play = Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("data", ali)).setup().get();
			PayTask.setResultStatus("8000");
			click(play, R.id.play_submit);
			// Status 8000 only leaves the result pending: a toast appears and the screen stays
			// open.
			waitToast("支付结果确认中");
			assertFalse(play.isFinishing());
			PayTask.setResultStatus("9000");
			click(play, R.id.play_submit);
			waitFor(play::isFinishing);
			// Status 9000 counts as paid: the screen closes and that order's detail opens.
			assertEquals(ali.getOrder().get(0).getOrd_id(), next(play, OrderDetailActivity.class).getIntent().getStringExtra("id"));

			WXAPIFactory.setPayErrCode(0);
			play = Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("data", wx)).setup().get();
			click(play, R.id.user_cb);
			click(play, R.id.play_submit);
			Activity entry = next(play, WXPayEntryActivity.class);
			// Error code 0 closes both screens, and the entry activity opens the detail.
			assertTrue(play.isFinishing() && entry.isFinishing());
			assertEquals(wx.getOrder().get(0).getOrd_id(), next(entry, OrderDetailActivity.class).getIntent().getStringExtra("id"));
		} finally {
			// Static values outlive the test, so they are put back even when an assert fails.
			PayTask.setResultStatus("6001");
			WXAPIFactory.setPayErrCode(-2);
			PlayActivity.isfresh = false; // set for an orders tab that this test never opens
		}
	}

	@Test
	public void theRemainderBeyondTheBalanceIsChargedInCents() throws Exception {
		server.setFund(PHONE, "-5.00");
		login();
		PlayActivity play = Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("data", order(2, "111", 4))).setup().get();
		assertEquals("￥30.00", text(play, R.id.need_play).getText().toString()); // a balance below zero adds nothing
		server.setFund(PHONE, "20.10");
		login();
		try {
			PayTask.setResultStatus("9000");
			PlayActivity part = Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("data", order(2, "101", 10)))
					.setup().get();
			// Ten of product 101 make 25.00, and 25.00 - 20.10 leaves 4.90 after the balance.
			assertEquals("￥4.90", text(part, R.id.need_play).getText().toString());
			click(part, R.id.play_submit); // 20.10 doesn't cover 25.00: Alipay takes the rest as 4.90
			// The wait also ends on the failure toast, so the assert below reports a failed
			// charge.
			waitFor(() -> part.isFinishing() || "支付失败".equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(part.isFinishing());
		} finally {
			PayTask.setResultStatus("6001");
		}
	}

	@Test
	public void cancelAndConfirmFromTheList() throws Exception {
		chooseDemoBuilding();
		login();
		// The order placed with pay type 1 is marked delivered, and the pay type 0 order stays
		// unpaid.
		String cod = order(1, "101", 2).getOrder().get(0).getOrd_id();
		String unpaid = order(0, "101", 1).getOrder().get(0).getOrd_id();
		server.deliver(cod);
		MainActivity main = start(MainActivity.class);
		ListView list = ordersTab(main, 2);
		// The newer, unpaid order is row 0 and gets cancelled; the delivered one at row 1 is
		// confirmed.
		clickRow(list, 0, R.id.cannel_order_btn);
		waitFor(() -> "已取消".equals(state(list, 0)));
		clickRow(list, 1, R.id.sure_order_btn);
		waitToast("订单已确认");
		// On the server the cancelled order is in state 3 and the confirmed one in state 4.
		assertEquals(3, serverState(unpaid));
		assertEquals(4, serverState(cod));
		waitFor(() -> "已完成".equals(state(list, 1)));
		row(list, 1).findViewById(R.id.see_order_btn).performClick();
		// see_order on a finished order opens the shop.
		assertEquals(ShoppingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theListPagesAndRefreshes() throws Exception {
		login();
		// Eleven orders make one full page of 10 plus one more.
		for (int i = 0; i < 11; i++) {
			order(0, "121", 1);
		}
		MainActivity main = start(MainActivity.class);
		ListView list = ordersTab(main, 10);
		View footer = (View) list.findViewById(R.id.xlistview_footer_content).getParent();
		footer.performClick();
		waitFor(() -> list.getAdapter().getCount() - 2 == 11);
		// A second footer tap finds nothing more to load and hides the footer.
		footer.performClick();
		waitFor(() -> footer.getVisibility() == View.GONE);
		String newest = order(0, "122", 1).getOrder().get(0).getOrd_id();
		long t = SystemClock.uptimeMillis();
		// A drag from y 50 to 600 in steps of 60 pulls the list down far enough to refresh on
		// release.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 60; y <= 600; y += 60) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
		// The refresh reloads the first page of 10, with the newest order at adapter position 1,
		// just after the leading extra entry.
		waitFor(() -> list.getAdapter().getCount() - 2 == 10 && newest.equals(
				((MyOrderBean) list.getAdapter().getItem(1)).getOrd_id()));
	}
}
