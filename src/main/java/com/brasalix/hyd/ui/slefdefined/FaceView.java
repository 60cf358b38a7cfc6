/*
 * An emoticon picker that loads a list of face strings from the bq.bin asset into a static list
 * shared by all instances. It splits that list into pages for a ViewPager and shows one dot per
 * page. The constructors inflate the layout and compute the page count. setEt must then be called
 * with the target EditText and a width; it builds the dots, installs the grid adapter and sizes
 * the pager. After that, each page change moves the highlighted dot.
 */
package com.brasalix.hyd.ui.slefdefined;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasalix.hyd.ui.adapter.Adp_faceGrid;
import com.brasalix.util.LocalUtil;

import java.io.ObjectInputStream;
import java.util.List;

import lu.calnerel.mhd.R;

@SuppressLint("NewApi")
public class FaceView extends LinearLayout {

	private ViewPager vp;
	private LinearLayout ll;
	private TextView[] points;

	private static List<String> CHAT_FACE;
	private static int[] imgs;
	private int clummns = 7;
	private int rows = 5;
	private int pages;

	public FaceView(Context context) {
		super(context);
		init(context);
	}

	public FaceView(Context ct, AttributeSet as) {
		super(ct, as);
		init(ct);
	}

	public FaceView(Context ct, AttributeSet as, int defStyle) {
		super(ct, as, defStyle);
		init(ct);
	}

	private void init(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.faceveiw, null);
		addView(v);
		vp = (ViewPager) v.findViewById(R.id.viewpager);
		ll = (LinearLayout) v.findViewById(R.id.ll);
		// Static cache: only the first successful read loads the asset. If reading fails, the list
		// stays null, pages stays 0, and a later instance tries again.
		if (CHAT_FACE == null) {
			// 文字表情符号
			ObjectInputStream ibq;
			try {
				ibq = new ObjectInputStream(context.getAssets().open("bq.bin"));
				CHAT_FACE = (List<String>) ibq.readObject();
				ibq.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if (CHAT_FACE != null) {
			// Each page holds clummns*rows-1 = 34 faces, rounded up to whole pages: 70 faces give
			// 3 pages, 68 give exactly 2.
			pages = CHAT_FACE.size() % (clummns * rows - 1) == 0 ? CHAT_FACE
					.size() / (clummns * rows - 1) : CHAT_FACE.size()
					/ (clummns * rows - 1) + 1;

		}
	}

	private EditText et;

	/**
	 * @param et
	 *            与之连接的操作的封装 EditText
	 */
	public void setEt(EditText et, int width) {
		// Nothing is set up until a non-null EditText arrives, so before that the pager has no
		// adapter and no dots.
		if (et != null) {
			this.et = et;
			initPoint();
			vp.setOnPageChangeListener(ff);
			vp.setAdapter(new Adp_faceGrid(CHAT_FACE, clummns, rows, pages,
					this.et, width));
			// A cell is the width minus (columns+1)*20dp of spacing, divided by the columns;
			// height is rows cells plus 3px per row. At 2px per dp and width 720: (720-320)/7 =
			// 57, and 5*57+15 = 300.
			vp.getLayoutParams().height = rows
					* ((width - LocalUtil.dip2px(getContext(), (clummns + 1) * 20)) / clummns)
					+ rows * 3;
			// With zero pages the array is empty, so the first dot is highlighted only when it
			// exists; currentIndex starts at 0 to match it.
			if (points.length > 0) {
				points[0].setBackgroundResource(R.drawable.tp_02);

			}
		}
	}

	private void initPoint() {
		// One 10x10 px dot per page with a 10 px left gap, all starting unselected; each tag holds
		// the page index.
		points = new TextView[pages];
		LinearLayout.LayoutParams lp;
		for (int i = 0; i < pages; i++) {
			points[i] = new TextView(getContext());
			lp = new LayoutParams(10, 10);
			lp.leftMargin = 10;
			points[i].setLayoutParams(lp);
			ll.addView(points[i]);
			points[i].setBackgroundResource(R.drawable.tp_011);
			points[i].setEnabled(true);
			points[i].setTag(i);
		}
	}

	OnClickListener clicker = new OnClickListener() {
		public void onClick(View arg0) {
			int position = (Integer) arg0.getTag();
			setCurView(position);
			setCurDot(position);
		}

	};
	ViewPager.OnPageChangeListener ff = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			setCurDot(arg0);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	private int currentIndex;

	private void setCurView(int position) {
		if (position < 0 || position >= imgs.length) {
			return;
		}
		vp.setCurrentItem(position);

	}

	private void setCurDot(int positon) {
		// Ignores pages out of range and the page already selected. Otherwise it highlights the
		// new dot, clears the old one and records the new index.
		if (positon < 0 || positon > pages - 1 || currentIndex == positon) {
			return;
		}
		points[positon].setBackgroundResource(R.drawable.tp_02);
		points[currentIndex].setBackgroundResource(R.drawable.tp_011);

		currentIndex = positon;
	}
}
