/*
 * Lists rows from an in-memory list of string maps: getCount and getItem read that list, getItemId
 * is the row position, and getView inflates adp_recommend1 only when no recycled row view is
 * passed in.
 */
package com.brasalix.hyd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

/**
 * 推荐列表（RecommendActivity）；推荐结果还没有交给它，列表为空
 */
public class Adp_Recommend extends BaseAdapter {
	/**
	 * Starts as an empty list, so getCount never sees null.
	 */
	private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	// width: 屏幕宽度 px，行布局暂不用
	public Adp_Recommend(int width) {
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// The layout is inflated without a parent, so the layout params on its XML root are
			// not taken from a parent.
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_recommend1, null);
		}
		return view;
	}
}
