/*
 * Shows a full-screen menu tied to an anchor view, switching the anchor's background resource to
 * select while open and back to unselect on cancel or dismiss. Two entries open Personalhomepage
 * with extra "task" set to 1 or 2 and "dd" set to GlobalVar.selfDd. A third opens
 * EditWeiboActivity, and the last only closes. Every launching entry cancels the dialog after
 * starting its activity, which restores the anchor's background through the listeners.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.EditWeiboActivity;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

/**
 * 显示相册和修改档案的对话框
 * 
 *
 */
public class CameraDialog extends Dialog {
	 
	public CameraDialog(Context context, int theme) {
		super(context, theme);
	}
	private static Dialog cameradialog=null;
	public static CameraDialog showCameraDialog(final Activity act,final View view,final int unselect,int select){
		// The highlight is applied before the dialog exists, so it is visible even before show().
		view.setBackgroundResource(select);
		final CameraDialog cameradialog = new CameraDialog(act, R.style.mmm);
		// Both listeners are needed because a dismiss without cancel skips onCancel; either path
		// puts unselect back.
		cameradialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				view.setBackgroundResource(unselect);
			}
		});
		cameradialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				view.setBackgroundResource(unselect);
			}
		});
		View layout = ((LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.cameradialog, null);				
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil
				.getScreenWidthPx(act), LocalUtil.getScreenHeightPx(act)));
		ImageView jiao=(ImageView)layout.findViewById(R.id.lycamera_jiao);
		// These are the pointer view's own params, so the margins changed here apply when the
		// layout is first laid out after setContentView.
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) jiao.getLayoutParams();
		lp.rightMargin=LocalUtil.dip2px(act, 20.0F);
		lp.topMargin=LocalUtil.dip2px(act, 46.0F);
		TextView tx=(TextView) layout.findViewById(R.id.tv_camera_edit_tx);
		tx.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i=new Intent(act,Personalhomepage.class);
				// Task 1 comes from the tv_camera_edit_tx entry and task 2 from tv_camera_upphoto;
				// Personalhomepage receives the same "dd" in both.
				i.putExtra("task", 1);
				i.putExtra("dd", GlobalVar.selfDd);
				act.startActivity(i);
				// Cancelled after startActivity, which fires onCancel and onDismiss and restores
				// the anchor.
				cameradialog.cancel();
			}
		});
		TextView xc=(TextView) layout.findViewById(R.id.tv_camera_upphoto);
		xc.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i=new Intent(act,Personalhomepage.class);
				i.putExtra("task", 2);
				i.putExtra("dd", GlobalVar.selfDd);
				act.startActivity(i);
				cameradialog.cancel();
			}
		});
		TextView tv_camera_upwb=(TextView) layout.findViewById(R.id.tv_camera_upwb);
		tv_camera_upwb.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(act, EditWeiboActivity.class);
				act.startActivity(i);
				cameradialog.cancel();
				
			}
		});
		TextView hl=(TextView) layout.findViewById(R.id.tv_camera_hl);
		hl.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				cameradialog.cancel();
			}
		});
		cameradialog.setContentView(layout, layout.getLayoutParams());
		cameradialog.setOwnerActivity(act);
		cameradialog.show();
		return cameradialog;
	}

}
