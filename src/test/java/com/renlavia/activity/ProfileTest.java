/*
 * Drives the profile screen against the test server: each test logs in, reaches the profile from
 * the main screen's "my" tab, and changes the avatar, nickname and gender, password or bound
 * phone. Each test checks a change twice, on the open screen and again after clearing
 * MainActivity.user and logging in afresh, so the value must come back through a new login and not
 * from the user already held. The profile helper returns the activity controller so a test can
 * replay lifecycle steps. pick and Media serve the avatar flow: pick taps the popup's choice, and
 * Media answers the media store calls.
 */
package com.renlavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavia.AppCase;
import com.renlavia.msshopping.R;
import com.renlavia.widget.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class ProfileTest extends AppCase {

	/** Logs in on the login screen and opens the profile from the "my" tab's header. */
	private ActivityController<PersionInfoActivity> profile(String phone, String pwd) {
		LoginActivity login = start(LoginActivity.class);
		text(login, R.id.username).setText(phone);
		text(login, R.id.password).setText(pwd);
		click(login, R.id.login_submit);
		// The login screen closing itself is taken as the sign that login went through, before the
		// main screen is opened.
		waitFor(login::isFinishing);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.my_mss_rb);
		click(main, R.id.user_detail_ll);
		// Under Robolectric the header tap only records the intent. The test checks the intent's
		// target, then builds the profile from that same intent so any extras the main screen put
		// in it arrive.
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(PersionInfoActivity.class.getName(), i.getComponent().getClassName());
		// setup() runs create, start and resume. The controller is returned rather than the
		// activity so a caller can drive later lifecycle steps.
		return Robolectric.buildActivity(PersionInfoActivity.class, i).setup();
	}

	private static void fill(Activity a, int id, String s) {
		text(a, id).setText(s);
	}

	/** The device's media scanner: the platform asks it for a content URI for the camera's file output. */
	public static class Media extends ContentProvider {
		/**
		 * Whatever method or arguments are asked for, call answers a new bundle holding one fixed
		 * image content URI under EXTRA_STREAM.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return b;
		}
		/**
		 * The remaining overrides do nothing: onCreate reports the provider as loaded, query,
		 * getType and insert answer null, and delete and update report zero rows.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Taps the icon row and one of the popup's choices; returns what it started for a result. */
	private static IntentForResult pick(PersionInfoActivity p, int choice) {
		// The icon row opens a popup window rather than a dialog, so the choice is looked up in
		// the application's latest popup. The result is whatever the tap started for a result, or
		// null if nothing was.
		click(p, R.id.persion_icon_ll);
		shadowOf(p.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
		return shadowOf(p).getNextStartedActivityForResult();
	}

	@Test
	public void avatarFromCameraOrGalleryIsCroppedUploadedAndKept() throws Exception {
		// Storage is marked mounted before the profile opens. The camera step is expected to name
		// temp_head_image.jpg under this root, and the test writes small.jpg there itself.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PersionInfoActivity p = profile(PHONE, PASSWORD).get();
		File root = Environment.getExternalStorageDirectory();
		// The provider is registered before the first pick, so it is in place when the camera
		// choice builds its intent.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		IntentForResult camera = pick(p, R.id.pop_carmar);
		// The request codes as this screen uses them: 161 for the camera, 160 for the gallery and
		// 162 for the crop.
		assertEquals(161, camera.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// A camera result comes back with no data intent, so the next step has to use the file it
		// named: the crop started next must carry that file's URI.
		shadowOf(p).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(Uri.fromFile(new File(root, "temp_head_image.jpg")), shadowOf(p).getNextStartedActivityForResult().intent.getData());
		IntentForResult gallery = pick(p, R.id.pop_pic);
		assertEquals(160, gallery.requestCode);
		// A gallery result does carry the picked image's URI, and the crop must be started on that
		// same URI.
		shadowOf(p).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		IntentForResult crop = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(162, crop.requestCode);
		assertEquals(Uri.parse("content://media/1"), crop.intent.getData());
		// An 8×8 JPEG is written as small.jpg before any crop result is delivered, so each upload
		// has a real image file to send.
		try (FileOutputStream out = new FileOutputStream(new File(root, "small.jpg"))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		long threads = volleyThreads();
		// Two crop results in a row: after each one, the icon must show the URL the server gave
		// for that upload. The name ends in -1 and then -2, so the second wait passes only once
		// the second upload's answer has been applied.
		for (int i = 1; i <= 2; i++) {
			shadowOf(p).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
			String sent = "http://m.shop.example/upload/avatar/1001-" + i + ".jpg";
			waitFor(() -> sent.equals(((CircleImageView) p.findViewById(R.id.user_icon)).getImageURL()));
		}
		assertTrue(volleyThreads() - threads <= 4); // both uploads on one queue
		String url = "http://m.shop.example/upload/avatar/1001-2.jpg";
		// With the cached user cleared, profile() logs in again. The icon must then show the last
		// upload's URL as the server returns it.
		MainActivity.user = null;
		assertEquals(url, ((CircleImageView) profile(PHONE, PASSWORD).get().findViewById(R.id.user_icon)).getImageURL());
	}

	@Test
	public void nicknameAndGenderAreSavedAndStay() {
		PersionInfoActivity p = profile(PHONE, PASSWORD).get();
		// The account starts with the nickname 小明 and the gender 男.
		assertEquals("小明", text(p, R.id.user_info_name_tv).getText().toString());
		assertEquals("男", text(p, R.id.user_info_gender_tv).getText().toString());
		click(p, R.id.persion_nickname_ll);
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.my_edit_text)).setText("阿强");
		ViewGroup box = (ViewGroup) d.findViewById(R.id.dialog_editor_content_ll);
		// The dialog's confirm control is taken as the last child of its content row, not found by
		// id.
		box.getChildAt(box.getChildCount() - 1).performClick();
		waitFor(() -> !d.isShowing());
		assertEquals("阿强", text(p, R.id.user_info_name_tv).getText().toString());
		click(p, R.id.persion_nickname_ll);
		Dialog same = ShadowDialog.getLatestDialog();
		ViewGroup sameBox = (ViewGroup) same.findViewById(R.id.dialog_editor_content_ll);
		sameBox.getChildAt(sameBox.getChildCount() - 1).performClick(); // confirmed unedited
		waitFor(() -> !same.isShowing());
		// Confirming without editing leaves the name that was just saved.
		assertEquals("阿强", text(p, R.id.user_info_name_tv).getText().toString());
		click(p, R.id.persion_gender_ll);
		Dialog g = ShadowDialog.getLatestDialog();
		ViewGroup items = (ViewGroup) g.findViewById(R.id.dialog_editor_content_ll);
		// Gender is chosen by tapping the first item and then the last child, which confirms; the
		// first item gives 女.
		items.getChildAt(0).performClick();
		items.getChildAt(items.getChildCount() - 1).performClick();
		waitFor(() -> !g.isShowing());
		assertEquals("女", text(p, R.id.user_info_gender_tv).getText().toString());
		MainActivity.user = null;
		PersionInfoActivity again = profile(PHONE, PASSWORD).get();
		assertEquals("阿强", text(again, R.id.user_info_name_tv).getText().toString());
		assertEquals("女", text(again, R.id.user_info_gender_tv).getText().toString());
	}

	@Test
	public void passwordIsCheckedChangedAndLogsIn() {
		PersionInfoActivity p = profile(PHONE, PASSWORD).get();
		click(p, R.id.persion_password_ll);
		ChangePasswordActivity c = next(p, ChangePasswordActivity.class);
		// An empty form is refused on the old password first.
		click(c, R.id.change_submit);
		waitToast("原密码不能为空");
		// The new and confirm fields match, so the only thing left to refuse is the wrong old
		// password.
		fill(c, R.id.change_old_et, "000000");
		fill(c, R.id.change_new_et, "654321");
		fill(c, R.id.change_sure_et, "654321");
		click(c, R.id.change_submit);
		waitToast("旧密码验证错误");
		// Only the old password is corrected; the new pair stays 654321.
		fill(c, R.id.change_old_et, PASSWORD);
		click(c, R.id.change_submit);
		waitToast("修改成功");
		assertTrue(c.isFinishing());
		MainActivity.user = null;
		// A login with the new password only succeeds if the change reached the server.
		PersionInfoActivity again = profile(PHONE, "654321").get();
		assertEquals(PHONE, text(again, R.id.user_info_account_tv).getText().toString());
	}

	@Test
	public void phoneIsCheckedAndANewOneBoundWrongCodesRefused() {
		// The controller is kept so the profile can be stopped and restarted later, as happens
		// when returning from the bind screens.
		ActivityController<PersionInfoActivity> pc = profile(PHONE, PASSWORD);
		PersionInfoActivity p = pc.get();
		click(p, R.id.persion_phone_ll);
		CheckPhoneActivity check = next(p, CheckPhoneActivity.class);
		// The check screen opens already filled with the current phone number.
		assertEquals(PHONE, text(check, R.id.bind_phone_et).getText().toString());
		click(check, R.id.bind_get_code);
		// server.smsCode gives the code the server sent to a number, and is null until one has
		// been sent.
		waitFor(() -> server.smsCode(PHONE) != null);
		fill(check, R.id.bind_code_et, "000000");
		click(check, R.id.bind_submit);
		waitToast("验证错误");
		fill(check, R.id.bind_code_et, server.smsCode(PHONE));
		click(check, R.id.bind_submit);
		waitFor(check::isFinishing);
		BindPhoneActivity bind = next(check, BindPhoneActivity.class);
		String phone = "13900139000";
		fill(bind, R.id.bind_phone_et, phone);
		click(bind, R.id.bind_get_code);
		waitFor(() -> server.smsCode(phone) != null);
		fill(bind, R.id.bind_code_et, "000000");
		click(bind, R.id.bind_submit);
		waitToast("验证码错误");
		fill(bind, R.id.bind_code_et, server.smsCode(phone));
		click(bind, R.id.bind_submit);
		waitToast("绑定成功");
		// The profile must show the new number after going through pause, stop, restart and
		// resume.
		pc.pause().stop().restart().start().resume();
		assertEquals(phone, text(p, R.id.user_info_phone_tv).getText().toString());
		MainActivity.user = null;
		// The new number now serves as the login account, with the password unchanged.
		PersionInfoActivity again = profile(phone, PASSWORD).get();
		assertEquals(phone, text(again, R.id.user_info_account_tv).getText().toString());
	}
}
