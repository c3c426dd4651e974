/*
 * Walks the ordering flow: fill the shop's cart, press choise_ok to price it and open
 * CreateOrderActivity, then order by cash on delivery, as a guest with an SMS code, or with a
 * newly added address. Screens started by clicks are taken from the starting activity's shadow.
 * The results of finished screens are handed back through back, in the form onActivityResult
 * receives them. Stock, SMS codes and whether an account exists are set or checked through server.
 */
package com.renlavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavia.AppCase;
import com.renlavia.bean.FoodsBean;
import com.renlavia.msshopping.R;
import com.renlavia.tool.Tool;
import com.renlavia.widget.AutoScrollViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Shop, fill the cart and place an order. */
public class OrderTest extends AppCase {

	/**
	 * Logs in through the real login screen and waits until the static user is set.
	 */
	private static void login() {
		LoginActivity login = start(LoginActivity.class);
		text(login, R.id.username).setText(PHONE);
		text(login, R.id.password).setText(PASSWORD);
		click(login, R.id.login_submit);
		waitFor(() -> MainActivity.user != null);
	}

	/** Waits for the shop's products, then taps + n times on the row'th product of the hot list. */
	private static ShoppingActivity fill(ShoppingActivity shop, int row, int n) {
		// A filled shop message is taken as the sign that the products have arrived; with n at 0,
		// fill only waits.
		waitFor(() -> text(shop, R.id.shop_message_tv).length() > 0);
		for (int i = 0; i < n; i++) {
			((ListView) shop.findViewById(R.id.goods_list)).getChildAt(row).findViewById(R.id.goods_add).performClick();
		}
		return shop;
	}

	private static ShoppingActivity demoShop(int row, int n) {
		chooseDemoBuilding();
		return fill(start(ShoppingActivity.class), row, n);
	}

	/** "选好了": the cart is priced (GetOrderPros) and the order page opens. */
	private static CreateOrderActivity order(ShoppingActivity shop) {
		click(shop, R.id.choise_ok);
		// Pricing is a server call, so the order page starts asynchronously.
		return waitNext(shop, CreateOrderActivity.class);
	}

	private static <T extends Activity> T waitNext(Activity from, Class<T> cls) {
		// peekNextStartedActivity leaves the intent in place for next to consume.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from, cls);
	}

	private static String screen(Activity a) {
		return screenText(a.getWindow().getDecorView());
	}

