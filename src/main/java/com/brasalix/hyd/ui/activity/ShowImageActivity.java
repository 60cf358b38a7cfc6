/*
 * Shows a list of image entries from the "imgs" extra as full-size pages in a ViewPager and as
 * 50dp thumbnails in a Gallery below it. Swiping a page moves the gallery selection, and selecting
 * a thumbnail moves the pager. Both are indexed by the same list position. The activity closes
 * immediately when the extra is absent.
 */
package com.brasalix.hyd.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasalix.hyd.ui.adapter.ViewPagerAdapter;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.util.LocalUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import lu.calnerel.mhd.R;

public class ShowImageActivity extends BaseActivity implements AdapterView.OnItemSelectedListener
{
	private ViewPager vp;
	private Gallery gl;
	private ArrayList<String> imgs;
	private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_image);
		vp = (ViewPager)findViewById(R.id.switcher);
		gl = (Gallery)findViewById(R.id.gallery);
		// The adapter below reads this list at call time, so it must be set before the gallery
		// gets its adapter.
		imgs = (ArrayList<String>)getIntent().getStringArrayListExtra("imgs");
		if(imgs==null)
		{
			finish();
			return;
		}
		title = getIntent().getStringExtra("title");
		TextView tv = (TextView)findViewById(R.id.tv_title);
		tv.setText(title);
		vp.setAdapter(new ViewPagerAdapter(imgs));
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the thumbnail strip on the page now shown.
				gl.setSelection(position);
			}
			
		});
		gl.setAdapter(adp);
		gl.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id)
	{
		// getItemId returns the position, so id is the list index of the chosen thumbnail.
		vp.setCurrentItem((int)id);
		// Only the children the Gallery currently has laid out are reset to the unselected
		// background before the chosen one is highlighted.
		int count = parent.getChildCount();
		for(int i=0;i<count;i++)
		{
			parent.getChildAt(i).setBackgroundResource(R.drawable.bg_image_unsel);
		}
		view.setBackgroundResource(R.drawable.bg_image);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	public View makeView()
	{
		// Builds a black, parent-filling image view that scales its picture to fit while keeping
		// its proportions.
		ImageView i = new ImageView(this);
		i.setBackgroundColor(Color.BLACK);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		return i;
	}
	
	private BaseAdapter adp = new BaseAdapter()
	{

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are reused. Only a new view gets the fixed 50dp square size.
			if(convertView == null)
			{
				convertView = new ImageView(getApplicationContext());
				convertView.setLayoutParams(new Gallery.LayoutParams(
						LocalUtil.dip2px(getApplicationContext(), 50f),
						LocalUtil.dip2px(getApplicationContext(), 50f)));
			}
			ImageView iv = (ImageView)convertView;
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			String urls = imgs.get(position);
			MyImageLoaderHelper.loadImage(ImageLoader.getInstance(), 
					MyImageLoaderHelper.defOption, iv, urls.split("[|]")[0]);
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return imgs.get(position);
		}

		@Override
		public int getCount() {
			return imgs.size();
		}
		
	};
	
	public void back(View view)
	{
		finish();
	}
}
