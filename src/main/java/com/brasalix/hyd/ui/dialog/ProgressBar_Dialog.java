/*
 * Builds and immediately shows a dialog from the dlg_progressbar_ layout through one of two static
 * factories, each of which stores its arguments in fields before the views are set up. The
 * seven-argument factory fills in a title and two button labels. It wires each button to post its
 * own empty message to the caller's Handler and then cancel the dialog. The four-argument factory
 * instead starts the loading_animation on the layout's image and attaches no click listeners.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

public class ProgressBar_Dialog extends Dialog {

	private Button btnok;
	private Button btncancle;
	private String str;
	private Handler handler;
	private int what;
	private int what2;
	private String button1;
	private String button2;

	public ProgressBar_Dialog(Context context, int theme) {
		super(context, theme);
	}

	protected ProgressBar_Dialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public ProgressBar_Dialog(Context context) {
		super(context);
	}

	/**
	 * Order matters here. The fields must be filled before initView, which reads str, button1 and
	 * button2. initView must run before setLisntener, which attaches listeners to the buttons that
	 * initView looks up. The returned dialog is already showing.
	 */
	public static ProgressBar_Dialog showAttention_Dialog(Activity act, Handler handler, String str, String button1, String button2, int what, int what2) {
		ProgressBar_Dialog cvd = new ProgressBar_Dialog(act, R.style.mmm);
		cvd.str = str;
		cvd.handler = handler;
		cvd.button1 = button1;
		cvd.button2 = button2;
		cvd.what = what;
		cvd.what2 = what2;
		cvd.initView(act);
		cvd.setLisntener();
		return cvd;
	}

	/**
	 * Only str, handler and what are assigned. The button fields stay null, and no listeners are
	 * attached on this path.
	 */
	public static ProgressBar_Dialog showAttention_Dialog(Activity act, Handler handler, String str,  int what) {
		ProgressBar_Dialog cvd = new ProgressBar_Dialog(act, R.style.mmm);
		cvd.str = str;
		cvd.handler = handler;
		cvd.what = what;
		cvd.initView_(act);
		return cvd;
	}

	private void initView_(Activity act) {
		LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dlg_progressbar_, null);
		// The width is the screen width in pixels from LocalUtil and the height wraps the content.
		// These params are passed again to setContentView so the window takes the same size.
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil.getScreenWidthPx(act),
				ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView tvtitle = (TextView) layout.findViewById(R.id.attention_title);
		ImageView rotateImage = (ImageView)layout.findViewById(R.id.img);
		// The animation is loaded with the application context held by HiydApplication rather than
		// with the activity.
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(HiydApplication.context, R.anim.loading_animation);
		rotateImage.startAnimation(hyperspaceJumpAnimation);

		setContentView(layout, layout.getLayoutParams());
		setOwnerActivity(act);
		show();
	}

	private void setLisntener() {
		btnok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The handler receives what for this button and what2 for the other, so the owner
				// decides what each choice means. The dialog is cancelled only after the message
				// has been queued.
				handler.sendEmptyMessage(what);
				cancel();
			}
		});
		btncancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				handler.sendEmptyMessage(what2);
				cancel();
			}
		});
	}

	private void initView(Activity act) {
		LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dlg_progressbar_, null);
		// This sizing matches initView_: full screen width in pixels, height wrapping the content.
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil.getScreenWidthPx(act),
				ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView tvtitle = (TextView) layout.findViewById(R.id.attention_title);
		btnok = (Button) layout.findViewById(R.id.attention_Ok);
		btncancle = (Button) layout.findViewById(R.id.attention_Cancle);
		btnok.setText(button1);
		btncancle.setText(button2);
		tvtitle.setText(str);

		setContentView(layout, layout.getLayoutParams());
		setOwnerActivity(act);
		show();
	}

}
