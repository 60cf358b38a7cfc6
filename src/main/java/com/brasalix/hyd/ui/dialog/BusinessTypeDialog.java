/*
 * Pops up a business card over the screen, using the type code f to pick an icon and a highlight
 * background for the anchor view. The anchor's previous background is saved and put back by both
 * the cancel and dismiss listeners. A small pointer image is placed by the x and y margins, and
 * the text rows depend on f. For "2" and "4" a name row is shown under a fixed type label; for any
 * other code the name row is hidden and the type label shows busi.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

/**
 * 显示商家对话框
 * 
 * 
 */
public class BusinessTypeDialog extends Dialog {

	public BusinessTypeDialog(Context context, int theme) {
		super(context, theme);
	}
	//图标  图标背景  商家名称  
	public static BusinessTypeDialog showBusinessTypeDialog(Activity act,int x,int y,String busi,String f,View view){
				
		final BusinessTypeDialog btd = new BusinessTypeDialog(act,
				R.style.mmm);
		// Default icon for a code that matches no branch; back then stays null, so the anchor's
		// background is cleared while the dialog is open.
		Drawable d =act.getResources().getDrawable(R.drawable.logo_tc);
		Drawable back = null;
		// A null code is treated as "12", so f is never null in the checks below.
		if (f == null) {
			f = "12";
		}
		if (f.equals("2")) {
			d =act.getResources().getDrawable(R.drawable.logo_yd);
			back = act.getResources().getDrawable(R.drawable.ydzt2);
		} else if (f.equals("3")) {
			d =act.getResources().getDrawable(R.drawable.logo_les);
			back = act.getResources().getDrawable(R.drawable.newkj_ls2);
		} else if (f.equals("4")) {
			d =act.getResources().getDrawable(R.drawable.logo_xy);
			back = act.getResources().getDrawable(R.drawable.xysh2);
		} else if (f.equals("5")) {
			d =act.getResources().getDrawable(R.drawable.logo_jy);
			back = act.getResources().getDrawable(R.drawable.newkj_bl1);
		} else if (f.equals("12")) {
			d =act.getResources().getDrawable(R.drawable.logo_tc);
			back = act.getResources().getDrawable(R.drawable.newkj_jy2);
		} else if (f.equals("18")) {
			d = act.getResources().getDrawable(R.drawable.logo_fj);
			back = act.getResources().getDrawable(R.drawable.fj2);
		}
		// Saved before the anchor is repainted so both listeners can restore it; cancel() also
		// dismisses, so the restore may run twice with the same drawable.
		final Drawable unsele=view.getBackground();
		view.setBackgroundDrawable(back);
		btd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				view.setBackgroundDrawable(unsele);
			}
		});
		btd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				view.setBackgroundDrawable(unsele);
			}
		});
		
		
		View layout = ((LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.ql_groupdialog, null);
		// The layout fills the whole screen, so the pointer's margins place it relative to its
		// parent inside that full-screen view.
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil
				.getScreenWidthPx(act), LocalUtil.getScreenHeightPx(act)));

		
		ImageView jiao=(ImageView)layout.findViewById(R.id.lygroup_jiao);
		// The cast requires the pointer's parent to be a LinearLayout.
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) jiao.getLayoutParams();
		lp.leftMargin=x;
		lp.topMargin=y;
		jiao.setLayoutParams(lp);
		ImageView iv=(ImageView) layout.findViewById(R.id.iv_qlgroup);
		TextView tv=(TextView) layout.findViewById(R.id.tv_qlgroup_type);
		TextView mc=(TextView) layout.findViewById(R.id.tv_qlgroup_name);
		
		View vline = layout.findViewById(R.id.v_qlgroup_name);
		
		iv.setBackgroundDrawable(d);
		tv.setText(busi);		
		TextView hl=(TextView) layout.findViewById(R.id.tv_qlgroup_hl);
		hl.setOnClickListener(new android.view.View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				btd.cancel();
			}
		});
		// Example: f = "2" shows the name row with busi and sets the type label to
		// R.string.yedian; f = "5" hides the name and the type label keeps busi.
		if ("2".equals(f) || "4".equals(f)) {
			mc.setVisibility(View.VISIBLE);
			vline.setVisibility(View.VISIBLE);
			if ("2".equals(f)) {
				tv.setText(R.string.yedian);
			} else {
				tv.setText(R.string.xysh);
			}
			
			mc.setText(busi);
		} else { // 其他商家隐藏掉名称  
			// Only the name is hidden here; vline keeps whatever visibility the layout gives it.
			mc.setVisibility(View.GONE);
			tv.setText(busi);
		}
		btd.setContentView(layout, layout.getLayoutParams());
		btd.setOwnerActivity(act);
		btd.show();
		return btd;

		
	}


}
