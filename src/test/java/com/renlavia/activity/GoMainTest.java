/*
 * Runs the launcher splash screen under Robolectric and checks where it leads once its delay has
 * passed: SnackBarActivity before any building is chosen, MainActivity after chooseDemoBuilding.
 */
package com.renlavia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renlavia.AppCase;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class GoMainTest extends AppCase {

	private String afterSplash() {
		GoMainActivity splash = Robolectric.buildActivity(GoMainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Nothing may start by 1900 ms and something must have started by 2000 ms, which pins the
		// splash's hand-off inside that last 100 ms.
		ShadowLooper.idleMainLooper(1900, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void splashLeadsToThePickerOrTheMainScreen() {
		assertEquals(SnackBarActivity.class.getName(), afterSplash());
		chooseDemoBuilding();
		assertEquals(MainActivity.class.getName(), afterSplash());
	}
}
