/*
 * Drives the account screens end to end against the stub server: each test starts real activities
 * through Robolectric, types into fields, clicks buttons and waits on toasts or server state
 * instead of fixed delays. The helpers chain: askCode has the server send an SMS code, submit
 * posts the form, and login or loggedIn fill the login form. Results are passed between screens by
 * hand, and MainActivity's lifecycle is replayed to see what the my tab shows after other screens
 * close.
 */
package com.renlavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.renlavia.AppCase;
import com.renlavia.msshopping.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Register, reset a password, log in, stay logged in, log out. */
public class AccountTest extends AppCase {
	/**
	 * Used for registering, so it must not already be a user in the server's data.
	 */
	private static final String NEW_PHONE = "13900139000";

	/**
	 * Kept as a controller so later steps can drive the same MainActivity through pause, stop,
	 * restart and resume.
	 */
	private ActivityController<MainActivity> main;

	/** Starts the main screen on the "my" tab and returns its text. */
	private String myTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// Opening the tab first puts the user header on screen; screenText skips views laid out
		// with no width.
		click(main.get(), R.id.my_mss_rb);
		return screenText(main.get().findViewById(R.id.user_detail_ll));
	}

	/** Back on the main screen after another screen closed; returns the "my" tab's header. */
	private String backToMain() {
		// Replays coming back to this screen, so whatever the activity refreshes on return has run
		// before the header's text is read.
		main.pause().stop().restart().resume();
		return screenText(main.get().findViewById(R.id.user_detail_ll));
	}

	/** Fills the register / find-back form, asking the server for the SMS code (or using code). */
	private RegisterActivity fill(RegisterActivity reg, String phone, String code, String pwd) {
		String sent = askCode(reg, phone);
		// A null code means the one the server sent; a given code tests rejection.
		submit(reg, code == null ? sent : code, pwd);
		return reg;
	}

	private String askCode(RegisterActivity reg, String phone) {
		text(reg, R.id.phone_et).setText(phone);
		click(reg, R.id.get_code);
		// The click sends the request in the background; the server records the code, so polling
		// it shows when the request arrived.
		waitFor(() -> server.smsCode(phone) != null);
		return server.smsCode(phone);
	}

	private void submit(RegisterActivity reg, String code, String pwd) {
		text(reg, R.id.code_et).setText(code);
		text(reg, R.id.password_et).setText(pwd);
		text(reg, R.id.sure_password_et).setText(pwd);
		click(reg, R.id.register_submit);
	}

	private void login(Activity login, String phone, String pwd) {
		text(login, R.id.username).setText(phone);
		text(login, R.id.password).setText(pwd);
		click(login, R.id.login_submit);
	}

	private void loggedIn(LoginActivity login, String phone, String pwd) {
		login(login, phone, pwd);
		// On success the login screen finishes, which is what ends the wait.
		waitFor(login::isFinishing);
	}

	@Test
	public void registerLogOutAndLogInAgain() {
		// Each test that registers or opens the my tab first stores the demo building.
		chooseDemoBuilding();
		// With nobody logged in, the header shows the login/register prompt.
		assertTrue(myTab().contains("登录/注册"));
		click(main.get(), R.id.user_detail_ll);
		LoginActivity login = next(main.get(), LoginActivity.class);
		click(login, R.id.title_textview_tv);
		// Counted before registering to show that the code request and the register request reuse
		// one queue's threads instead of starting another four.
		long threads = volleyThreads();
		RegisterActivity reg = fill(next(login, RegisterActivity.class), NEW_PHONE, null, "abc123");
		waitToast("注册成功");
		assertTrue(volleyThreads() - threads <= 4); // the code and the register share one cookie queue
		assertTrue(reg.isFinishing());
		ShadowActivity r = shadowOf(reg);
		// Robolectric does not return results on its own, so the register screen's result is
		// handed to the login screen as startActivityForResult would, and login then finishes.
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, r.getResultCode(), r.getResultIntent());
		assertTrue(login.isFinishing());
		assertTrue(backToMain().contains(NEW_PHONE));

		// Logging out from settings should bring back the prompt in the header.
		click(main.get(), R.id.my_setting_ll);
		SettingActivity setting = next(main.get(), SettingActivity.class);
		click(setting, R.id.user_quit);
		assertTrue(setting.isFinishing());
		assertTrue(backToMain().contains("登录/注册"));

		click(main.get(), R.id.user_detail_ll);
		login = next(main.get(), LoginActivity.class);
		// Logging in with the new password shows the account was stored on the server.
		loggedIn(login, NEW_PHONE, "abc123");
		assertTrue(backToMain().contains(NEW_PHONE));
	}

	@Test
	public void resetPasswordThenLogIn() {
		// Started alone; here the find-back link opens the same RegisterActivity.
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.find_back_password);
		RegisterActivity reg = fill(next(login, RegisterActivity.class), PHONE, null, "654321");
		waitToast("修改成功");
		assertTrue(reg.isFinishing());
		// The same login screen is used again after the reset screen closes.
		loggedIn(login, PHONE, "654321");
		// MainActivity.user is static and cleared in resetApp, so it holds only this test's login.
		assertEquals(PHONE, MainActivity.user.getStu_phone());
	}

	@Test
	public void autoLoginOnRestart() {
		chooseDemoBuilding();
		myTab();
		click(main.get(), R.id.user_detail_ll);
		LoginActivity login = next(main.get(), LoginActivity.class);
		loggedIn(login, PHONE, PASSWORD);
		// No late answer from the first session may set the user after the check below.
		dropPending();
		// After destroy no user may stay in memory, so the next start can only get one from the
		// saved id and token.
		main.pause().stop().destroy();
		assertEquals(null, MainActivity.user);

		main = Robolectric.buildActivity(MainActivity.class).setup();
		// Polls until the restarted screen's login answer has set the user.
		waitFor(() -> MainActivity.user != null);
		click(main.get(), R.id.my_mss_rb);
		assertTrue(screenText(main.get().findViewById(R.id.user_detail_ll)).contains(PHONE));
	}

	@Test
	public void wrongPasswordAndWrongCode() {
		LoginActivity login = start(LoginActivity.class);
		// An empty password and a wrong one each give their own toast, and neither sets a user.
		login(login, PHONE, "");
		waitToast("密码不能为空");
		login(login, PHONE, "bad");
		waitToast("用户账号或密码错误");
		assertEquals(null, MainActivity.user);

		chooseDemoBuilding();
		click(login, R.id.title_textview_tv);
		// A fixed wrong code; after rejection the form must stay open.
		RegisterActivity reg = fill(next(login, RegisterActivity.class), NEW_PHONE, "000000", "abc123");
		waitToast("验证码错误");
		assertFalse(reg.isFinishing());
	}

	@Test
	public void badPhoneAndExpiredCode() {
		chooseDemoBuilding();
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.title_textview_tv);
		RegisterActivity reg = next(login, RegisterActivity.class);
		// Ten digits fail isPhoneNumber, which toasts at once, so no wait is needed and no code is
		// asked for.
		text(reg, R.id.phone_et).setText("1380013800");
		click(reg, R.id.get_code);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		String code = askCode(reg, NEW_PHONE);
		// The server never got a request for the bad number.
		assertEquals(null, server.smsCode("1380013800"));
		// Expiring the codes after sending makes the otherwise correct code fail.
		server.expireSmsCodes();
		submit(reg, code, "abc123");
		waitToast("验证码失效");
		assertEquals(null, MainActivity.user);
	}
}
