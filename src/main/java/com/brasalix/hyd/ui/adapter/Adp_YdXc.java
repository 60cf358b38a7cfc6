/*
 * Feeds a grid whose first cell is an add tile and whose cell n shows entry n-1 of urls, each
 * inside a square frame of side w. Cells are recycled through a holder that keeps the frame's
 * original background. When a cell last used as the add tile shows an image again, that background
 * is restored.
 */
package com.brasalix.hyd.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class Adp_YdXc extends BaseAdapter {

	@Override
	public int getCount() {
		// Adds one cell for the add tile at position 0, so item and id positions are shifted down
		// by one.
		return urls.length+1;
	}

	@Override
	public Object getItem(int position) {
		return urls[position-1];
	}

	@Override
	public long getItemId(int position) {
		return position-1;
	}

	private LayoutInflater inflater;
	private String[] urls = new String[] {};
	private int width;
	
	Context ct;
	public Adp_YdXc(String[] urls,Context ct,int w)
	{
		inflater = LayoutInflater.from(ct);
		this.width = w;
		this.urls = urls;
		this.ct = ct;
	}
	
	@Override
	public View getView(final int pos, View view, ViewGroup parent) 
	{
		ViewHolder vh;
		if (view == null) 
		{
			view = inflater.inflate(R.layout.adp_oneimg, null);
			vh = new ViewHolder();
			
			vh.userImage = (ImageView)view.findViewById(R.id.sysimg);
			vh.ttyy = (FrameLayout)view.findViewById(R.id.ttyy);
			vh.ttyyBg = vh.ttyy.getBackground();
			vh.ttyy.setLayoutParams(new LinearLayout.LayoutParams(this.width,this.width));
			view.setTag(vh);
		}

		else
			vh = (ViewHolder) view.getTag();

		if(pos == 0)
		{
			// 第一项为添加按钮
			vh.ttyy.setBackgroundResource(R.drawable.defadd);
			// Cancelling the pending load and clearing the image keep a recycled image cell from
			// later filling the add tile.
			ImageLoader.getInstance().cancelDisplayTask(vh.userImage);
			vh.userImage.setImageDrawable(null);
		}
		else
		{
			vh.ttyy.setBackgroundDrawable(vh.ttyyBg);
			// Only an entry with exactly two "|" parts is loaded, using its second part, so a|b
			// loads b.
			String[] b_m_s = urls[pos-1].split("[|]");
			if(b_m_s.length == 2)
			MyImageLoaderHelper.loadImage(ImageLoader.getInstance(),
					MyImageLoaderHelper.defOption, 
					vh.userImage, b_m_s[1]);
		}
		return view;
	}
	private class ViewHolder
	{
		ImageView userImage;
		FrameLayout ttyy;
		Drawable ttyyBg;
	}
}
