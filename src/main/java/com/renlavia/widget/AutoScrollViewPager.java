/*
 * Stacks a pager, a dot row and a loading image in a frame and advances the pager every 8 seconds.
 * The list given to setData is treated as padded: its first and last entries are copies, so real
 * pages are indices 1 to size-2, and page i lights dot i-1. A self-repeating runnable sends
 * message 2 to the handler made in setData, which advances currentPage. The page listener keeps
 * currentPage and the dots in step with swipes and snaps off the padding pages once scrolling goes
 * idle. setData must come before setCycle, which uses that handler.
 */
package com.renlavia.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavia.msshopping.R;

import java.util.List;

public class AutoScrollViewPager extends FrameLayout {
	private BaseViewPager banner;
	private LinearLayout bannerDot;
	private ImageView loading;
	private PagerAdapter adapter;
	private Handler handler;
	/**
	 * Drawable resource ids for the dots; 0 means unset, and choiceCurrent then does nothing.
	 */
	private int defaultDot = 0;
	private int choiceDot = 0;
	private boolean showDot = true;
	/**
	 * Index into the padded list, kept between 1 and size-2 once an update is handled.
	 */
	private int currentPage = 0;
	/**
	 * True while the user drags, so the runnable skips its advance.
	 */
	private boolean isScrolling = false;
	/**
	 * When false, the page listener ignores events and the pager is told not to scroll.
	 */
	private boolean scroll = true;
	/**
	 * When false, the runnable keeps rescheduling but sends no advance message.
	 */
	private boolean cycle = true;
	public AutoScrollViewPager(Context context) {
		super(context);
		initBannerView(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBannerView(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBannerView(context);
	}

	/**
	 * Views are built only once, and loading is added last so it covers the pager until setData
	 * hides it.
	 */
	private void initBannerView(Context context) {
		if (this.banner == null) {
			this.removeAllViews();
			banner = new BaseViewPager(context);
			banner.setLayoutParams(new FrameLayout.LayoutParams(	FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			bannerDot = new LinearLayout(context);
			LayoutParams lp = new LayoutParams(	FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.bottomMargin = 15;
			lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
			bannerDot.setLayoutParams(lp);
			loading = new ImageView(context);
			loading.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			loading.setImageResource(R.drawable.loading_animation);
			loading.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			loading.setBackgroundResource(android.R.color.white);
			this.addView(banner);
			this.addView(bannerDot);
			this.addView(loading);
		}
	}

	/**
	 * Only the first adapter passed is kept; later calls refresh that adapter and rebuild the dots
	 * for the new list.
	 */
	public void setData(final List<?> list, PagerAdapter adapter) {
		loading.setVisibility(GONE);
		if (this.adapter == null) {this.adapter = adapter;banner.setAdapter(this.adapter);}
		initBanner();
		initBannerDot(list);
		// A new handler is created on every setData call; the previous one's posted runnable is
		// removed first.
		if (handler != null) handler.removeCallbacks(run);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 2) {
					// With a five-entry list, pages 1 to 3 are real: from 3 the count becomes 4,
					// equal to size-1, so it resets to 1.
					currentPage = currentPage + 1;
					boolean smoothScroll = true;
					// reaching the trailing padding page jumps back to the first real page without animation
					if (currentPage == list.size() - 1) {
						currentPage = 1;
						smoothScroll = false;
					}
					choiceCurrent(currentPage);
					banner.setCurrentItem(currentPage, smoothScroll);
				}
			}
		};
		// The first advance comes 8 seconds after setData; the runnable then reschedules itself.
		handler.postDelayed(run, 8000);
	}

	/**
	 * Both ids must be nonzero for highlighting, and they must be set before setData, because the
	 * dots are styled when they are built.
	 */
	public void setDotSytle(int defaultDot, int choiceDot) {
		this.defaultDot = defaultDot;
		this.choiceDot = choiceDot;
	}

	private void initBannerDot(final List<?> list) {
		if (list != null && bannerDot != null) {
			bannerDot.removeAllViews();
			if (showDot) {
				// One dot per real page, skipping both padding entries; a list with fewer than
				// three entries gets no dots.
				for (int i = 1; i < list.size() - 1; i++) {
					View view = new View(getContext());
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
					lp.leftMargin = 3;
					lp.rightMargin = 3;
					view.setLayoutParams(lp);
					if (defaultDot != 0) view.setBackgroundResource(defaultDot);
					bannerDot.addView(view);
				}
			}
			// initBanner has already moved the pager to index 1 when an adapter exists, so the
			// first dot lights.
			choiceCurrent(banner.getCurrentItem());
			banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					if (scroll) {
						// With five entries, swiping left from page 1 lands on 0 and currentPage
						// becomes 3; swiping right from 3 lands on 4 and it becomes 1.
						currentPage = position;
						// first and last pages are padding copies; map them to the real pages
						if (currentPage == 0) {
							currentPage = list.size() - 2;
						} else if (currentPage == list.size() - 1) {
							currentPage = 1;
						} else {
							currentPage = position;
						}
						choiceCurrent(currentPage);
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					if (scroll) {
						if (state == ViewPager.SCROLL_STATE_DRAGGING) {
							isScrolling = true;
						} else {
							if (state == ViewPager.SCROLL_STATE_IDLE) {
								// When scrolling settles, the pager jumps without animation from a
								// padding copy to its real page.
								banner.setCurrentItem(currentPage, false);
							}
							isScrolling = false;
						}
					}

				}
			});
		}
	}

