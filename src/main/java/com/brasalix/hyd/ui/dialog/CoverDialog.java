/*
 * Shows a full-screen wait layer with a spinning view over the screen. The caller keeps the
 * returned dialog and must dismiss it when the request ends.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

/**
 * 请求进行中时盖住整个界面的等待层
 */
public class CoverDialog extends Dialog {

	public CoverDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CoverDialog showCoverDialog(Activity act) {
		CoverDialog cvd = new CoverDialog(act, R.style.mmm);
		View layout = ((LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dlg_cover, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil
				.getScreenWidthPx(act), LocalUtil.getScreenHeightPx(act)));
		// The turnaround animation runs on the turn view for as long as the layer is shown.
		layout.findViewById(R.id.turn).startAnimation(
				AnimationUtils.loadAnimation(act, R.anim.turnaround));
		// Touches outside do not close it. Back still cancels it, since setCancelable is left at
		// its default.
		cvd.setCanceledOnTouchOutside(false);
		cvd.setContentView(layout, layout.getLayoutParams());
		cvd.setOwnerActivity(act);
		cvd.show();
		return cvd;
	}
}
