/*
 * Adds load-more to a pull-to-refresh container, using the first list found in the child tree both
 * to test for pull-down and to detect the bottom. tryLoad runs when the list stops scrolling or
 * when a touch ends with an upward drag longer than the touch slop. It fires OnLoadListener once,
 * then blocks further loads until the owner calls setLoading(false). While loading, a ListView
 * shows a footer with the loading text.
 */
package com.brasalix.hyd.ui.slefdefined.load;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import lu.calnerel.mhd.R;

/**
 * 下拉刷新（SwipeRefreshLayout），列表滑到底部再上拉时加载更多（OnLoadListener）
 */
public class SwipeReflushLayout extends SwipeRefreshLayout {

	public interface OnLoadListener {
		void onLoad();
	}

	private AbsListView list;// 里面的列表
	private OnLoadListener onLoadListener;
	/**
	 * Set by tryLoad before onLoad and cleared only through setLoading(false).
	 */
	private boolean loading;
	private boolean loadNoFull;// 列表不满一屏时也允许加载更多
	private TextView footer;
	private int touchSlop;
	private float downY;

	public SwipeReflushLayout(Context context) {
		this(context, null);
	}

	public SwipeReflushLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnLoadListener(OnLoadListener l) {
		onLoadListener = l;
	}

	public void setLoadNoFull(boolean b) {
		loadNoFull = b;
	}

	public void setDefColors() {
		setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
	}

	// 加载中时在 ListView 底部显示“加载中”
	public void setLoading(boolean b) {
		loading = b;
		// Only ListView takes footers; other list types, or no list found yet, just record the
		// flag.
		if (!(list instanceof ListView)) {
			return;
		}
		ListView lv = (ListView) list;
		// Checking footer keeps repeated setLoading(true) calls from adding a second footer. The
		// false argument makes the footer unselectable.
		if (b && footer == null) {
			footer = new TextView(getContext());
			footer.setText(R.string.loading);
			footer.setGravity(android.view.Gravity.CENTER);
			// Padding is derived from the touch slop, twice it on every side.
			int p = touchSlop * 2;
			footer.setPadding(p, p, p, p);
			lv.addFooterView(footer, null, false);
		} else if (!b && footer != null) {
			lv.removeFooterView(footer);
			footer = null;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The list is looked up once, on the first layout that has a child. setOnScrollListener
		// replaces any scroll listener the list already had.
		if (list == null && getChildCount() > 0) {
			list = findList(getChildAt(0));
			if (list != null) {
				list.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int state) {
						if (state == SCROLL_STATE_IDLE) {
							tryLoad();
						}
					}

					@Override
					public void onScroll(AbsListView view, int first, int visible, int total) {
					}
				});
			}
		}
	}

	/**
	 * Depth-first search that returns the first AbsListView in child order, or null.
	 */
	private static AbsListView findList(View v) {
		if (v instanceof AbsListView) {
			return (AbsListView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				AbsListView r = findList(g.getChildAt(i));
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	// 下拉判断以里面的列表为准
	@Override
	public boolean canChildScrollUp() {
		return list != null ? list.canScrollVertically(-1) : super.canChildScrollUp();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		// For example, down at y 800 and up at 760 with slop 16 gives 40 > 16, which counts as an
		// upward drag.
		case MotionEvent.ACTION_UP:
			// 上拉
			if (downY - ev.getY() > touchSlop) {
				tryLoad();
			}
			break;
		}
		// The event is always passed on, so refresh and list scrolling still receive it.
		return super.dispatchTouchEvent(ev);
	}

	private void tryLoad() {
		if (onLoadListener == null || loading || isRefreshing() || list == null) {
			return;
		}
		int count = list.getCount();
		// The bottom counts only when the last item is visible and the list can't scroll further
		// down. An empty list never loads.
		if (count <= 0 || list.getLastVisiblePosition() != count - 1 || list.canScrollVertically(1)) {
			return;// 还没到底
		}
		if (!loadNoFull && !list.canScrollVertically(-1)) {
			return;// 不满一屏
		}
		// The flag is set before the callback, so a callback that finishes at once and calls
		// setLoading(false) is not overwritten afterwards.
		setLoading(true);
		onLoadListener.onLoad();
	}
}
