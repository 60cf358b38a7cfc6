/*
 * Shows a password-change form from ui_changepassword and submits the new password as a modify-pwd
 * request run by MTBaseTask. Views and listeners are created in the constructor only when the
 * context is an Activity. The confirm button validates both entries and packs the request with the
 * old password stored in Setting under self_pwd. It then shows a spinning progress view until the
 * reply arrives. On success, the new password replaces self_pwd and is_pwdnote is cleared.
 */
package com.brasalix.hyd.ui.dialog;

import Net.IO.MTBaseTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f1_Pack;
import com.brasalix.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class PwdDialog extends Dialog {

	private Button qx;
	private Button ok;
	private Button fq;
	private EditText pwdet1;
	private EditText pwdet2;
	private TextView ddtv;
	private TextView pwdtv;
	private View pro;

	public PwdDialog(Context context, int theme) {
		super(context, theme);
		// initView must come before setLisntener because the listeners attach to buttons found
		// during inflation. For a non-Activity context neither runs, and every view field stays
		// null.
		if (context instanceof Activity) {
			initView((Activity) context);
			setLisntener();
		}
	}

	protected PwdDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		if (context instanceof Activity) {
			initView((Activity) context);
			setLisntener();
		}
	}

	public PwdDialog(Context context) {
		super(context);
		if (context instanceof Activity) {
			initView((Activity) context);
			setLisntener();
		}
	}

	private void setLisntener() {
		fq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});

		qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike fq, this button also persists is_pwdnote as false before closing.
				Setting.saveBoolean(getContext(), "is_pwdnote", false);
				cancel();
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String pwd1 = pwdet1.getText().toString();
				String pwd2 = pwdet2.getText().toString();
				// The checks run in order: empty, shorter than 4 characters, then mismatch. For
				// example, "abc" twice fails the length check, and "abcd" with "abce" fails the
				// mismatch check. Each failure shows a toast and keeps the dialog open.
				if (pwd1 == null || pwd1.length() <=0) {
					Toast.makeText(getContext(), R.string.changepwd_not_null, Toast.LENGTH_SHORT).show();
					return;
				}
				if (pwd1.length() < 4) {
					Toast.makeText(getContext(), R.string.changepwd_less_forth, Toast.LENGTH_SHORT).show();
					return;
				}
				if (!pwd1.equals(pwd2)) {
					Toast.makeText(getContext(), R.string.changepwd_twice_differend,
							Toast.LENGTH_SHORT).show();
					return;
				}
				String dd = GlobalVar.selfDd;
				String ssu = GlobalVar.ssu;
				// The old password is null here if none was ever saved under self_pwd.
				String pwd_old = Setting.getString(getContext(), "self_pwd",
						null);
				// The request serial is the current time in milliseconds written as a decimal
				// string.
				String bh = "" + System.currentTimeMillis();
				Parameter pa = Kk1_f1_Pack.pack_modify_pwd(dd, ssu, bh, pwd1, pwd_old);
				pro.setVisibility(View.VISIBLE);
				pro.startAnimation(AnimationUtils.loadAnimation(GlobalVar.hiydapp,R.anim.turnaround));
				new MTBaseTask(pa, 0) {

					@Override
					public void onResult(ArrayList<HashMap<String, String>> result) {
						// The reply can arrive after the dialog has closed, so the progress view
						// is stopped only while it is still showing.
						if (PwdDialog.this.isShowing()) {
							pro.clearAnimation();
							pro.setVisibility(View.GONE);
						}
						// A null or empty result gives the failure toast and leaves the dialog
						// open for another attempt.
						if (result == null || result.size() <= 0) {
							Toast.makeText(PwdDialog.this.getContext(), R.string.set_pwdset_modify_pwd_fail,
									Toast.LENGTH_SHORT).show();
							return;
						}
						boolean success = false;
						String p1 = result.get(0).get("p1");
						// Any non-empty p1 in the first row counts as success. The dialog and
						// status classes require exactly "1" instead.
						success = (p1 == null ? false : (p1.length() <= 0 ? false : true));
						if (success) {
							Setting.saveString(GlobalVar.hiydapp, "self_pwd",
									pwd1);
							Setting.saveBoolean(GlobalVar.hiydapp,
									"is_pwdnote", false);
							Toast.makeText(PwdDialog.this.getContext(), R.string.set_pwdset_modify_pwd_success,
									Toast.LENGTH_SHORT).show();
							if (PwdDialog.this.isShowing())
								PwdDialog.this.cancel();
						}
					}
				}.exc();
			}
		});
	}

	private void initView(Activity act) {
		LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.ui_changepassword, null);
		// The width is the screen width in pixels minus 20, and the height wraps the content.
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil.getScreenWidthPx(act) - 20,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		ddtv = (TextView) layout.findViewById(R.id.ddnote_ddh);
		pwdtv = (TextView) layout.findViewById(R.id.ddnote_mima);
		pwdet1 = (EditText) layout.findViewById(R.id.ddnote_pass11);
		pwdet2 = (EditText) layout.findViewById(R.id.ddnote_pass22);
		qx = (Button) layout.findViewById(R.id.ddnote_qx);
		ok = (Button) layout.findViewById(R.id.ddnote_qd);
		fq = (Button) layout.findViewById(R.id.ddnote_fq);
		// The string concatenation turns a null selfDd into the text "null" instead of passing
		// null to setText.
		ddtv.setText("" + GlobalVar.selfDd);
		pwdtv.setText("123456");
		pro = layout.findViewById(R.id.pro);

		setContentView(layout);
		setOwnerActivity(act);
	}
}
