/*
 * A themed two-button confirmation dialog, built by static factories that copy their arguments
 * into fields, inflate a layout as wide as the screen and show it at once. The five-argument
 * factory sets both button labels and reports either button to the caller's Handler as an empty
 * message, what for OK and what2 for cancel. The four-argument factory keeps the layout's own
 * labels and sends only what on OK, while its cancel button just closes. The button fields are
 * assigned during view setup, so listeners can only be attached after it.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

public class Attention_Dialog extends Dialog {
	/**
	 * Receives the empty messages sent on button clicks; the dialog itself never handles them.
	 */
	private Handler handler;
	private int what;
	private int what2;
	private String str;// 显示标题栏
	private Button btnok;
	private Button btncancle;
	private String button1;// 按钮
	private String button2;

	public Attention_Dialog(Context context, int theme) {
		super(context, theme);
	}

	protected Attention_Dialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public Attention_Dialog(Context context) {
		super(context);
	}

	/*
	 * 调出通用的带有两个按钮的选择对话框
	 */
	public static Attention_Dialog showAttention_Dialog(Activity act,
			Handler handler, String str, String button1, String button2,
			int what, int what2) {
		// Fields are filled before initView because initView reads str, button1 and button2 into
		// the views.
		Attention_Dialog cvd = new Attention_Dialog(act, R.style.mmm);
		cvd.str = str;
		cvd.handler = handler;
		cvd.button1 = button1;
		cvd.button2 = button2;
		cvd.what = what;
		cvd.what2 = what2;
		cvd.initView(act);
		// Must follow initView, which assigns btnok and btncancle; swapped, both would still be
		// null here.
		cvd.setLisntener();
		return cvd;
	}

	public static Attention_Dialog showAttention_Dialog(Activity act,
			Handler handler, String str, int what) {
		Attention_Dialog cvd = new Attention_Dialog(act, R.style.mmm);
		cvd.str = str;
		cvd.handler = handler;
		cvd.what = what;
		// Inflates, wires both buttons and shows, so no separate listener step is needed for this
		// variant.
		cvd.initView_(act);
		return cvd;
	}

	private void initView_(Activity act) {
		View layout = ((LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dlg_attention_, null);
		// Width is the screen width in pixels and height wraps the content; setContentView below
		// reuses these params.
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil
				.getScreenWidthPx(act), ViewGroup.LayoutParams.WRAP_CONTENT));
		final TextView tvtitle = (TextView) layout
				.findViewById(R.id.attention_title);
		btnok = (Button) layout.findViewById(R.id.attention_Ok);
		btncancle = (Button) layout.findViewById(R.id.attention_Cancle);
		tvtitle.setText(str);
		setContentView(layout, layout.getLayoutParams());
		setOwnerActivity(act);
		btnok.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The message is queued, so the caller's handler runs after this click returns and
				// the dialog has been cancelled.
				handler.sendEmptyMessage(what);
				cancel();
			}
		});
		btncancle.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancel in this variant sends nothing to the handler.
				cancel();
			}
		});
		show();
	}

	private void setLisntener() {
		btnok.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				handler.sendEmptyMessage(what);
				cancel();
			}
		});
		btncancle.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Unlike the short variant, cancel also notifies the caller, with the second code.
				handler.sendEmptyMessage(what2);
				cancel();
			}
		});
	}

	private void initView(Activity act) {
		View layout = ((LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dlg_attention_, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil
				.getScreenWidthPx(act), ViewGroup.LayoutParams.WRAP_CONTENT));
		final TextView tvtitle = (TextView) layout
				.findViewById(R.id.attention_title);
		btnok = (Button) layout.findViewById(R.id.attention_Ok);
		btncancle = (Button) layout.findViewById(R.id.attention_Cancle);
		btnok.setText(button1);
		btncancle.setText(button2);
		tvtitle.setText(str);
		setContentView(layout, layout.getLayoutParams());
		setOwnerActivity(act);
		show();
	}
}
