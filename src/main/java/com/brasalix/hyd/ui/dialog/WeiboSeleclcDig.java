/*
 * Builds and shows a full-screen popup dialog with three actions: choose a province and city for
 * the given area code, open the post editor, or just close. showCameraDialog inflates the layout
 * and sizes it to the screen. It fills the two labels from the shared locate data for the code and
 * wires the three click handlers. It then sets the content and shows the dialog; each handler
 * cancels the dialog once its action is started. The city picker is started for a result, so its
 * result reaches the calling activity under request code 110.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.ui.activity.EditWeiboActivity;
import com.brasalix.hyd.ui.activity.SelecteCityActivity;
import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

/**
 * 照相对话框
 */
public class WeiboSeleclcDig extends Dialog {

	public WeiboSeleclcDig(Context context, int theme) {
		super(context, theme);
	}

	private static Dialog cameradialog = null;

	/**
	 * 
	 * 显示下拉列表框
	 */
	public static WeiboSeleclcDig showCameraDialog(final Activity act,
			View imageView, final String code) {
		// The click handlers below capture this local instance, and each cancels it.
		final WeiboSeleclcDig cameradialog = new WeiboSeleclcDig(act, R.style.mmm);
		LayoutInflater inflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the root has no layout params until the screen-sized ones
		// are set just below; setContentView at the end reuses them.
		View layout = inflater.inflate(R.layout.dlg_wb_chose, null);

		// 设置尺寸
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil
				.getScreenWidthPx(act), LocalUtil.getScreenHeightPx(act)));

		ImageView jiao = (ImageView) layout.findViewById(R.id.lysearch_jiao);
		// 小圆角
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) jiao
				.getLayoutParams();
		// Places the small corner image 20dp from the right and 46dp from the top, converted to
		// pixels for this screen.
		lp.rightMargin = LocalUtil.dip2px(act, 20);
		lp.topMargin = LocalUtil.dip2px(act, 46);

		View xc = layout.findViewById(R.id.chose_area);// 选择地址
		TextView tv1 = (TextView) layout.findViewById(R.id.tv1);
		TextView tv2 = (TextView) layout.findViewById(R.id.tv2);
		// Province and city names come from the same code that is handed on to the city picker.
		String sheng = HiydApplication.manageLocateData.getProvinceStr(code);
		String shi = HiydApplication.manageLocateData.getCityStr(code);
		tv1.setText(sheng);
		tv2.setText(shi);
		xc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(act, SelecteCityActivity.class);
				// 传参数
				i.putExtra("code", code);
				// Request code 110 identifies this pick in the activity's result callback; the
				// dialog is cancelled so it does not stay over the picker.
				act.startActivityForResult(i, 110);
				cameradialog.cancel();
			}

		});
		View tv_camera_upwb = layout.findViewById(R.id.camera_upwb);
		tv_camera_upwb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// 发微博
				Intent i = new Intent(act, EditWeiboActivity.class);
				act.startActivity(i);
				cameradialog.cancel();
			}
		});
		TextView hl = (TextView) layout.findViewById(R.id.tv_camera_hl);
		hl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				cameradialog.cancel();

			}
		});

		// Passing the layout's own params gives the dialog content the full screen width and
		// height set earlier.
		cameradialog.setContentView(layout, layout.getLayoutParams());
		cameradialog.setOwnerActivity(act);
		cameradialog.show();
		return cameradialog;
	}

}