	/**
	 * Position is a pager index; only positions 1 to the dot count light a dot, so padding indices
	 * light none.
	 */
	private void choiceCurrent(int position) {
		if (choiceDot != 0 && defaultDot != 0) {
			for (int i = 0; i < bannerDot.getChildCount(); i++)bannerDot.getChildAt(i).setBackgroundResource(defaultDot);
			if (position < bannerDot.getChildCount() + 1 && position > 0)bannerDot.getChildAt(position - 1).setBackgroundResource(choiceDot);
		}
	}

	/**
	 * Jumps without animation to the first real page and resets currentPage to match.
	 */
	private void initBanner() {
		if (this.banner != null && this.adapter != null) {
			Log.e("", "init");
			this.adapter.notifyDataSetChanged();
			this.banner.setCurrentItem(1, false);
			currentPage = 1;
		}
	}

	public PagerAdapter getAdapter() {
		return this.adapter;
	}

	/**
	 * Restarts the 8-second timer, so a handler from setData must already exist.
	 */
	public void setCycle(Boolean flag) {
		this.cycle = flag;
		handler.removeCallbacks(run);
		handler.postDelayed(run, 8000);
	}

	public void setScroll(Boolean scroll) {
		this.scroll = scroll;
		banner.setScanScroll(this.scroll);
	}

	/**
	 * The runnable always reposts itself, so the loop goes on until the view is detached or
	 * setData replaces the handler.
	 */
	private Runnable run = new Runnable() {

		@Override
		public void run() {
			// While the user drags, this turn is skipped; the loop goes on.
			if (!isScrolling) {
				if (cycle)handler.sendEmptyMessage(2);
			}
			// Removing first keeps at most one pending copy in the queue.
			handler.removeCallbacks(run);
			handler.postDelayed(this, 8000);
		}
	};

	// The loop runs only while the view is attached to a window.
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The loop restarts with a full 8-second delay.
		if (handler != null) {handler.removeCallbacks(run);handler.postDelayed(run, 8000);}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (handler != null) handler.removeCallbacks(run);
		super.onDetachedFromWindow();
	}

	/**
	 * Covers the pager again until the next setData hides it.
	 */
	public void openLoading() {
		loading.setVisibility(VISIBLE);
	}
}
