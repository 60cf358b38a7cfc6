/*
 * Shows a full-screen notice dialog that closes itself five seconds after show(). show schedules a
 * Timer task that posts message 1 to a Handler, so cancel runs on the handler's thread rather than
 * on the timer thread. The same task also increments the stored city_chose_alert counter in
 * Setting. The cancel and dismiss listeners stop the Timer once the dialog closes.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasalix.hyd.dao.Setting;
import com.brasalix.util.LocalUtil;

import java.util.Timer;
import java.util.TimerTask;

import lu.calnerel.mhd.R;

public class PoweeUpNote extends Dialog {

	public PoweeUpNote(Context context, int theme) {
		super(context, theme);
	}

	protected PoweeUpNote(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public PoweeUpNote(Context context) {
		super(context);
	}

	public static PoweeUpNote showPoweeUpNote(Activity context) {
		PoweeUpNote pun = new PoweeUpNote(context, R.style.mmm);
		pun.setListener();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dlg_power_up_note, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil
				.getScreenWidthPx(context), LocalUtil
				.getScreenHeightPx(context)));
		pun.setContentView(layout, layout.getLayoutParams());
		pun.setOwnerActivity(context);
		pun.show();
		return pun;
	}
	/**
	 * Each dialog gets one Timer. After the listeners cancel it, schedule would throw
	 * IllegalStateException, so a closed instance must not be shown again.
	 */
	private Timer t = new Timer();
	/**
	 * A Handler built with the no-argument constructor binds to the looper of the thread that
	 * constructs the dialog, so the dialog must be built on the UI thread for cancel to run there.
	 */
	private Handler hd = new Handler(){
		public void handleMessage(Message msg) {
			// The isShowing check makes the timeout do nothing if the user has already closed the
			// dialog.
			if(msg.what == 1 && isShowing())
			{
				cancel();
			}
		};
	};
	private void setListener() {
		
		setOnCancelListener(new OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog) {
				try {
					t.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setOnDismissListener(new OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialog) {
				try {
					t.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 5秒后自动关闭对话框
	 */
	@Override
	public void show() {
		super.show();
		t.schedule(new TimerTask(){
			@Override
			public void run() {
				hd.sendEmptyMessage(1);
				// This runs on the timer thread after 5000 ms. It reads the counter with a default
				// of 0 and saves it plus one, so 2 becomes 3.
				int x = Setting.getInt(getContext(), "city_chose_alert", 0);
				Setting.saveInt(getContext(), "city_chose_alert", ++x);
			}}, 5000);
	}
}
