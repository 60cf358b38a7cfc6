/*
 * Shows a full-screen dialog with two entries that each open GuangActivity with a different type
 * extra and then cancel the dialog; a touch outside also closes it.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasalix.hyd.ui.activity.GuangActivity;
import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

/*广场动作选择对话框
 * */
public class GuangDialog{
	public static void show(Activity act){
		final Dialog lyserchdialog = new Dialog(act, R.style.mmm);
		LayoutInflater inflater = (LayoutInflater) act.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dlg_guang, null);
		// The root is sized to the whole screen in pixels.
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				LocalUtil.getScreenWidthPx(act), LocalUtil.getScreenHeightPx(act)));
		View ll_hi_mz=layout.findViewById(R.id.ll_hi_mz);
		ll_hi_mz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i =new Intent(v.getContext(),GuangActivity.class);
				// This entry passes type "2"; the ll_hi_ys entry below passes "1". Both are passed
				// as strings.
				i.putExtra("type","2");
				v.getContext().startActivity(i);
				if(lyserchdialog!=null)lyserchdialog.cancel();
			}
		});
		layout.findViewById(R.id.ll_hi_ys).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i =new Intent(v.getContext(),GuangActivity.class);
				i.putExtra("type","1");
				v.getContext().startActivity(i);
				lyserchdialog.cancel();
			}
		});
		lyserchdialog.setContentView(layout,layout.getLayoutParams());
		lyserchdialog.setOwnerActivity(act);
		// Lets a touch outside the content close the dialog without opening anything.
		lyserchdialog.setCanceledOnTouchOutside(true);
		lyserchdialog.show();
	}
}
