/*
 * Puts a collapsible header above the list items and a clickable footer below them, and keeps two
 * busy flags that gate the listener's callbacks. The header's height follows raw finger movement
 * in onTouchEvent and is settled on release; the footer reports load-more on click or when
 * scrolling stops at the last row. No callback fires until setXListViewListener is called, and the
 * host must call stopRefresh or stopLoadMore when its work ends.
 */
package com.renlavia.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavia.msshopping.R;

/**
 * 下拉刷新、加载更多的列表。头部下拉超过自身高度松手后刷新；点击底部或滑到底部加载更多。
 * 刷新或加载中不会重复回调，调用 stopRefresh/stopLoadMore 后恢复。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private LinearLayout headerContainer; // 高度即头部露出的高度
	private View header, footer;
	private int headerHeight; // 超过这个高度松手就刷新
	/**
	 * -1 means no gesture is being tracked; it is reset on release.
	 */
	private float lastY = -1;
	private boolean refreshEnable = true, refreshing = false;
	private boolean loadEnable = true, loading = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		// measure(0, 0) is an UNSPECIFIED spec both ways, giving the header's natural height
		// before it is attached.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		headerContainer = new LinearLayout(context);
		headerContainer.setOrientation(LinearLayout.VERTICAL);
		// Bottom gravity keeps the header's lower part in view while the container is shorter than
		// the header.
		headerContainer.setGravity(Gravity.BOTTOM);
		headerContainer.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
		// ListView 不按 0 高度测量自己的子项，所以再包一层，由外层按 headerContainer 的高度测量
		LinearLayout headerWrapper = new LinearLayout(context);
		// These are the params that setHeaderVisibleHeight changes; starting at 0 keeps the header
		// hidden until pulled.
		headerWrapper.addView(headerContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Not selectable, so taps on the header give no item click.
		addHeaderView(headerWrapper, null, false);

		footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		LinearLayout footerContainer = new LinearLayout(context);
		footerContainer.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The footer is likewise not selectable, so its clicks come only through its own listener.
		addFooterView(footerContainer, null, false);
		footer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Runs through the same guards as scrolling, so a click during a load is ignored.
				startLoadMore();
			}
		});
		setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 列表滚动停在底部时加载更多（头部还在屏幕内说明没有滚动过）
				if (scrollState == SCROLL_STATE_IDLE && getFirstVisiblePosition() > 0 && getLastVisiblePosition() == getCount() - 1) {
					startLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		// GONE frees the footer's space; its container stays in the list.
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		// Does nothing unless a refresh is running, so the time label changes only after a real
		// refresh.
		if (refreshing) {
			refreshing = false;
			setHeaderVisibleHeight(0);
			setHeaderState(R.string.xlistview_header_hint_normal);
			((TextView) header.findViewById(R.id.xlistview_header_time)).setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
		}
	}

	public void stopLoadMore() {
		// Unlike stopRefresh this has no guard and always resets the footer to its hint text.
		loading = false;
		setFooterLoading(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 按下可能被子项消费，第一次移动时再记录位置
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int visible = headerContainer.getLayoutParams().height;
			// Acts only at the top of the list, and only when pulling down or with the header
			// already open, so moving up closes an open header before the items scroll.
			if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (visible > 0 || deltaY > 0)) {
				// Finger travel is divided by 1.8 for resistance, e.g. a 90px pull adds 50px of
				// header.
				setHeaderVisibleHeight(visible + (int) (deltaY / 1.8f));
				setHeaderState(headerContainer.getLayoutParams().height > headerHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				// Holds the list at its first row so growing the header does not also scroll the
				// items.
				setSelection(0);
			}
			break;
		default: // 松手
			lastY = -1;
			if (!refreshing && headerContainer.getLayoutParams().height > 0) {
				// Past headerHeight with a listener set, the header snaps to its full height and
				// stays there until stopRefresh; without a listener it simply closes.
				if (headerContainer.getLayoutParams().height > headerHeight && listener != null) {
					refreshing = true;
					setHeaderVisibleHeight(headerHeight);
					setHeaderState(R.string.xlistview_header_hint_loading);
					listener.onRefresh();
				} else {
					// A short pull closes without refreshing.
					setHeaderVisibleHeight(0);
				}
			}
			break;
		}
		// The event still reaches ListView, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// All three must hold; while a load runs, repeated triggers from scroll and click are
		// dropped.
		if (loadEnable && !loading && listener != null) {
			loading = true;
			setFooterLoading(true);
			listener.onLoadMore();
		}
	}

	private void setHeaderVisibleHeight(int height) {
		// Clamps at 0 so dragging up past closed never gives a negative height; requestLayout is
		// needed because changing the params object alone does not remeasure.
		headerContainer.getLayoutParams().height = Math.max(height, 0);
		headerContainer.requestLayout();
	}

	/**
	 * 头部提示：下拉刷新 / 松开刷新数据（箭头朝上）/ 正在加载（显示进度条）
	 */
	private void setHeaderState(int hint) {
		((TextView) header.findViewById(R.id.xlistview_header_hint_textview)).setText(hint);
		// The hint resource id alone picks the mode.
		boolean isLoading = hint == R.string.xlistview_header_hint_loading;
		View arrow = header.findViewById(R.id.xlistview_header_arrow);
		arrow.setVisibility(isLoading ? INVISIBLE : VISIBLE);
		// The arrow turns 180 degrees in the ready state and back to 0 in any other.
		arrow.setRotation(hint == R.string.xlistview_header_hint_ready ? 180 : 0);
		header.findViewById(R.id.xlistview_header_progressbar).setVisibility(isLoading ? VISIBLE : INVISIBLE);
	}

	private void setFooterLoading(boolean isLoading) {
		footer.findViewById(R.id.xlistview_footer_hint_textview).setVisibility(isLoading ? INVISIBLE : VISIBLE);
		// The hint text stays INVISIBLE and keeps its space, while the idle progress bar is GONE
		// and takes none.
		footer.findViewById(R.id.xlistview_footer_progressbar).setVisibility(isLoading ? VISIBLE : GONE);
	}
}
