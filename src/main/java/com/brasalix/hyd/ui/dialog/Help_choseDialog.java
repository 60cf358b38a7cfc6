/*
 * Shows a full-screen dialog with two choices, each of which opens HelpActivity with an integer
 * sex extra and then cancels the dialog. The factory inflates the layout, stores the two choice
 * views, sets the owner activity and only then wires the listeners, since the handlers read both
 * the views and the owner.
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

import com.brasalix.hyd.ui.activity.HelpActivity;
import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

/*
 * 选择性别的的帮助页面对话框
 * */
public class Help_choseDialog extends Dialog {
	private View nv,nan;
	public Help_choseDialog(Context context, int theme) {
		super(context, theme);
	}	
	/**
	 * Only the theme constructor is used by the factory; the others just pass their arguments to
	 * Dialog.
	 */
	protected Help_choseDialog(Context context, boolean cancelable,DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	public Help_choseDialog(Context context) {
		super(context);
	}
	/*
	 * 显示选择性别对话框
	 */
	public static Help_choseDialog showHelp_choseDialog(final Activity act){
		final Help_choseDialog dialog = new Help_choseDialog(act, R.style.mmm);
		LayoutInflater inflater = (LayoutInflater) act.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout=inflater.inflate(R.layout.dlg_chose_sex, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				LocalUtil.getScreenWidthPx(act), LocalUtil.getScreenHeightPx(act)));
		dialog.nv=layout.findViewById(R.id.tv_help_woman);
		dialog.nan=layout.findViewById(R.id.tv_help_man);
		dialog.setContentView(layout,layout.getLayoutParams());
		// The click handlers start HelpActivity through getOwnerActivity, so the owner must be set
		// before any tap.
		dialog.setOwnerActivity(act);
		dialog.setCanceledOnTouchOutside(true);
		// Must follow the findViewById calls, because setListener dereferences nv and nan.
		dialog.setListener();
		dialog.show();
		return dialog;
	}
	
	private void setListener(){
		nv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(Help_choseDialog.this.getOwnerActivity(), HelpActivity.class);
				// tv_help_woman sends 0 and tv_help_man sends 1, both as int extras.
				in.putExtra("sex", 0);
				Help_choseDialog.this.getOwnerActivity().startActivity(in);
				Help_choseDialog.this.cancel();
			}
		});
		nan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(Help_choseDialog.this.getOwnerActivity(), HelpActivity.class);
				in.putExtra("sex", 1);
				Help_choseDialog.this.getOwnerActivity().startActivity(in);
				Help_choseDialog.this.cancel();
			}
		});
	}
}
