/*
 * Blocks the screen until the user updates or leaves. The update button opens a download link in a
 * browser and keeps the dialog up. The close button closes the dialog and finishes the owning
 * activity.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

/**
 * 强制更新：更新则用浏览器下载新版本，关闭则退出当前界面
 */
public class ForceUpdateDialog extends Dialog {

	public ForceUpdateDialog(Context context, int theme) {
		super(context, theme);
	}

	public static ForceUpdateDialog showForceUpdateDialog(final Activity act) {
		final ForceUpdateDialog fud = new ForceUpdateDialog(act, R.style.mmm);
		View layout = ((LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dlg_force_updatedialog, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil
				.getScreenWidthPx(act), ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.findViewById(R.id.force_update_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 同 SettingActivity 的更新：让用户选择浏览器下载
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				// The host comes from GlobalVar.getFastestIP() each time the button is pressed.
				intent.setData(Uri.parse("http://" + GlobalVar.getFastestIP() + ":8077" + "/hiyd.apk"));
				try {
					act.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(GlobalVar.hiydapp, "没有发现浏览器", Toast.LENGTH_SHORT).show();
				}
			}
		});
		layout.findViewById(R.id.force_update_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the activity finishes.
				fud.cancel();
				act.finish();
			}
		});
		// 不更新不能继续使用
		fud.setCancelable(false);
		fud.setContentView(layout, layout.getLayoutParams());
		fud.setOwnerActivity(act);
		fud.show();
		return fud;
	}
}
