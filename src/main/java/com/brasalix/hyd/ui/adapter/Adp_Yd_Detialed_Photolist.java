/*
 * Feeds a grid of square image cells, one per entry of urls, each framed at the side length passed
 * to the constructor. Cells are recycled through a holder. Each entry is split on "|", and only an
 * entry with exactly two parts is loaded, using the second part, so a|b shows b.
 */
package com.brasalix.hyd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import lu.calnerel.mhd.R;

public class Adp_Yd_Detialed_Photolist  extends BaseAdapter{
	
	@Override
	public int getCount() {
		return urls.length;
	}

	@Override
	public Object getItem(int position) {
		return urls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private LayoutInflater inflater;
	/**
	 * Starts as an empty array; the constructor replaces it with the caller's array itself.
	 */
	private String[] urls = new String[] {};
	Context ct;
	private int width;
	public Adp_Yd_Detialed_Photolist(String[] urls,Context ct,int width)
	{
		inflater = LayoutInflater.from(ct);
		this.urls = urls;
		this.ct = ct;
		this.width = width;
	}
	
	@Override
	public View getView(final int pos, View view, ViewGroup parent) 
	{
		ViewHolder vh;
		
		if (view == null) 
		{
			view = inflater.inflate(R.layout.adp_oneimg, null);
			vh = new ViewHolder();
			vh.img = (ImageView)view.findViewById(R.id.sysimg);
			vh.fl = (FrameLayout)view.findViewById(R.id.ttyy);
			// Size is set only when a cell is inflated, which is enough because every cell shares
			// the same width.
			vh.fl.setLayoutParams(new LinearLayout.LayoutParams(this.width,this.width));
			view.setTag(vh);
		}

		else
			vh = (ViewHolder) view.getTag();

 
		String[] bms = urls[pos].split("[|]");
		if(bms.length == 2)
		{
			MyImageLoaderHelper.loadImage(ImageLoader.getInstance(), MyImageLoaderHelper.defOption, vh.img, bms[1]);
		}
		
		return view;
	}
	
	private class ViewHolder
	{
		ImageView img;
		FrameLayout fl;
	}
	
}
