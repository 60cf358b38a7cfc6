/*
 * A plain View that plays the turnaround animation from resources. Only the three-argument
 * constructor starts that animation; views built with one argument, or inflated from XML through
 * the two-argument constructor, do not animate by themselves.
 */
package com.brasalix.hyd.ui.slefdefined;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import lu.calnerel.mhd.R;

/**
 * 进度显示层
 * 
 */
public class ProcessView extends View {

	public ProcessView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Animation a = AnimationUtils.loadAnimation(getContext(),
				R.anim.turnaround);
		startAnimation(a);
	}

	public ProcessView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProcessView(Context context) {
		super(context);
	}
}
