/*
 * Shows a full-screen popup with two mutually exclusive rows that set GlobalVar.online_statue to
 * "14" or "13" through statusBroadcast. The popup closes as soon as the request is sent. The
 * shared status, its per-account setting and the caller's icon change only when the server replies
 * with p1 equal to "1".
 */
package com.brasalix.hyd.ui.dialog;

import Net.IO.MTBaseTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SingleChat_OnlineDialog {
	public static void show(final Activity act, final ImageView iv, int x, int y) {
		final Dialog dialog = new Dialog(act, R.style.mmm);
		LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dl_online_dialog, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil.getScreenWidthPx(act),
				LocalUtil.getScreenHeightPx(act)));
		ImageView jiao = (ImageView) layout.findViewById(R.id.dlonline_jiao);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) jiao.getLayoutParams();
		// The pointer image is moved in place to x pixels from the left and y pixels from the top.
		lp.leftMargin = x;
		lp.topMargin = y;
		LinearLayout online = (LinearLayout) layout.findViewById(R.id.ll_dl_online);
		final CheckBox cbonline = (CheckBox) layout.findViewById(R.id.cb_dl_online);
		LinearLayout offline = (LinearLayout) layout.findViewById(R.id.ll_dl_offline);
		final CheckBox cboffline = (CheckBox) layout.findViewById(R.id.cb_dl_offline);

		View.OnClickListener click_online = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The tap does something only when the current status differs from the one this
				// row sends; otherwise the popup stays open.
				if (!"14".equals(GlobalVar.online_statue)) {
					statusBroadcast(act, "14", iv);
					dialog.cancel();
				}

			}
		};
		View.OnClickListener click_offline = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!"13".equals(GlobalVar.online_statue)) {
					statusBroadcast(act, "13", iv);
					dialog.cancel();
				}

			}
		};
		online.setOnClickListener(click_online);
		cbonline.setOnClickListener(click_online);
		offline.setOnClickListener(click_offline);
		cboffline.setOnClickListener(click_offline);
		// Only "13" checks the second box. Any other value, including null, checks the first.
		if ("13".equals(GlobalVar.online_statue)) {
			cbonline.setChecked(false);
			cboffline.setChecked(true);
		} else {
			cbonline.setChecked(true);
			cboffline.setChecked(false);
		}

		TextView hl = (TextView) layout.findViewById(R.id.tv_dl_online_hl);
		hl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dialog.cancel();
			}
		});
		dialog.setContentView(layout, layout.getLayoutParams());
		dialog.setOwnerActivity(act);
		dialog.show();
	}

	private static void statusBroadcast(final Activity act, final String status, final ImageView iv) {
		String bh = System.currentTimeMillis() + status;
		String p1;
		// The request code differs from the stored status: "13" sends "1", and any other status
		// sends "2". For example, "14" sends "2", while "14" is still what is stored on success.
		if(status.equals("13")){
			p1 = "1";
		}else{
			p1 = "2";
		}
		Parameter pa = Kk1_f1_Pack.pack_modify_Status(GlobalVar.selfDd, GlobalVar.ssu, bh, p1);
		new MTBaseTask(pa, 0) {

			@Override
			public void onResult(ArrayList<HashMap<String, String>> result) {
				if (result != null && result.size() > 0) {
					boolean success = false;
					// This p1 is the server's response field and shadows the request code computed
					// above.
					String p1 = result.get(0).get("p1");
					success = ("1".equals(p1));
					if (success) {
						
						GlobalVar.online_statue = status;
						Setting.saveString4dd(GlobalVar.selfDd, "online_statue", status);
						// The icon is ys for "13" and zx for any other status.
						if ("13".equals(status)) {
							iv.setBackgroundResource(R.drawable.ys);
						} else {
							iv.setBackgroundResource(R.drawable.zx);
						}
						Toast.makeText(act.getBaseContext(), act.getResources().getString(R.string.modify_success_note), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(act.getBaseContext(), act.getString(R.string.set_modify_offline_status_note), Toast.LENGTH_SHORT).show();
					}
				}

			}
		}.exc();

	}

}
