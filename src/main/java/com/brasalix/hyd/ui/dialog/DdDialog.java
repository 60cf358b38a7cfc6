/*
 * Asks for a user number and looks the user up with GetUserInfoTask. On a match it opens
 * Personalhomepage with the user's row and closes itself; otherwise it shows a toast and stays
 * open.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.task.GetUserInfoTask;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

/**
 * 按点点号找人：查到后打开他的主页
 */
public class DdDialog extends Dialog {

	public DdDialog(Context context, int theme) {
		super(context, theme);
	}

	public static DdDialog showDdDialog(final Activity act) {
		final DdDialog ddd = new DdDialog(act, R.style.mmm);
		View layout = ((LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.ui_find_by_dd, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil
				.getScreenWidthPx(act) - 20, ViewGroup.LayoutParams.WRAP_CONTENT));
		final EditText et = (EditText) layout.findViewById(R.id.dd);
		final View pro = layout.findViewById(R.id.pro);
		final View ok = layout.findViewById(R.id.ddnote_qd);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String dd = et.getText().toString().trim();
				// Input that is empty after trimming is rejected before any request is sent.
				if (dd.length() <= 0) {
					Toast.makeText(act, R.string.login_register_dd_not_null, Toast.LENGTH_SHORT).show();
					return;
				}
				// Disabling OK while the request runs stops a second lookup from starting; both
				// are restored when the result arrives.
				ok.setEnabled(false);
				pro.setVisibility(View.VISIBLE);
				new GetUserInfoTask(GlobalVar.selfDd, GlobalVar.ssu, new String[] { dd }, "12", GlobalVar.hiydapp) {
					@Override
					public void onUsersInfoResult(ArrayList<HashMap<String, String>> users) {
						// A result that arrives after the dialog is closed is dropped.
						if (!ddd.isShowing()) {
							return;
						}
						ok.setEnabled(true);
						pro.setVisibility(View.GONE);
						// 第 0 行是回执头，第 1 行是查到的用户
						if (users == null || users.size() < 2 || !dd.equals(users.get(1).get("p1"))) {
							Toast.makeText(act, R.string.find_friends_no_this_dd, Toast.LENGTH_SHORT).show();
							return;
						}
						// The screen receives the number, the found row, a protocol map with f set
						// to "12" and GlobalVar.gco as code.
						Intent i = new Intent(act, Personalhomepage.class);
						i.putExtra("dd", dd);
						i.putExtra(Personalhomepage.USER_INFO, users.get(1));
						HashMap<String, String> protocol = new HashMap<String, String>();
						protocol.put("f", "12");
						i.putExtra("protocol", protocol);
						i.putExtra("code", GlobalVar.gco);
						act.startActivity(i);
						// The dialog is closed only after the new screen has been started.
						ddd.cancel();
					}
				}.exc();
			}
		});
		layout.findViewById(R.id.ddnote_qx).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ddd.cancel();
			}
		});
		// The progress view stays hidden until OK starts a lookup.
		pro.setVisibility(View.GONE);
		ddd.setContentView(layout, layout.getLayoutParams());
		ddd.setOwnerActivity(act);
		ddd.show();
		return ddd;
	}
}
