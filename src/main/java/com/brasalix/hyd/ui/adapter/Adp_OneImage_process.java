/*
 * Shows strings as square image cells, each wrapped in a SquareProgressBar. Entries are parsed
 * like "add|add" placeholders or two-part "x|url" values. Unlike a fixed list, the array can grow
 * through addUrl or be swapped through setData, and both redraw. An optional ProcessbarSetter set
 * with setProcter is called on every bind with the entry and its bar, so the caller can drive
 * progress per entry.
 */
package com.brasalix.hyd.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brasalix.hyd.ui.slefdefined.SquareProgressBar;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import lu.calnerel.mhd.R;

public class Adp_OneImage_process extends BaseAdapter {
	private String[] urls = new String[]{};
	private LayoutInflater inflater;

	private Activity ct;
	private int width;
	private ProcessbarSetter ps;
	public Adp_OneImage_process(String[] urls, Activity ct, int width) {
		inflater = LayoutInflater.from(ct);
		this.ct = ct;
		this.width = width;
		this.urls = urls;
	}
	public void setProcter(ProcessbarSetter ps) {
		this.ps = ps;
	}

	@Override
	public int getCount() {
		return urls.length;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions such as -1 or urls.length give null instead of throwing.
		return position > -1 && position < urls.length ? urls[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Builds a new array one longer and appends to it. For example, 3 entries become 4 and the
	 * call returns 4. The caller's original array is left unchanged.
	 */
	public int addUrl(String url){
		String[] us = new String[urls.length+1];
		
		System.arraycopy(urls, 0, us, 0, urls.length);
		us[us.length-1] = url;
		urls = us;
		notifyDataSetChanged();
		return us.length;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup parent) {
		ViewHolder vh;
		if (null == view) {
			view = inflater.inflate(R.layout.adp_oneimg_process, null);
			vh = new ViewHolder();
			vh.userImage = (SquareProgressBar) view.findViewById(R.id.sysimg);
			// The text is a third of the cell side: a 150 px cell gets size 50.
			vh.userImage.setTextSize(width/3);
			vh.userImage.setWidth(3);
			vh.userImage.setClearOnHundred(true);
			vh.userImage.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
			vh.ttyy = (FrameLayout) view.findViewById(R.id.ttyy);
			vh.ttyy.setLayoutParams(new LinearLayout.LayoutParams(width, width));
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		String url = urls[pos];
		String[] b_m_s = url.split("[|]");
		if (url.equals("add|add")) {
			// Cancelling first stops an earlier load on this recycled view from replacing the
			// placeholder later, and the old bitmap is cleared.
			ImageLoader.getInstance().cancelDisplayTask(vh.userImage.getImageView());
			vh.userImage.getImageView().setImageDrawable(null);
			vh.ttyy.setBackgroundResource(R.drawable.defadd);
		} else if(b_m_s.length == 2) {
			// Removes the add background a recycled view may still carry from an "add|add" bind.
			vh.ttyy.setBackgroundResource(0);
			MyImageLoaderHelper.loadImage_self(ImageLoader.getInstance(), MyImageLoaderHelper.defOption,
					vh.userImage.getImageView(),b_m_s[1]);
		}
		// Runs after the image choice on every bind, including the add cell, so the callback must
		// handle "add|add" itself.
		if(ps != null){
			ps.setProcessbar(url,vh.userImage);
		}
		return view;
	}

	/**
	 * Stores the array by reference, so later addUrl calls copy from it rather than change it.
	 */
	public void setData(String[] group) {
		this.urls = group;
		this.notifyDataSetChanged();
	}
	/**
	 * Supplies the progress state of the bar shown for each entry.
	 */
	public interface ProcessbarSetter{
		void setProcessbar(String url,SquareProgressBar sp);
	}
	private class ViewHolder {
		SquareProgressBar userImage;
		FrameLayout ttyy;
	}
}
