/*
 * Shows a full-screen popup with a province and a city name and a pointer image placed at x and y.
 * The caller's view v gets its background reset to the unsele resource when the popup is cancelled
 * or dismissed, including through the tv_ly_travel_hl tap.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

public class TravelDialog extends Dialog {
	private View hl;
	private View cviwe;
	private int unsele;

	public TravelDialog(Context context, int theme) {
		super(context, theme);
	}

	public static TravelDialog showTravelDialog(Activity act, 
			int x, int y, String sheng, String shi, View v,int unsele) {
		TravelDialog td = new TravelDialog(act, R.style.mmm);
		LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.ly_traveldialog, null);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LocalUtil.getScreenWidthPx(act),
				LocalUtil.getScreenHeightPx(act)));
		ImageView jiao = (ImageView) layout.findViewById(R.id.lytraveldialog_jiao);
		LinearLayout.LayoutParams lpjiao = (LinearLayout.LayoutParams) jiao.getLayoutParams();
		TextView province = (TextView) layout.findViewById(R.id.tv_ly_travel_province);
		TextView city = (TextView) layout.findViewById(R.id.tv_ly_travel_city);
		td.hl = layout.findViewById(R.id.tv_ly_travel_hl);
		province.setText(sheng);
		city.setText(shi);
		lpjiao.leftMargin = x;

		// The listeners read cviwe and unsele only when they fire, but both must be set before the
		// dialog can be closed.
		td.cviwe = v;
		td.unsele = unsele;
		lpjiao.topMargin = y;
		td.setContentView(layout, layout.getLayoutParams());
		td.setOwnerActivity(act);
		td.setLisentener();
		td.show();
		return td;
	}

	private void setLisentener() {
		hl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				cancel();
			}
		});
		// Dialog.cancel also dismisses, so a cancel runs both listeners. Applying the same
		// resource twice leaves the same result, and a plain dismiss runs only the second
		// listener.
		setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				cviwe.setBackgroundResource(unsele); 
			}
		});
		setOnDismissListener(new OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialog) {
				cviwe.setBackgroundResource(unsele);
			}
			
		});
	}
}
