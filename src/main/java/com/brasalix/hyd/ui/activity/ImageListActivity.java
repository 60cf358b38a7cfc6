/*
 * Shows a swipeable set of images received as the serializable "imgs" extra, starting at the
 * "index" extra, with a row of dot views marking the current page. onCreate reads the extras,
 * initView builds the adapter, and initData attaches it, jumps to the start page and then builds
 * the dots. Page swipes (onPageSelected) and dot taps (onClick) both end in setCurDot, which moves
 * the highlight and records currentIndex. currentIndex and imgs are static, so all instances of
 * this activity share them. refresh copies the current image from a cache directory into "xc" when
 * issave is true.
 */
package com.brasalix.hyd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.brasalix.hyd.ui.adapter.ViewPagerAdapter;
import com.brasalix.util.FileUtils;

import java.io.IOException;
import java.util.ArrayList;

import lu.calnerel.mhd.R;

// 左右滑动的图片集合，包含一个ViewPager及其适配器，底部小点指示当前页
public class ImageListActivity extends BaseActivity implements OnClickListener, OnPageChangeListener {

	private ViewPager viewPager;
	private ViewPagerAdapter vpAdapter;
	/** 将要被添加到ViewPager中的View集合 */
	private ArrayList<View> views;
	/**
	 * Holds the page whose dot is highlighted. Only onCreate and setCurDot change it.
	 */
	private static int currentIndex;
	private static ArrayList<String> imgs;

	/** 中间白色小点的TextView[]数组 */
	private TextView[] points;
	
	public ImageListActivity this_;
	
	public boolean issave=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_imgepager);
		Intent i=getIntent();
		// Falls back to 0 when the extra is absent. The value is not range-checked here, and
		// initPoint uses it directly as an index into points.
		currentIndex=i.getIntExtra("index", 0);
		this_=this;
		@SuppressWarnings("unchecked")
		ArrayList<String> b=(ArrayList<String>) i.getSerializableExtra("imgs");
		imgs=b;
		// Without a list the activity closes at once and builds no views.
		if(b==null){
			finish();
		}else{
			this.initView(b);
			this.initData();
		}
	}
	/**
	 * 初始化组件
	 */
	private void initView(ArrayList<String> imgs2) {

		views = new ArrayList<View>();
		viewPager = (ViewPager) this.findViewById(R.id.viewpager);

		vpAdapter = new ViewPagerAdapter(imgs2);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		LayoutParams mParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		viewPager.setAdapter(vpAdapter);
		// The listener is attached before setCurView runs. Any onPageSelected that call triggers
		// passes currentIndex itself, and setCurDot returns early for that value, so it never
		// reaches points while points is still null.
		viewPager.setOnPageChangeListener(this);

		// 设置当前页
		this.setCurView(currentIndex);
		// 初始化中间小圆点
		this.initPoint();

	}

	

	/**
	 * 初始化中间小圆点
	 */
	private void initPoint() {
		LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.ll);

		// Creates one dot per image, each 15x15 px with a 10 px left margin.
		points = new TextView[imgs.size()];

		// 为每张图片创建一个小点
		for (int i = 0; i < imgs.size(); i++) {
			points[i] = new TextView(this);
			LayoutParams lp = new LayoutParams(15, 15);
			lp.leftMargin = 10;
			points[i].setLayoutParams(lp);
			linearLayout.addView(points[i]);

			points[i].setBackgroundResource(R.drawable.tp_01);
			
			points[i].setEnabled(true);
			points[i].setOnClickListener(this);
			// The tag stores the dot's index so onClick can tell which page to show.
			points[i].setTag(i);
		}
		
		// 将当前页对应的点设为选中
		points[currentIndex].setBackgroundResource(R.drawable.tp_02);
		
	}

	

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {

		this.setCurDot(position);

	}

	/**
	 * 点击小点切换到对应页面
	 */
	@Override
	public void onClick(View v) {

		// setCurView may fire onPageSelected, which moves the dot first. The setCurDot call that
		// follows then finds currentIndex equal to position and returns, so the highlight moves
		// only once.
		int position = (Integer) v.getTag();
		this.setCurView(position);
		this.setCurDot(position);

	}

	/**
	 * 设置当前的页面
	 */
	private void setCurView(int position) {
		if (position >= 0 && position < imgs.size()) {
			viewPager.setCurrentItem(position);
		}

	}

	/**
	 * 设置当前的小点
	 * 
	 * @param positon
	 */
	private void setCurDot(int positon) {
		// Ignores out-of-range positions and unchanged ones. For example, with 3 images, position
		// 3 returns at once. Moving from 0 to 2 lights dot 2, dims dot 0 and stores 2.
		if (positon < 0 || positon > imgs.size() - 1
				|| currentIndex == positon) {
			return;
		}

		points[positon].setBackgroundResource(R.drawable.tp_02);
		points[currentIndex].setBackgroundResource(R.drawable.tp_01);

		currentIndex = positon;
	}
	public void click_back(View v){
		finish();
	}

	public void refresh(){
		if(issave){
			// The entry is split on "|". A two-part entry is read from hyd/imgcache_b; anything
			// else is read from hyd/imgcache_m. In both cases the file name is the text after the
			// last "/" of the first part, so "a/x.jpg|y" copies x.jpg from imgcache_b. An
			// IOException is only printed.
			String[] bs = imgs.get(currentIndex).split("[|]");
			FileUtils fu = new FileUtils();
			// 将缓存中的图片复制到xc目录
			if(bs.length==2){
				String fn = bs[0].substring(bs[0].lastIndexOf("/")+1);
				try {
					fu.createFileInSDCard("xc",fn);
					fu.write2SD("xc",fn, fu.readFromSD("hyd/imgcache_b", fn));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				String fn = bs[0].substring(bs[0].lastIndexOf("/")+1);
				try {
					fu.createFileInSDCard("xc",fn);
					fu.write2SD("xc", fn, fu.readFromSD("hyd/imgcache_m", fn));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
