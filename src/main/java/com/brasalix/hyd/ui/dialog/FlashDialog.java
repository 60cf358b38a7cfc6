/*
 * Shows a text over the whole screen and closes it ms milliseconds later. It uses a Handler and a
 * Runnable held by the dialog, and the dismiss listener removes the pending close when the dialog
 * goes away earlier.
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
import android.widget.TextView;

import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

/**
 * 显示一段文字，ms 毫秒后自动关闭
 */
public class FlashDialog extends Dialog {
	/**
	 * Created with the thread's looper, so the dialog must be built on a thread that has one, such
	 * as the UI thread.
	 */
	private Handler hd = new Handler();
	private Runnable close = new Runnable() {
		@Override
		public void run() {
			// The timer may fire after the dialog was closed another way, so it cancels only a
			// dialog that is still showing.
			if (isShowing()) {
				cancel();
			}
		}
	};

	public FlashDialog(Context context, int theme) {
		super(context, theme);
	}

	public static FlashDialog showFlashDialog(Activity act, String text, int ms) {
		final FlashDialog fd = new FlashDialog(act, R.style.mmm);
		View layout = ((LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dlg_ddp_hg, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil
				.getScreenWidthPx(act), LocalUtil.getScreenHeightPx(act)));
		((TextView) layout.findViewById(R.id.tv)).setText(text);
		// 提前关闭时取消计时
		fd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				fd.hd.removeCallbacks(fd.close);
			}
		});
		fd.setContentView(layout, layout.getLayoutParams());
		fd.setOwnerActivity(act);
		fd.show();
		// The timer starts after show; an ms of 0 or less closes the dialog at the next turn of
		// the message loop.
		fd.hd.postDelayed(fd.close, ms);
		return fd;
	}
}
