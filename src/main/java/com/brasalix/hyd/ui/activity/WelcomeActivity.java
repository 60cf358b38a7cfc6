/*
 * Shows a swipeable intro made of full-screen images with a row of dots under it, then moves on to
 * the login screen. onCreate checks a stored flag and version name, then builds the pager and the
 * dots. Page changes and dot taps both go through setCurView and setCurDot, which share
 * currentIndex so that exactly one dot is highlighted. The adapter reports one more page than
 * there are images, so swiping past the last image lands on a blank page. Landing there, or
 * tapping the last image, clears the flag and opens LoginActivity.
 */
package com.brasalix.hyd.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.dialog.PoweeUpNote;
import com.brasalix.hyd.util.LocateUtil;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.util.LocalUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import lu.calnerel.mhd.R;

/**
 * !欢迎界面
 */
public class WelcomeActivity extends BaseActivity implements
		View.OnClickListener,ViewPager.OnPageChangeListener {
	// !滑动控件
	private ViewPager viewPager;
	// !数据适配
	private WelComeAdapter vpAdapter;
	/**
	 * Drawable ids for the intro pages. Its length sets the number of dots and the index of the
	 * trailing blank page.
	 */
	private int[] imgs;
	private PoweeUpNote pun;
	// 底部小点
	private TextView[] points;
	// 当前选中的
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_welcome);
		// !开启定位
		if(LocalUtil.isNetworkConnected(getApplication())){
			// Location is only started when a network is connected; otherwise nothing is requested
			// here.
			LocateUtil lu = new LocateUtil(getApplication());
			lu.enableMyLocation();
		}
		// !第一次出现 出现
		if(checkedWelcome()){
			  // Five images give six adapter pages (0 to 5); page 5 is the blank one that triggers
			  // the move to login.
			  imgs = new int[] {   R.drawable.q5, R.drawable.q6, R.drawable.q7, R.drawable.q8,R.drawable.q9 };
			// 实例化布局view
			  initView(imgs);
			// 实例化数据
			  initData();
		}

	}
	@Override
	protected void onDestroy() {
		// Dismisses the dialog if it is still showing, so its window does not outlive the
		// activity.
		if(pun!=null && pun.isShowing()){
			pun.cancel();
		}
		super.onDestroy();
	}
	/**
	 * 检查是否欢迎 界面
	 */
	private boolean checkedWelcome() {
		// The key must match the one written in onPageSelected and in the last image's click
		// handler, or the intro state is never cleared.
		boolean wel = Setting.getBoolean(this, "is_welcmoe", true);
		LogUtil.loge("wel:: ",wel);
		// On a first run the current version name is stored, so a later run can compare against
		// it.
		if(wel){
			Setting.saveString(this, "appcode", GlobalVar.VERSION_NAME);
			LogUtil.loge("app_code::", GlobalVar.VERSION_NAME+"    add_code");
		}else{
			String v = Setting.getString(this, "appcode", null);
			// Same version as stored: start login and finish. A different or missing version is
			// stored instead.
			if(GlobalVar.VERSION_NAME.equals(v)){
				// 版本未变，转登录界面
				turn2Logion();
			}else{
				Setting.saveString(this, "appcode", GlobalVar.VERSION_NAME);
			}
			// 显示欢迎
			wel = true;
		}
		// Every branch returns true, so onCreate builds the pager even after turn2Logion has been
		// called.
		return wel;
	}
	/**
	 * !转登录界面
	 */
	public void turn2Logion(){
		Intent i = new Intent(getApplicationContext(), LoginActivity.class);
		startActivity(i);
		finish();
		
	}


	/**
	 * Only looks up the pager and creates the adapter; initData must run afterwards to attach
	 * them.
	 */
	private void initView(int[] imgs) {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		  vpAdapter = new WelComeAdapter(imgs);
	}

	private void initData() {
		viewPager.setAdapter(vpAdapter);
		viewPager.setOnPageChangeListener(this);
		// !第一个界面展示的是第一张图片 设置当前 界面显示内容
		setCurView(currentIndex);
		// 初始化小点
		initPoint();

	}

	/**
	 * 初始化小点
	 */
	private void initPoint() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll);

		// One dot per real image; the trailing blank page has no dot.
		points = new TextView[imgs.length];

		// 循环取得小点图片
		for (int i = 0; i < imgs.length; i++) {
			// 得到一个LinearLayout下面的每一个子元素
			points[i] = new TextView(this);
			// Each dot is 30 x 30 px with a 15 px gap on its left.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(30, 30);
			lp.leftMargin = 15;
			points[i].setLayoutParams(lp);
			linearLayout.addView(points[i]);
			// 默认都设为灰色
			points[i].setBackgroundResource(R.drawable.tp_01);
			points[i].setEnabled(true);
			// 给每个小点设置监听
			points[i].setOnClickListener(this);
			// 设置位置tag，方便取出与当前位置对应
			points[i].setTag(i);

		}
		// 设置当面默认的位置
		points[currentIndex].setBackgroundResource(R.drawable.tp_02);

	}



	@Override
	public void onPageScrollStateChanged(int pos) {

	}

	@Override
	public void onPageScrolled(int pos, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int pos) {
			// 显示的是最后一页
			if( pos==imgs.length ){
				// pos equal to imgs.length is the blank page past the last image. For 5 images
				// this is pos 5.
				turn2Logion();
				Setting.saveBoolean(WelcomeActivity.this,  "is_welcmoe", false);
				finish();
			}else{
				setCurDot(pos);
			}
	}



	@Override
	public void onClick(View v) {
		// The tag is the dot's index, set in initPoint, so the cast to Integer holds for every
		// dot.
		int position = (Integer) v.getTag();
		setCurView(position);
		setCurDot(position);

	}

	/**
	 * 设置当前view
	 * 
	 * @param position
	 */
	private void setCurView(int position) {
		// Ignores indexes outside the images, so a click can never select the blank page.
		if (position < 0 || position >= imgs.length) {
			return;
		}

		viewPager.setCurrentItem(position);
	}

	/**
	 * !设置当前的小点的位置
	 */
	private void setCurDot(int positon) {
		// Skips invalid indexes and the dot that is already current. A tap can reach here twice,
		// once through onPageSelected and once from onClick, and the second call does nothing.
		if (positon < 0 || positon > imgs.length - 1 || currentIndex == positon) {
			return;
		}

		// Highlights the new dot before greying the old one; then currentIndex moves to the new
		// position.
		points[positon].setBackgroundResource(R.drawable.tp_02);
		points[currentIndex].setBackgroundResource(R.drawable.tp_01);

		currentIndex = positon;
	}

	public void click_back(View v){
		finish();
	}

	class WelComeAdapter extends PagerAdapter {
		private  int[] views;
		private View[] viewArray;
		public WelComeAdapter(	int[] views) {
			this.views = views;
			viewArray =new View[views.length];
		}

		@Override
		public int getCount() {
			// Returns one extra page. Example: 5 images give a count of 6.
			return views != null ? views.length+1 : 0;
		}

		@Override
		public Object instantiateItem(View view, int position) {
			ImageView v=null;
			// The blank page's ImageView is returned but is neither added to the pager nor stored
			// in viewArray.
			if (position==views.length) {
			 v = new ImageView(view.getContext());  
		}else{
			 int i =	views[position];

			 v= new ImageView(view.getContext());
				if(position==views.length-1){
					v.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// !转登录页面
							Setting.saveBoolean(WelcomeActivity.this,  "is_welcmoe", false);
							turn2Logion();
						}
					});
				}
				final ImageView view1 = v;
				ImageLoader.getInstance().loadImage("drawable://"+i,
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String arg0, View arg1) {

							}

							@Override
							public void onLoadingCancelled(String arg0, View arg1) {
							}

							@Override
							public void onLoadingComplete(String arg0, View arg1,
									Bitmap arg2) {
								view1.setBackgroundDrawable(new BitmapDrawable(arg2));
							}

							@Override
							public void onLoadingFailed(String arg0, View arg1,
									FailReason arg2) {

							}

						});

			((ViewPager) view).addView(v, 0);
			// Kept so that destroyItem can remove the same view later.
			viewArray[position] =v;
		}
			return v;
		}


		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			// The blank page is skipped because it was never added or stored.
			if (position != views.length) {
				((ViewPager) view).removeView(viewArray[position]);
				viewArray[position] = null;
				System.gc();
		}
	}
	}
}
