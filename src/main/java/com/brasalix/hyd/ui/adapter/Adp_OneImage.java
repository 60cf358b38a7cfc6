/*
 * Shows a fixed array of strings as square image cells, each width pixels per side. Each entry is
 * split on "|". The entry "add|add" gives a cell with the add background, and any other two-part
 * entry loads the image at its second part. A ViewHolder kept in the view tag avoids repeated view
 * lookups.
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

import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import lu.calnerel.mhd.R;

public class Adp_OneImage extends BaseAdapter {
	private String[] urls = new String[]{};
	private LayoutInflater inflater;
	
	private Activity ct;
	private int width;
	/**
	 * The array is kept by reference, and width sets both sides of every cell.
	 */
	public Adp_OneImage(String[] urls,Activity ct, int width){
		inflater = LayoutInflater.from(ct);
		this.ct = ct;
		this.width = width;
		this.urls = urls;
	}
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
	
	@Override
	public View getView(final int pos, View view, ViewGroup parent) {
		ViewHolder vh;
		if(null==view){
			view = inflater.inflate(R.layout.adp_oneimg, null);
			vh = new ViewHolder();
			vh.userImage = (ImageView) view.findViewById(R.id.sysimg);
			vh.userImage.setScaleType(ImageView.ScaleType.FIT_XY);
			vh.ttyy = (FrameLayout) view.findViewById(R.id.ttyy);
			vh.ttyy.setLayoutParams(new LinearLayout.LayoutParams(width, width));
			view.setTag(vh);
		}else{
			vh = (ViewHolder) view.getTag();
		}
		String url = urls[pos];
		// The pipe sits in a character class because a bare "|" means alternation in a regex:
		// "a|b" splits into "a" and "b". Entries without exactly two parts leave the cell as it
		// was.
		String[] b_m_s = url.split("[|]");
		// Checked first because "add|add" also splits into two parts and would otherwise be loaded
		// as an image.
		if(url.equals("add|add")){
			vh.ttyy.setBackgroundResource(R.drawable.defadd);
		}else if(b_m_s.length == 2){
			MyImageLoaderHelper.loadImage_self(ImageLoader.getInstance(), MyImageLoaderHelper.defOption, vh.userImage, b_m_s[1]);
		}
		return view;
	}
	
	/**
	 * Created once per inflated view and reused on recycling.
	 */
	private class ViewHolder{
		ImageView userImage;
		FrameLayout ttyy;
	}
}
