/*
 * Covers choosing a school and building on the first run: the launcher splash leads to the picker,
 * which guesses a school from the last known location and lists regions and their schools. Picking
 * a building stores the choice, returns a result to the picker and opens the main screen. The
 * other tests cover the form for applying to open a shop and the error overlay shown when the
 * network fails. rows and tapRow let the main looper run so the lists are laid out before they
 * read or tap rows.
 */
package com.renlavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import com.renlavia.AppCase;
import com.renlavia.msshopping.R;
import com.renlavia.tool.Tool;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Choosing a school and a dorm building on the first run, and applying to open a shop. */
public class SchoolPickTest extends AppCase {

	@Before
	public void noMainScreen() {
		// MainActivity.mainActivity is static and outlives a test, so it is cleared before each
		// test starts.
		MainActivity.mainActivity = null;
	}

	/** The rows of a list as shown, one "texts" entry per row. */
	private static String rows(Activity a, int list) {
		// Only child views that are laid out are read, so a list longer than the screen gives only
		// its visible rows. Each row is trimmed, its line breaks become spaces and a '|' follows
		// it: a two-line row gives "1号楼 营业中|".
		ListView lv = (ListView) a.findViewById(list);
		ShadowLooper.idleMainLooper();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getChildCount(); i++) {
			sb.append(screenText(lv.getChildAt(i)).trim().replace('\n', ' ')).append('|');
		}
		return sb.toString();
	}

	/**
	 * The index counts laid-out children, not adapter positions. Idling after the click runs
	 * whatever work the click posted.
	 */
	private static void tapRow(Activity a, int list, int i) {
		((ListView) a.findViewById(list)).getChildAt(i).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void pickFromTheLauncherToTheChosenBuilding() {
		assertTrue(start(DormitoryActivity.class).isFinishing()); // no school passed or stored yet
		// The fix is set as the GPS provider's last known location; the picker's guess must come
		// from it.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.998);
		fix.setLongitude(116.311);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		GoMainActivity splash = Robolectric.buildActivity(GoMainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Two seconds of main-looper time pass, so the splash's delayed step runs and the next
		// screen is started.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		SnackBarActivity picker = next(splash, SnackBarActivity.class);
		// The wait ends only when both the guessed school and the first region's school list have
		// loaded.
		waitFor(() -> text(picker, R.id.current_school).getText().toString().equals("猜你在：示例大学")
				&& rows(picker, R.id.school_list).equals("示例大学|理工学院|"));
		assertEquals("北京|上海|", rows(picker, R.id.territory_list));
		// Tapping the second region, 上海, replaces the school list with that region's schools.
		tapRow(picker, R.id.territory_list, 1);
		assertEquals("海滨大学|", rows(picker, R.id.school_list));
		// Tapping the guessed school opens the dorm screen for 示例大学 even though another region is
		// now listed.
		click(picker, R.id.current_school);
		DormitoryActivity dorm = next(picker, DormitoryActivity.class);
		waitFor(() -> rows(dorm, R.id.dormitory_list).equals("东区|西区|"));
		assertEquals("示例大学", text(dorm, R.id.title_textview_content).getText().toString());
		assertEquals("1号楼 营业中|2号楼 休息中|", rows(dorm, R.id.dormitory_number_list));
		tapRow(dorm, R.id.dormitory_number_list, 0);
		// These are the keys and values the pick must store. The two ED values are compared
		// exactly as given.
		String[][] stored = { { "schoolID", "1" }, { "schoolName", "示例大学" }, { "houseID", "11" },
				{ "houseName", "东区1号楼" }, { "wash", "1" }, { "houseED", "a41f9d27c0" }, { "schoolED", "e5c81a0f3b" } };
		for (String[] p : stored) {
			// The key is passed as the assertion message, so a failure names the entry that
			// differs.
			assertEquals(p[0], p[1], Tool.getString(dorm, p[0], null));
		}
		assertTrue(dorm.isFinishing());
		// Robolectric does not hand one activity's result to another, so the dorm screen's result
		// code and data are delivered to the picker by hand. The picker must then finish.
		shadowOf(picker).receiveResult(new Intent(picker, DormitoryActivity.class), shadowOf(dorm).getResultCode(),
				shadowOf(dorm).getResultIntent());
		assertTrue(picker.isFinishing());
		MainActivity main = next(dorm, MainActivity.class);
		ShadowLooper.idleMainLooper();
		// The main screen's text must begin with the school and building names joined.
		assertTrue(screenText(main.getWindow().getDecorView()).startsWith("示例大学东区1号楼\n"));
	}

	@Test
	public void applyToOpenAShopForABuildingWithout() {
		SnackBarActivity picker = start(SnackBarActivity.class);
		waitFor(() -> rows(picker, R.id.school_list).equals("示例大学|理工学院|"));
		tapRow(picker, R.id.school_list, 0);
		DormitoryActivity dorm = next(picker, DormitoryActivity.class);
		waitFor(() -> rows(dorm, R.id.dormitory_list).equals("东区|西区|"));
		tapRow(dorm, R.id.dormitory_list, 1);
		// A building without a shop shows a single row offering to open one.
		assertEquals("3号楼 我要开店|", rows(dorm, R.id.dormitory_number_list));
		tapRow(dorm, R.id.dormitory_number_list, 0);
		// The confirmation dialog's yes button leads to the application form.
		ShadowDialog.getLatestDialog().findViewById(R.id.create_yes).performClick();
		ApplyOnlineActivity apply = next(dorm, ApplyOnlineActivity.class);
		assertEquals("示例大学", text(apply, R.id.apply_school_et).getText().toString());
		assertEquals("3号楼", text(apply, R.id.apply_house_et).getText().toString());
		// An empty form is refused on the name first.
		click(apply, R.id.apply_submit);
		waitToast("姓名不能为空");
		String phone = "13912345678";
		text(apply, R.id.apply_phone_et).setText(phone);
		click(apply, R.id.apply_get_code);
		// The button's label turns into the "60s" countdown once a code has been asked for.
		waitFor(() -> text(apply, R.id.apply_get_code).getText().toString().equals("60s"));
		text(apply, R.id.apply_username_et).setText("张三");
		text(apply, R.id.apply_code_et).setText(server.smsCode(phone));
		click(apply, R.id.apply_submit);
		waitToast("申请成功");
		assertTrue(apply.isFinishing());
		// The server keeps each application as a map of form fields. hsid 13 is the id the form
		// sent for 3号楼.
		Map<String, String> a = server.applications().get(0);
		assertEquals("13 3号楼 示例大学 张三 " + phone,
				String.join(" ", a.get("hsid"), a.get("txtHouse"), a.get("txtSchool"), a.get("txtName"), a.get("txtPhone")));
	}

	@Test
	public void errorOverlayAsksAgainOnTap() {
		// The server is down before the picker starts, so its first load fails and shows the
		// overlay.
		server.stop();
		try {
			SnackBarActivity picker = start(SnackBarActivity.class);
			View error = picker.findViewById(R.id.error_rl);
			waitFor(() -> error.getVisibility() == View.VISIBLE);
			assertEquals("网络崩溃啦", text(picker, R.id.error_content_tv).getText().toString());
			server.start();
			// Tapping the overlay asks again; the list must load and the overlay must go away.
			click(picker, R.id.error_rl);
			waitFor(() -> rows(picker, R.id.school_list).equals("示例大学|理工学院|"));
			assertEquals(View.GONE, error.getVisibility());
		} finally {
			// The server is started again in finally as well, so a failed assertion does not leave
			// it stopped for later tests.
			server.start();
		}
	}
}