	/** Hands the result of the finished activity back to the one that started it. */
	private static void back(Activity to, Activity from) {
		assertTrue(from.isFinishing());
		// Passes the finished activity's result code and intent to to, as its onActivityResult
		// would receive them, and fails first if from has not finished.
		shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void cashOnDeliveryWithCouponEndsInItsDetail() {
		login();
		MyAddressActivity addresses = start(MyAddressActivity.class);
		waitFor(() -> screen(addresses).contains("305"));
		((ListView) addresses.findViewById(R.id.my_address_list)).getChildAt(1).performClick(); // 501, house 11
		// Tapping the address row opens its building's shop; two at 7.50 give the count of 2 and
		// the 15.00 total.
		ShoppingActivity shop = fill(waitNext(addresses, ShoppingActivity.class), 1, 2); // 奥利奥 ×2
		assertEquals("2", text(shop, R.id.cart_number).getText().toString());
		assertEquals("￥15.00", text(shop, R.id.total_play).getText().toString());
		CreateOrderActivity co = order(shop);
		assertTrue(screen(co), screen(co).contains("王小明 305") && screen(co).contains("有1张可用"));
		click(co, R.id.use_coupon_ll);
		ChoiceCouponActivity coupons = next(co, ChoiceCouponActivity.class);
		((ListView) coupons.findViewById(R.id.coupon_list)).getChildAt(1).performClick(); // 901, worth 3
		click(coupons, R.id.check_ok);
		back(co, coupons);
		// The coupon worth 3 takes 15.00 down to 12.00.
		assertEquals("￥12.00", text(co, R.id.should_play).getText().toString());
		click(co, R.id.current_play_ll); // cash on delivery takes no coupon
		assertEquals("￥15.00", text(co, R.id.should_play).getText().toString());
		text(co, R.id.remark_et).setText("多放辣");
		// The order goes in as cash on delivery, so the detail shows no discount and the remark as
		// typed.
		click(co, R.id.creat_order_submit);
		OrderDetailActivity detail = waitNext(co, OrderDetailActivity.class);
		waitFor(() -> screen(detail).contains("货到付款"));
		assertEquals("￥15.00", text(detail, R.id.order_detail_play).getText().toString());
		assertEquals("￥0.00", text(detail, R.id.order_detail_privilege).getText().toString());
		assertEquals("多放辣", text(detail, R.id.order_detail_remark).getText().toString());
	}

	/**
	 * Phone used for guest orders; its SMS code is read back from server.
	 */
	private static final String GUEST = "13912345678";

	/** A guest's order page with typed receiver fields, submitted: the code pop-up that asks for the SMS code. */
	private static Dialog guestPop(CreateOrderActivity co) {
		text(co, R.id.dorm_et).setText("208");
		text(co, R.id.phone_et).setText(GUEST);
		text(co, R.id.name_et).setText("李雷");
		click(co, R.id.creat_order_submit);
		// The latest dialog may at first be some other dialog, so the wait also needs the code
		// field to be present in it.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pop_code_et) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** Types code into the pop-up and confirms it. */
	private static void submitCode(Dialog pop, String code) {
		((TextView) pop.findViewById(R.id.pop_code_et)).setText(code);
		pop.findViewById(R.id.pop_submit).performClick();
	}

	@Test
	public void anotherBuildingsShopReplacesTheLastOne() {
		chooseDemoBuilding();
		ActivityController<ShoppingActivity> c = Robolectric.buildActivity(ShoppingActivity.class).setup();
		ShoppingActivity shop = c.get();
		AutoScrollViewPager banner = (AutoScrollViewPager) shop.findViewById(R.id.shopping_banner_asvp);
		waitFor(() -> banner.getAdapter() != null);
		// Cycling the lifecycle below makes the shop load again for the new houseID.
		Tool.putString(shop, "houseID", "12"); // picked in DormitoryActivity; its shop is resting
		c.pause().stop().start().resume();
		ListView goods = (ListView) fill(shop, 0, 0).findViewById(R.id.goods_list);
		((FoodsBean) goods.getAdapter().getItem(0)).setBuy_number(1); // a count the shop's data may carry
		((BaseAdapter) goods.getAdapter()).notifyDataSetChanged();
		ShadowLooper.idleMainLooper();
		// Even with a count set, the remove button stays hidden in a resting shop.
		assertEquals(View.GONE, goods.getChildAt(0).findViewById(R.id.goods_remove).getVisibility());
		Tool.putString(shop, "houseID", "11");
		c.pause().stop().start().resume();
		fill(shop, 0, 0);
		// Switching back to house 11 must replace the banner, not add to it: one banner plus two
		// copies gives 3.
		assertEquals(3, banner.getAdapter().getCount()); // its banner and the two wrapping copies, once
	}

	@Test
	public void guestOrderWithItsCodeCreatesTheAccount() {
		// Three at 2.50 give the 7.50 expected on the payment screen.
		CreateOrderActivity co = order(demoShop(0, 3)); // 卫龙大面筋 ×3
		Dialog pop = guestPop(co);
		assertTrue(screenText(pop.getWindow().getDecorView()).contains("验证后将直接创建示例商城账号"));
		// A correct code makes the guest a logged-in user with that phone and goes straight on to
		// PlayActivity.
		submitCode(pop, server.smsCode(GUEST));
		PlayActivity play = waitNext(co, PlayActivity.class);
		assertEquals(GUEST, MainActivity.user.getStu_phone());
		assertTrue(screen(play), screen(play).contains("支付宝") && screen(play).contains("￥7.50"));
	}

	@Test
	public void aNewAccountsTypedReceiverIsOfferedOnItsNextOrder() {
		CreateOrderActivity co = order(demoShop(0, 1));
		submitCode(guestPop(co), server.smsCode(GUEST));
		waitNext(co, PlayActivity.class);
		CreateOrderActivity again = order(fill(start(ShoppingActivity.class), 0, 1));
		// The receiver typed in guestPop, with its name, dorm and phone, is offered as the address
		// of the next order.
		assertEquals("李雷 208\n" + GUEST, text(again, R.id.order_phone).getText().toString());
	}

	@Test
	public void guestWrongOrExpiredCodePlacesNoOrder() throws Exception {
		CreateOrderActivity co = order(demoShop(0, 1));
		Dialog pop = guestPop(co);
		// Appending a digit makes the code wrong; after expireSmsCodes even the right code is
		// refused.
		submitCode(pop, server.smsCode(GUEST) + "0");
		waitToast("验证码不正确");
		server.expireSmsCodes();
		submitCode(pop, server.smsCode(GUEST));
		waitToast("验证码丢失");
		assertTrue(pop.isShowing());
		assertNull(shadowOf(co).getNextStartedActivity());
		assertNull(MainActivity.user);
		// a guest order creates the account: the server still has none for this phone
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
				"http://m.shop.example/Handler/App/Order.ashx?callBack=testStuPhone").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("phone=" + GUEST).getBytes());
		assertTrue(new String(c.getInputStream().readAllBytes()).contains("\"state\":0"));
	}

	@Test
	public void addressAddedInTheManagerComesBackChosen() {
		login();
		CreateOrderActivity co = order(demoShop(0, 2));
		click(co, R.id.my_address_info);
		AddressManagerActivity manager = next(co, AddressManagerActivity.class);
		ListView list = (ListView) manager.findViewById(R.id.address_list);
		list.getChildAt(list.getChildCount() - 1).performClick(); // the "新增地址" footer
		Dialog add = ShadowDialog.getLatestDialog();
		((TextView) add.findViewById(R.id.address_dorm_et)).setText("410");
		((TextView) add.findViewById(R.id.address_name_et)).setText("韩梅梅");
		((TextView) add.findViewById(R.id.address_phone_et)).setText("13700001111");
		add.findViewById(R.id.add_address_submit).performClick();
		// Waits for the dialog to close and the new dorm to be listed; the new address is then the
		// first row.
		waitFor(() -> !add.isShowing() && screen(manager).contains("410"));
		list.getChildAt(0).performClick();
		// The manager finishes on the row tap, and its result fills in the order page's receiver.
		back(co, manager);
		assertEquals("韩梅梅 410\n13700001111", text(co, R.id.order_phone).getText().toString());
	}

	@Test
	public void stockLoweredAfterPricingGivesOutOfStock() {
		login();
		CreateOrderActivity co = order(demoShop(0, 4)); // 卫龙大面筋 ×4
		// Stock drops to 3 after the cart of 4 has been priced, so only the submit can catch it.
		server.setStock("101", 3);
		click(co, R.id.creat_order_submit);
		waitToast("超出库存");
		// Neither a payment screen nor a detail screen starts.
		assertNull(shadowOf(co).getNextStartedActivity());
	}
}
