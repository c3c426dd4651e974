/*
 * Covers the address list and the coupon list reached from the "mine" tab of a logged-in demo
 * user. Both tests start from mineTab and wait on ListView child counts, because rows arrive only
 * after the server answers. Address rows can be deleted in edit mode, or tapped to switch building
 * and open its shop. Coupon rows are split into a usable page and a spent page, and tapping a
 * usable coupon opens the shop. A newly registered user sees the empty message on both coupon
 * pages.
 */
package com.renlavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.renlavia.AppCase;
import com.renlavia.msshopping.R;
import com.renlavia.tool.Tool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MyAddressCouponTest extends AppCase {

	/** The main screen on its "mine" tab, with the demo user logged in through the login screen. */
	private static MainActivity mineTab() {
		chooseDemoBuilding();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.my_mss_rb);
		click(main, R.id.user_detail_ll);
		LoginActivity login = next(main, LoginActivity.class);
		text(login, R.id.username).setText(PHONE);
		text(login, R.id.password).setText(PASSWORD);
		click(login, R.id.login_submit);
		// Waiting for the login screen to finish, rather than for the user field, makes sure it
		// has closed before main is used.
		waitFor(() -> login.isFinishing());
		return main;
	}

	/** The list's shown rows, once there are n. */
	private static ListView rows(Activity a, int id, int n) {
		ListView l = (ListView) a.findViewById(id);
		// The wait holds out for exactly n rows, so a count left over from before a delete does
		// not pass.
		waitFor(() -> l.getChildCount() == n);
		return l;
	}

	private static String screen(Activity a) {
		return screenText(a.getWindow().getDecorView());
	}

	@Test
	public void listsDeletesAndShopsAtAnAddress() {
		MainActivity main = mineTab();
		click(main, R.id.my_address_ll);
		MyAddressActivity a = next(main, MyAddressActivity.class);
		ListView l = rows(a, R.id.my_address_list, 2);
		assertEquals("返回\n我的配送地址\n编辑\n理工学院南区5号楼612\n王小明 13800138000\n示例大学东区1号楼305\n王小明 13800138000\n",
				screen(a));
		// The title button toggles edit mode; in that mode a row tap asks to delete, and button
		// two of the dialog confirms.
		click(a, R.id.title_textview_tv);
		assertEquals("完成", text(a, R.id.title_textview_tv).getText().toString());
		l.getChildAt(1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_button_two).performClick();
		rows(a, R.id.my_address_list, 1);
		assertTrue(screen(a).contains("理工学院南区5号楼612") && !screen(a).contains("305"));
		// the server no longer holds it: a new visit lists one address
		rows(start(MyAddressActivity.class), R.id.my_address_list, 1);

		// Out of edit mode again, a row tap selects that address: its school and house ids and
		// names are stored, the screen closes, main is back on its home tab and the building's
		// shop opens.
		click(a, R.id.title_textview_tv);
		l.getChildAt(0).performClick();
		assertEquals("2 21 理工学院 南区5号楼", String.join(" ", Tool.getString(a, "schoolID", ""), Tool.getString(a, "houseID", ""),
				Tool.getString(a, "schoolName", ""), Tool.getString(a, "houseName", "")));
		assertTrue(a.isFinishing());
		assertEquals(0, ((ViewPager) main.findViewById(R.id.main_iframe)).getCurrentItem());
		assertEquals("理工学院南区5号楼", text(next(a, ShoppingActivity.class), R.id.title_textview_content).getText().toString());
	}

	@Test
	public void showsCouponsAndOpensTheShop() {
		MainActivity main = mineTab();
		click(main, R.id.my_discount_coupon_ll);
		MyCouponActivity a = next(main, MyCouponActivity.class);
		ViewPager pager = (ViewPager) a.findViewById(R.id.order_iframe);
		ListView usable = rows(a, R.id.coupon_list, 1);
		ListView spent = (ListView) pager.getChildAt(1).findViewById(R.id.coupon_list);
		waitFor(() -> spent.getChildCount() == 2);
		// The expiry lines hold dates, so they are stripped before comparing.
		assertEquals("3\n满10元可用\n还有30天过期\n", screenText(usable).replaceAll("有效期至.*\n", ""));
		assertEquals("5\n满20元可用\n已使用\n4\n满15元可用\n已过期\n", screenText(spent).replaceAll("有效期至.*\n", ""));
		click(a, R.id.unable_rb);
		assertEquals(1, pager.getCurrentItem());
		click(a, R.id.able_rb);
		// Tapping a usable coupon closes the list and opens the shop of the current building.
		usable.getChildAt(0).performClick();
		assertTrue(a.isFinishing());
		assertEquals("示例大学东区1号楼", text(next(a, ShoppingActivity.class), R.id.title_textview_content).getText().toString());

		// a new user has none: both tabs say so
		String phone = "13911112222";
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class,
				new Intent().putExtra(RegisterActivity.TYPENAME, RegisterActivity.REGISTER)).setup().get();
		text(r, R.id.phone_et).setText(phone);
		click(r, R.id.get_code);
		// The code sent by SMS is read back from server and typed in as a user would.
		waitFor(() -> server.smsCode(phone) != null);
		text(r, R.id.code_et).setText(server.smsCode(phone));
		text(r, R.id.password_et).setText("654321");
		text(r, R.id.sure_password_et).setText("654321");
		click(r, R.id.register_submit);
		waitFor(() -> r.isFinishing());
		MyCouponActivity none = start(MyCouponActivity.class);
		waitFor(() -> screen(none).equals("返回\n我的优惠券\n可用\n已失效\n亲没有优惠券\n亲没有优惠券\n"));
	}
}
