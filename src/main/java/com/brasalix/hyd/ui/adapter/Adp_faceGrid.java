/*
 * Spreads a list of emoji names across ViewPager pages, one GridView per page backed by an
 * Adp_OneImage_Face over a slice of faces. The page count comes from the caller, not from faces.
 * Each page takes rows*clummns-1 entries. Grids are kept in viewArray by position so destroyItem
 * can remove them, and both creating and destroying a page clear the ImageLoader memory cache.
 */
package com.brasalix.hyd.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Adp_faceGrid extends PagerAdapter {

	private List<String> faces;

	private int clummns;

	private int rows;

	private View[] viewArray;
	private EditText et;
	private int pages;
	private int width;
	
	public Adp_faceGrid(List<String> faces, int clummns, int rows, int pages,
			EditText et,int width) {
		super();
		this.faces = faces;
		this.viewArray = new View[pages];
		this.rows = rows;
		this.clummns = clummns;
		this.et = et;
		this.pages = pages;
		this.width = width;
	}

	@Override
	public int getCount() {
		return pages;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageLoader.getInstance().clearMemoryCache();
		GridView v = new GridView(container.getContext());
		android.support.v4.view.ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
		lp.height = ViewGroup.LayoutParams.FILL_PARENT;
		lp.width = ViewGroup.LayoutParams.FILL_PARENT;
		v.setNumColumns(clummns);

		v.setGravity(Gravity.CENTER_HORIZONTAL);
		v.setPadding(20, 0, 0, 0);
		v.setLayoutParams(lp);
		// Splits width evenly after 5 per column: width 700 with 7 columns gives (700-35)/7 = 95.
		v.setColumnWidth((width - clummns * 5) / (clummns));

		// 每页最后一格不放表情，故每页少取一个
		int start = rows * clummns * position - position;
		int end = rows * clummns + start - 1;
		if(end > faces.size())
			end = faces.size();
		List<String> subfaces = faces.subList(start, end);

		v.setAdapter(new Adp_OneImage_Face(subfaces, container.getContext(),
				clummns, et,width));
		((ViewPager) container).addView(v, 0);
		// Kept so destroyItem removes exactly the grid created for this position.
		viewArray[position] = v;
		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(viewArray[position]);
		viewArray[position] = null;
		ImageLoader.getInstance().clearMemoryCache();
	}
}
