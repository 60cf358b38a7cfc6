/*
 * Binds string-keyed rows to an item view with a title and a preview image. Tapping the image
 * opens ShowImageActivity with every image entry of that row. Each row's "p3" value holds
 * comma-separated entries of three '|'-separated parts, and "p2" holds the title.
 */
package com.brasalix.hyd.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasalix.hyd.ui.activity.ShowImageActivity;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class AdpGuangBTQk extends BaseAdapter{

	ArrayList<HashMap<String, String>> data;
	
	private int width;

	public AdpGuangBTQk(ArrayList<HashMap<String, String>> data, int width) {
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
		// The position is the id, and positions at or beyond the list size map to 0.
		return  ((data == null) || (data.size() <= arg0)) ? 0 : arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		if (null == arg1) {
			arg1 = LayoutInflater.from(arg2.getContext()).inflate(R.layout.adp_himz_bt, null);
			ImageView iv = ViewHolder.get(arg1, R.id.iv_zz);
			// The image width is set only when the view is first inflated, at half of the
			// constructor width after subtracting 30. For example, width 720 gives (720-30)/2 =
			// 345 pixels, and recycled views keep the width already set.
			iv.getLayoutParams().width = ((width-30)/2);
		}
	
		TextView tvKh = (TextView) ViewHolder.get(arg1, R.id.tv_kh);
		final String url = data.get(arg0).get("p3");
		
		// entries are "a|b|c" separated by commas; the first entry's middle part is the preview
		String[] imgsStr = url.split(",");
	    final String[] imgsTr = imgsStr[0].split("[|]");
	    // For example, "a|b|c,d|e|f" gives the preview "b".
	    final String imageUrl = imgsTr[1];
		
		final String title = data.get(arg0).get("p2");
		
		tvKh.setText(title);
		
		ImageView iv = ViewHolder.get(arg1, R.id.iv_zz);
		
		MyImageLoaderHelper.loadImage(ImageLoader.getInstance(),MyImageLoaderHelper.defOption, iv, imageUrl);
		
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(v.getContext(), ShowImageActivity.class);
			    ArrayList<String> imgs=new ArrayList<String> ();
			    // The click handler splits the same string again and sends each entry as its first
			    // and third parts joined by '|'. So "a|b|c,d|e|f" becomes the list ["a|c", "d|f"]
			    // under the extra "imgs".
			    String[] urls=url.split(",");
			    for (String s:urls) {
			    	final String[] imgsTr = s.split("[|]");
			    	imgs.add(imgsTr[0] +"|"+  imgsTr[2]);
			    }
			    i.putExtra("imgs", imgs);
			    i.putExtra("title", title);
			    v.getContext().startActivity(i);
			}
		});
		
		return arg1;
	}
}
