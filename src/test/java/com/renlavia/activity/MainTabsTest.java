/*
 * Drives the home and "mine" tabs of one MainActivity, clicking each entry and checking what it
 * starts: web pages by their title and loaded url, the shop by its currentType extra, and the
 * login screen where an entry needs a user. Each started intent is pulled off the main screen's
 * shadow right after its click, so every click is checked on its own. Stored "houseED", "schoolED"
 * and "wash" values and a login through LoginActivity change which page some entries open. The
 * second test checks how back moves between tabs.
 */
package com.renlavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.renlavia.AppCase;
import com.renlavia.msshopping.R;
import com.renlavia.tool.Tool;
import com.renlavia.widget.AutoScrollViewPager;
import com.renlavia.widget.CustomViewPager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MainTabsTest extends AppCase {
	/**
	 * Base of the shared app pages; the help, about and download urls are built on it.
	 */
	private static final String PAGE = "http://m.mall-app.example/AppPage/";

	/** Starts what from started, and checks the title bar and the url its WebView loaded. */
	private static Activity web(Activity from, Class<? extends Activity> cls, int titleId, String title, int webId, String url) {
		Activity a = next(from, cls);
		assertEquals(title, text(a, titleId).getText().toString());
		assertEquals(url, shadowOf((WebView) a.findViewById(webId)).getLastLoadedUrl());
		return a;
	}

	/**
	 * Most web screens share the title bar id and a view with id webview, so this form fills those
	 * in.
	 */
	private static Activity web(Activity from, Class<? extends Activity> cls, String title, String url) {
		return web(from, cls, R.id.title_wash_content, title, R.id.webview, url);
	}

	private static Intent shop(Activity main, int id, String type) {
		click(main, id);
		// getNextStartedActivity consumes the intent, so each shop call checks only the activity
		// its own click started.
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(ShoppingActivity.class.getName(), i.getComponent().getClassName());
		// A null type is the whole-shop entry, which opens ShoppingActivity without a category.
		assertEquals(type, i.getStringExtra("currentType"));
		return i;
	}

	@Test
	public void entriesOpenTheirPages() {
		chooseDemoBuilding();
		// These two codes come back later as the sch and hs parts of the wash page's cookie.
		Tool.putString(RuntimeEnvironment.getApplication(), "houseED", "a41f9d27c0"); // as DormitoryNumberAdapter stores them
		Tool.putString(RuntimeEnvironment.getApplication(), "schoolED", "e5c81a0f3b");
		MainActivity main = start(MainActivity.class);
		assertEquals("示例大学东区1号楼", text(main, R.id.title_main_content).getText().toString());
		AutoScrollViewPager banner = (AutoScrollViewPager) main.findViewById(R.id.main_banner_asvp);
		waitFor(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // Volley's ImageLoader hands on its answers 100 ms later
			return banner.getAdapter() != null;
		});
		assertEquals(4, banner.getAdapter().getCount()); // two banners and the two wrapping copies
		ViewGroup pager = (ViewGroup) banner.getChildAt(0);
		// The pager's visible page is the child whose left edge equals the pager's scroll offset;
		// only that one is clicked, and it opens the help guide.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				pager.getChildAt(i).performClick();
			}
		}
		web(main, WebTitleActivity.class, "新用户指南", PAGE + "help.html");
		shop(main, R.id.type_shop, null);
		shop(main, R.id.type_la, "辣条");
		shop(main, R.id.type_bing, "饼干");
		shop(main, R.id.type_water, "饮料");
		// Building the shop from the captured intent shows that the currentType extra really opens
		// the noodles category.
		Activity noodles = Robolectric.buildActivity(ShoppingActivity.class, shop(main, R.id.type_noddles, "泡面")).setup().get();
		waitFor(() -> screenText(noodles.findViewById(R.id.goods_list)).contains("合味道")); // opened on its category
		click(main, R.id.sign_in_ll);
		web(main, WebTitleActivity.class, " 如何翘起一栋楼", "http://m.shop.example/AppPage/HouseSign.html");
		// With no user and no "wash" value, the coupon entry leads to login; once "wash" is "0" it
		// opens a campaign web page instead.
		click(main, R.id.discount_coupon_ll);
		next(main, LoginActivity.class);
		Tool.putString(RuntimeEnvironment.getApplication(), "wash", "0");
		click(main, R.id.discount_coupon_ll);
		web(main, WebTitleActivity.class, "致青春的你，夜猫子的福利", "http://z.maka.im/pcviewer/XHKV5TNW");

		click(main, R.id.my_mss_rb);
		click(main, R.id.my_balance_ll);
		next(main, LoginActivity.class);
		click(main, R.id.my_help_ll);
		Activity help = next(main, HelpCenterActivity.class);
		assertEquals("帮助中心", text(help, R.id.title_textview_content).getText().toString());
		int[] rows = { R.id.help_play_ll, R.id.help_order_ll, R.id.help_coupon_ll, R.id.help_other_ll };
		String[] titles = { "支付问题", "订单问题", "优惠券问题", "其他问题" };
		// All four help rows load the same help page and differ only in the title they pass on.
		for (int i = 0; i < 4; i++) {
			click(help, rows[i]);
			web(help, WebTitleActivity.class, titles[i], PAGE + "help.html");
		}
		click(main, R.id.my_setting_ll);
		Activity setting = next(main, SettingActivity.class);
		click(setting, R.id.about_us_ll);
		web(setting, AboutUsActivity.class, "关于我们", PAGE + "about.html");

		click(main, R.id.user_detail_ll);
		Activity login = next(main, LoginActivity.class);
		text(login, R.id.username).setText(PHONE);
		text(login, R.id.password).setText(PASSWORD);
		click(login, R.id.login_submit);
		// Login answers asynchronously, so this waits until the static MainActivity.user has been
		// set.
		waitFor(() -> MainActivity.user != null);
		click(main, R.id.my_balance_ll);
		// Once logged in, the balance entry opens the points page with the user's id in its query
		// instead of login.
		web(main, MyCoinWebActivity.class, R.id.title_textview_content, "我的积分", R.id.webview,
				"http://m.shop.example/AppPage/myintegral.html?stuid=1001");
		click(main, R.id.my_share_ll);
		Activity share = web(main, ShareWebActivity.class, "推荐用户得优惠", "http://m.shop.example/AppPage/share.html");
		click(share, R.id.title_wash_iv);
		Intent sheet = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
		// The share button wraps a send intent in a chooser; its text is the page title, a space,
		// then the download page url.
		assertEquals("推荐用户得优惠 " + PAGE + "download.html",
				((Intent) sheet.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		click(main, R.id.main_rb);
		// Logged in and with "wash" at "1", the same coupon entry opens WashWebActivity instead of
		// a titled web page.
		Tool.putString(RuntimeEnvironment.getApplication(), "wash", "1");
		click(main, R.id.discount_coupon_ll);
		web(main, WashWebActivity.class, R.id.title_wash_content, "污渍回收站", R.id.wash_web, "http://m.shop.example/wash");
		// The cookie joins the stored school and house codes with a stu value.
		assertEquals("Stu=sch=e5c81a0f3b&hs=a41f9d27c0&stu=5d41402abc4b2a76b9719d911017c592",
				CookieManager.getInstance().getCookie("http://m.shop.example/wash"));
	}

	@Test
	public void tabsSwitchAndBackReturnsHome() {
		chooseDemoBuilding();
		MainActivity main = start(MainActivity.class);
		CustomViewPager tabs = (CustomViewPager) main.findViewById(R.id.main_iframe);
		click(main, R.id.order_rb);
		assertEquals(1, tabs.getCurrentItem());
		click(main, R.id.my_mss_rb);
		assertEquals(2, tabs.getCurrentItem());
		// Back from a non-home tab returns to tab 0 without a toast; only a back on the home tab
		// shows the exit warning, and even then the activity does not finish.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, tabs.getCurrentItem());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}
}
