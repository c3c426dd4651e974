/*
 * Tests the settings screen's update check, feedback and the message center, each reached as a
 * user would from the main screen's 我的 tab where that matters. updateDialog picks out the dialog
 * that offers a new version, so a request's progress dialog is not mistaken for it. The update
 * tests switch the server's advertised version between runs of the check. The feedback test logs
 * in first, then sends text and waits for the server's reply to appear in the list.
 */
package com.renlavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.renlavia.AppCase;
import com.renlavia.msshopping.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Settings, the update check, feedback and the message center. */
public class SettingTest extends AppCase {

	/** Opens a row of the main screen's 我的 tab, the way a user reaches settings and messages. */
	private static <T extends Activity> T fromMyTab(int row, Class<T> cls) {
		// A building choice is set up first, then the main screen is started.
		chooseDemoBuilding();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.my_mss_rb);
		click(main, row);
		return next(main, cls);
	}

	/** The update dialog the check shows (the request's progress dialog aside). */
	private static AlertDialog updateDialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Null unless the latest alert dialog is still showing and has the title 发现新版本; a
		// dismissed dialog or any other dialog does not count.
		return d != null && d.isShowing() && "发现新版本".equals(shadowOf(d).getTitle().toString()) ? d : null;
	}

	@Test
	public void updateCheckSaysUpToDate() {
		click(fromMyTab(R.id.my_setting_ll, SettingActivity.class), R.id.check_version_ll);
		waitToast("已是最新版本");
		assertNull(updateDialog());
	}

	@Test
	public void updateCheckOffersNewerVersion() {
		// The server now offers 1.1 with the flag 0, so the dialog must keep its cancel button.
		server.setVersion("1.1", 0);
		SettingActivity s = start(SettingActivity.class); // not from the main screen: its own check would answer too
		click(s, R.id.check_version_ll);
		waitFor(() -> updateDialog() != null);
		AlertDialog d = updateDialog();
		assertEquals("首个版本", shadowOf(d).getMessage().toString());
		assertTrue(d.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
		// The positive button must open the download address as an ACTION_VIEW intent.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent view = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://m.mall-app.example/download/msshopping.apk", view.getDataString());

		server.setVersion("1.1", 1); // forced: no cancel
		// The earlier dialog is dismissed so that updateDialog can only find the one the next
		// check shows.
		d.dismiss();
		click(s, R.id.check_version_ll);
		waitFor(() -> updateDialog() != null);
		assertFalse(updateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
	}

	@Test
	public void feedbackIsSentAndListedWithTheReply() {
		LoginActivity login = start(LoginActivity.class);
		text(login, R.id.username).setText(PHONE);
		text(login, R.id.password).setText(PASSWORD);
		click(login, R.id.login_submit);
		// Login counts as done once MainActivity.user has been set.
		waitFor(() -> MainActivity.user != null);

		SettingActivity s = fromMyTab(R.id.my_setting_ll, SettingActivity.class);
		click(s, R.id.feedback_ll);
		FeedbackEditorActivity editor = next(s, FeedbackEditorActivity.class);
		click(editor, R.id.suer_submit);
		waitToast("反馈内容不能为空");
		text(editor, R.id.feedback_opinion_et).setText("希望多进些泡面");
		click(editor, R.id.suer_submit);
		waitFor(editor::isFinishing);
		// The reply is added on the server after the feedback has been sent; the detail screen
		// must pick it up.
		server.replyFeedback("701", "已安排，谢谢");
		FeedBackDetailActivity detail = next(editor, FeedBackDetailActivity.class);
		waitFor(() -> screenText(detail.findViewById(R.id.feedback_list)).contains("客服回复：已安排，谢谢"));
		assertTrue(screenText(detail.findViewById(R.id.feedback_list)).contains("我：希望多进些泡面"));
	}

	@Test
	public void messageCenterOpensBothListsAndASystemMessage() {
		MessageCenterActivity center = fromMyTab(R.id.message_center_iv, MessageCenterActivity.class);
		click(center, R.id.activity_message_ll);
		MessageListActivity list = next(center, MessageListActivity.class);
		assertEquals("活动通知", text(list, R.id.title_textview_content).getText().toString());
		click(center, R.id.system_message_ll);
		// Each row opens its own MessageListActivity, so the second list is again taken from the
		// center.
		list = next(center, MessageListActivity.class);
		assertEquals("系统消息", text(list, R.id.title_textview_content).getText().toString());
		ListView rows = (ListView) list.findViewById(R.id.message_list);
		// The system message list must hold 10 rows.
		assertEquals(10, rows.getCount());
		// The main looper runs before the first row is clicked, so the list has laid out its child
		// views.
		ShadowLooper.idleMainLooper();
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		SystemMessageDetailActivity detail = next(list, SystemMessageDetailActivity.class);
		assertEquals("系统消息", text(detail, R.id.title_textview_content).getText().toString());
	}
}
