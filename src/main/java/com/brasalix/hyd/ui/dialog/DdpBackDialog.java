/*
 * Asks before leaving a screen. The confirm button closes the dialog and finishes the activity;
 * the other button only closes the dialog.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

/**
 * 离开打赏/喜欢列表前确认（离开后列表会被清掉）
 */
public class DdpBackDialog {

	public static void show(final Activity act) {
		final Dialog dialog = new Dialog(act, R.style.mmm);
		View layout = ((LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dlg_ddp_back, null);
		// The dialog spans the screen width, and its height follows the content.
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil
				.getScreenWidthPx(act), ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.findViewById(R.id.btn_sure_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the dialog before finishing the activity keeps the dialog from outliving
				// the activity's window.
				dialog.cancel();
				act.finish();
			}
		});
		layout.findViewById(R.id.btn_go_on).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.setContentView(layout, layout.getLayoutParams());
		dialog.setOwnerActivity(act);
		dialog.show();
	}
}
