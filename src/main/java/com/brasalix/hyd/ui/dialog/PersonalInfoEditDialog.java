/*
 * Shows a notice dialog inflated from ui_alert over the given activity, screen-wide with wrapped
 * height. Tapping the wzdl text view cancels it. The method returns nothing, so the caller keeps
 * no handle to the dialog.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

public class PersonalInfoEditDialog
{
    public static void show(final Activity act)
    {
    	final Dialog dddialog = new Dialog(act, R.style.mmm);
		LayoutInflater inflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.ui_alert, null);
		// Width comes from the screen in pixels while height wraps the content; setContentView
		// below reuses these params.
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil
				.getScreenWidthPx(act),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView tvwzdl = (TextView) layout.findViewById(R.id.wzdl);
		tvwzdl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dddialog.cancel();
			}
		});


		dddialog.setContentView(layout, layout.getLayoutParams());
		dddialog.setOwnerActivity(act);
		dddialog.show();
    }
}
