/*
 * Shows a drawable resource on full screen in a ScaleImageView inside a dialog. The dialog closes
 * on a single tap on the image or a touch outside it.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasalix.hyd.ui.slefdefined.ScaleImageView;
import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

/**对话框形式显示图片
 * */
public class ImageScanDialog {
	public static void show(Activity act,int resId){
		final Dialog lyserchdialog = new Dialog(act, R.style.mmm);
		LayoutInflater inflater = (LayoutInflater) act.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dlg_image_scan, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				LocalUtil.getScreenWidthPx(act), LocalUtil.getScreenHeightPx(act)));
		ScaleImageView siv= (ScaleImageView)layout.findViewById(R.id.siv_img);
		// resId must name a drawable resource; zooming is left to ScaleImageView.
		siv.setImageResource(resId);
		siv.setOnceListener(new ScaleImageView.ClickOnceListener() {
			public void clickOnce() {
				// Checks isShowing so that a tap after the dialog has already closed does not
				// cancel it again.
				if(lyserchdialog!=null&&lyserchdialog.isShowing())
					lyserchdialog.cancel();
			}
		});
		lyserchdialog.setContentView(layout,layout.getLayoutParams());
		lyserchdialog.setOwnerActivity(act);
		lyserchdialog.setCanceledOnTouchOutside(true);
		lyserchdialog.show();
	}
}
