/*
 * Binds string-keyed rows to an item view showing a caption from "p3" and an image whose URL is
 * cut out of "p5".
 */
package com.brasalix.hyd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class AdpGuangQk extends BaseAdapter{

	ArrayList<HashMap<String, String>> data;
	
	private int width;

	public AdpGuangQk(ArrayList<HashMap<String, String>> data,int width) {
		this.data = data;
		this.width = width;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return  ((data == null) || (data.size() <= arg0)) ? null : data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return  ((data == null) || (data.size() <= arg0)) ? 0 : arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		if (null == arg1) {
			arg1 = LayoutInflater.from(arg2.getContext()).inflate(R.layout.adp_himz, null);
		}
		
		ImageView iv = ViewHolder.get(arg1, R.id.iv_zz);
		// The width is applied on every bind, not only on inflation, as (width-60)/2. For example,
		// 720 gives 330 pixels.
		iv.getLayoutParams().width = ((width-60)/2);
		
		TextView tvKh = (TextView) ViewHolder.get(arg1, R.id.tv_kh);
		String s = data.get(arg0).get("p3");
		String url = data.get(arg0).get("p5");
		// Takes the text between the first and last '|', so "a|b|c" gives "b". With more parts the
		// middle stays joined, so "a|b|c|d" gives "b|c".
		String url1 = url.substring(url.indexOf("|")+1,url.lastIndexOf("|"));
		MyImageLoaderHelper.loadImage_self(ImageLoader.getInstance(), iv, url1, R.drawable.load);
		tvKh.setText(data.get(arg0).get("p3"));
		return arg1;
	}
}
