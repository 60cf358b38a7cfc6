/*
 * Shows a menu for a tapped chat text. Each choice is sent to the caller's Handler as an empty
 * message: what 1 resends and what 2 copies. Cancel only closes the menu.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

/**
 * 点击聊天文字的菜单：重发（what 1，仅自己发的 type 1）、复制（what 2）、取消
 */
public class Message_clickDialog {

	public static void show(Activity act, final Handler h, int type, String text, boolean single) {
		final Dialog dialog = new Dialog(act, R.style.mmm);
		View layout = ((LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.message_click, null);
		// The menu spans the screen width, and its height follows the content.
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil
				.getScreenWidthPx(act), ViewGroup.LayoutParams.WRAP_CONTENT));
		View cf = layout.findViewById(R.id.tv_message_click_cf);
		// Any type other than 1 hides the resend button and its separator bar, so only copy and
		// cancel are left.
		if (type == 1) {
			cf.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The message is queued before the dialog closes; the Handler runs it
					// afterwards on its own looper.
					h.sendEmptyMessage(1);
					dialog.cancel();
				}
			});
		} else {
			cf.setVisibility(View.GONE);
			layout.findViewById(R.id.tv_message_click_cf_bar).setVisibility(View.GONE);
		}
		layout.findViewById(R.id.tv_message_click_fz).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				h.sendEmptyMessage(2);
				dialog.cancel();
			}
		});
		layout.findViewById(R.id.tv_message_click_hn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// A touch outside the menu closes it, the same as the cancel button.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout, layout.getLayoutParams());
		dialog.setOwnerActivity(act);
		dialog.show();
	}
}
