package com.renlavia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renlavia.activity.GoMainActivity;
import com.renlavia.server.StubServer;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, with Robolectric as its host: the backend stand-in, the launcher activity, its
 * splash, and the screen it leads to, printed and written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Starts the shared server before the launcher activity sends its first request.
		StubServer.shared();
		Activity splash = Robolectric.buildActivity(GoMainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Advances the main looper's clock by two seconds so the splash's delayed start runs.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Builds whichever activity the splash started, with its own intent, rather than naming
		// the class.
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		View root = screen.getWindow().getDecorView();
		// Waits for the server's answers: until the screen's text has not changed for a second.
		String text = "";
		// Stops after one second with no change in the text, or after 15 seconds in all, whichever
		// comes first.
		for (long end = System.currentTimeMillis() + 15000, still = System.currentTimeMillis() + 1000; System.currentTimeMillis() < Math.min(end, still);) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
			String now = AppCase.screenText(root);
			if (!now.equals(text)) {
				text = now;
				still = System.currentTimeMillis() + 1000;
			}
		}
		System.out.println("== " + screen.getClass().getSimpleName() + " ==\n" + text);
		// The root must already be laid out, because createBitmap rejects a width or height of 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start.png");
	}
}
