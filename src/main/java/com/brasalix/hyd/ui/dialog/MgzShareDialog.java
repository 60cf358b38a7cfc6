/*
 * Builds a full-screen share dialog over the given activity, shows it, and returns it already
 * showing. The share button closes the dialog and then calls act.showShare with qkh and qkbt. The
 * cancel button closes the dialog and also finishes the host activity, so backing out of sharing
 * leaves that screen too.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brasalix.hyd.ui.activity.GuangBTActivity;
import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

/**
 * 
 * 刊物详情界面弹出的分享对话框。
 *
 */
public class MgzShareDialog {

	public static Dialog show(final GuangBTActivity act, final String qkh, final String qkbt) {

		final Dialog dialog = new Dialog(act, R.style.mmm);
		LayoutInflater inflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dlg_share_mgz, null);
		// The layout is sized to the screen's pixel width and height, and these same params are
		// passed to setContentView below.
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil.getScreenWidthPx(act), LocalUtil
				.getScreenHeightPx(act)));

		Button share = (Button) layout.findViewById(R.id.mgz_share_button);
		Button cancle = (Button) layout.findViewById(R.id.mgz_share_cancel);

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
				act.showShare(qkh, qkbt);
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
				// Besides closing the dialog, this finishes the whole activity.
				act.finish();
			}
		});

		dialog.setContentView(layout, layout.getLayoutParams());
		dialog.setOwnerActivity(act);
		// A tap outside cancels only the dialog and does not call act.finish(), so the activity
		// stays open in that case.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;
	}

}
