package com.renlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.renlavia.activity.CreateOrderActivity;
import com.renlavia.activity.MainActivity;
import com.renlavia.activity.ShoppingActivity;
import com.renlavia.net.NetUtils;
import com.renlavia.server.StubServer;
import com.renlavia.tool.Tool;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Shared set-up for the job tests: the backend stand-in, a clean app state, and waiting for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	/** The demo user of the server's data file. */
	protected static final String PHONE = "13800138000", PASSWORD = "123456";

	protected StubServer server;

	@Before
	public void resetApp() {
		// One server is shared by all tests; reset gives each test fresh data.
		server = StubServer.shared();
		server.reset();
		// Static fields keep their values across tests in one JVM, so each one is cleared here.
		NetUtils.dialog = null;
		MainActivity.user = null;
		ShoppingActivity.choiceShop = null;
		CreateOrderActivity.addAddress.clear();
		CreateOrderActivity.casherDelId.clear();
	}

	/**
	 * Drops unanswered requests (such as the login screen's own GetInfo), so no late answer reaches the next test, and
	 * lets them finish: until one has, a later request for its URL waits behind it in the shared queue.
	 */
	@After
	public void dropPending() {
		if (NetUtils.getRequestQueue() != null) {
			waitFor(() -> {
				int[] left = { 0 };
				// Counts and cancels every request still in the queue; the wait ends once a pass
				// finds none left.
				NetUtils.getRequestQueue().cancelAll(r -> ++left[0] > 0);
				return left[0] == 0;
			});
		}
	}

	/** Runs the main looper until cond holds, while the server answers on other threads. */
	protected static void waitFor(BooleanSupplier cond) {
		// Polls for up to 15 seconds, every 20 ms. The main looper runs before each check so
		// posted callbacks execute.
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end;) {
			ShadowLooper.idleMainLooper();
			if (cond.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// Fails the test rather than returning, so callers need no check of their own.
		fail("timed out");
	}

	/** The live network threads of Volley's request queues, four a queue. */
	protected static long volleyThreads() {
		// Counts threads across every queue in the JVM, so tests compare the count before and
		// after an action.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
	}

	/** Waits for the toast with this text. */
	protected static void waitToast(String text) {
		// Compares only the latest toast; a matching toast that has already been replaced does not
		// count.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Starts the activity that from started last, and checks its class. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Removes the recorded intent, so the next call sees the next activity started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	protected static TextView text(Activity a, int id) {
		return (TextView) a.findViewById(id);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Runs whatever the click posted to the main thread before returning.
		ShadowLooper.idleMainLooper();
	}

	/** The visible text of a view tree, one text per line (a laid-out view of no width shows none). */
	protected static String screenText(View v) {
		StringBuilder sb = new StringBuilder();
		// Before layout, a view counts as shown; after layout, zero width hides it. A hidden
		// parent hides its whole subtree.
		if (v.getVisibility() != View.VISIBLE || v.isLaidOut() && v.getWidth() == 0) {
			return "";
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(screenText(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** Chooses the building with the open shop, as DormitoryNumberAdapter stores it. */
	protected static void chooseDemoBuilding() {
		// Keys as DormitoryNumberAdapter stores them. The IDs must match the server's data file.
		String[][] prefs = { { "schoolID", "1" }, { "schoolName", "示例大学" }, { "houseID", "11" },
				{ "houseName", "东区1号楼" }, { "wash", "1" } };
		for (String[] p : prefs) {
			Tool.putString(RuntimeEnvironment.getApplication(), p[0], p[1]);
		}
	}
}
