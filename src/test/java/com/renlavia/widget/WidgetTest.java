/*
 * Tests three widgets that the screens rely on. ClearEditText shows its clear icon only while it
 * has focus and holds text, and a tap on that icon empties it. CustomViewPager with scrolling off
 * ignores swipes but can still be turned in code. AutoScrollViewPager turns its page every eight
 * seconds, but only while attached to a window. show() puts a view on screen at 300×300 next to a
 * second view that can take focus away.
 */
package com.renlavia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The input box and page container rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	/**
	 * JUnit builds a new instance for every test, so each test gets its own set-up activity.
	 */
	private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * The 300×300 size gives the view real bounds for touch positions. The second, focusable text
	 * view lets a test move focus away.
	 */
	private void show(View v) {
		LinearLayout root = new LinearLayout(a);
		root.addView(v, new LinearLayout.LayoutParams(300, 300));
		TextView other = new TextView(a);
		other.setFocusableInTouchMode(true);
		root.addView(other);
		a.setContentView(root);
		ShadowLooper.idleMainLooper();
	}

	/** n text pages. */
	private PagerAdapter pages(int n) {
		return new PagerAdapter() {
			@Override
			public int getCount() {
				return n;
			}

			@Override
			public boolean isViewFromObject(View v, Object o) {
				// Each page's key object is its own view, as instantiateItem returns it.
				return v == o;
			}

			@Override
			public Object instantiateItem(ViewGroup c, int i) {
				View v = new TextView(a);
				c.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup c, int i, Object o) {
				c.removeView((View) o);
			}
		};
	}

	/**
	 * The event has down and event times of 0, a y of 20 inside the view, and no meta state.
	 */
	private static MotionEvent ev(int action, float x) {
		return MotionEvent.obtain(0, 0, action, x, 20, 0);
	}

	@Test
	public void clearIconShowsWhileFocusedAndFilledAndClears() {
		ClearEditText et = new ClearEditText(a, null);
		show(et);
		et.setText("138");
		// Index 2 is the right-hand drawable. Text alone does not show it while the view lacks
		// focus.
		assertNull(et.getCompoundDrawables()[2]);
		et.requestFocus();
		assertNotNull(et.getCompoundDrawables()[2]);
		et.setText("");
		assertNull(et.getCompoundDrawables()[2]);
		et.setText("138");
		assertNotNull(et.getCompoundDrawables()[2]);

		// A tap at x 5 lands on the text, far from the icon, so the text stays.
		et.onTouchEvent(ev(MotionEvent.ACTION_UP, 5));
		assertEquals("138", et.getText().toString());
		// This x lies halfway into the right-hand padding, where the icon sits, so the tap clears
		// the text.
		et.onTouchEvent(ev(MotionEvent.ACTION_UP, et.getWidth() - et.getTotalPaddingRight() / 2f));
		assertEquals("", et.getText().toString());
		assertNull(et.getCompoundDrawables()[2]);

		et.setText("138");
		((ViewGroup) et.getParent()).getChildAt(1).requestFocus();
		assertNull(et.getCompoundDrawables()[2]);
	}

	@Test
	public void pagerWithoutScrollIgnoresSwipeButTurns() {
		CustomViewPager vp = new CustomViewPager(a, null);
		vp.setAdapter(pages(3));
		show(vp);
		vp.setScanScroll(false);
		// A swipe from 250 to 10: with scrolling off, every event is refused by both intercept and
		// touch, and the page stays at 0.
		for (int[] s : new int[][] { { MotionEvent.ACTION_DOWN, 250 }, { MotionEvent.ACTION_MOVE, 150 }, { MotionEvent.ACTION_MOVE, 20 }, { MotionEvent.ACTION_UP, 10 } }) {
			assertFalse(vp.onInterceptTouchEvent(ev(s[0], s[1])));
			assertFalse(vp.onTouchEvent(ev(s[0], s[1])));
		}
		assertEquals(0, vp.getCurrentItem());
		vp.setCurrentItem(2);
		assertEquals(2, vp.getCurrentItem());
	}

	@Test
	public void bannerTurnsEveryEightSecondsOnlyWhileShown() {
		AutoScrollViewPager banner = new AutoScrollViewPager(a);
		show(banner);
		// Four entries and four pages: positions 0 and 3 are the wrapping copies, so the first
		// real page is position 1.
		banner.setData(Arrays.asList(2, 1, 2, 1), pages(4)); // two pages and their wrapping copies
		ViewPager pager = (ViewPager) banner.getChildAt(0);
		assertEquals(1, pager.getCurrentItem());
		// Eight seconds of main-looper time turn the page once, from 1 to 2.
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		assertEquals(2, pager.getCurrentItem());
		((ViewGroup) banner.getParent()).removeView(banner);
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		assertEquals(2, pager.getCurrentItem());
	}
}
