/*
 * Pages a fixed list of views that are built beforehand. instantiateItem attaches the view for a
 * position and returns that view as the page key, isViewFromObject compares by identity, and
 * destroyItem detaches it again.
 */
package com.brasalix.hyd.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 夜店管理页（ManageYdAct）的两页：修改资料、发布通知
 */
public class YdPagerAdapter extends PagerAdapter {
	private ArrayList<View> views;

	public YdPagerAdapter(ArrayList<View> views, Context ct) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = views.get(position);
		// A view can have only one parent, so destroyItem must remove a page before the pager adds
		// it again.
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
