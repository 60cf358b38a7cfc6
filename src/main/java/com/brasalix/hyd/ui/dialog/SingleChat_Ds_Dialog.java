/*
 * Shows a full-screen popup with three mutually exclusive rows, each paired with a checkbox, for
 * the shared value GlobalVar.ds_statue ("0", "1" or "2"). Tapping a row or its checkbox sets the
 * boxes, sends a modify_dslimit request through broadcast, and closes the popup at once. The
 * shared value, the per-account saved setting and the caller's indicator image change only later,
 * when the server answers with p1 equal to "1".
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

public class SingleChat_Ds_Dialog {
	public static void show(final Activity act, final ImageView iv, int x, int y) {
		final Dialog dialog = new Dialog(act, R.style.mmm);
		LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dl_dsdialog, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil.getScreenWidthPx(act),
				LocalUtil.getScreenHeightPx(act)));
		ImageView jiao = (ImageView) layout.findViewById(R.id.dlds_jiao);
		// The cast assumes the pointer image's layout params are LinearLayout params. Its margins
		// are changed in place before the layout is attached: 30dp from the right and y pixels
		// from the top.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) jiao.getLayoutParams();
		lp.rightMargin = LocalUtil.dip2px(act, 30.0f);
		lp.topMargin = y;
		LinearLayout all = (LinearLayout) layout.findViewById(R.id.ll_dl_ds_all);
		final CheckBox cball = (CheckBox) layout.findViewById(R.id.cb_dl_ds_all);
		LinearLayout ilike = (LinearLayout) layout.findViewById(R.id.ll_dl_ds_ilike);
		final CheckBox cbilike = (CheckBox) layout.findViewById(R.id.cb_dl_ds_ilike);
		LinearLayout eachother = (LinearLayout) layout.findViewById(R.id.ll_dl_ds_eachother);
		final CheckBox cbeachother = (CheckBox) layout.findViewById(R.id.cb_dl_ds_eachother);

		// Each row and its checkbox share one listener, so tapping either does the same thing.
		// Choosing the value that is already current does nothing and leaves the popup open.
		View.OnClickListener click_all = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!"0".equals(GlobalVar.ds_statue)) {
					cball.setChecked(true);
					cbilike.setChecked(false);
					cbeachother.setChecked(false);
					broadcast(act, iv, "0");
					dialog.cancel();
				}
			}
		};
		View.OnClickListener click_ilike = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!"1".equals(GlobalVar.ds_statue)) {
					cball.setChecked(false);
					cbilike.setChecked(true);
					cbeachother.setChecked(false);
					broadcast(act, iv, "1");
					dialog.cancel();
				}
			}
		};
		View.OnClickListener click_eachlike = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This listener acts only when the current value is "0" or "1". A stored "2", or
				// any other value, makes the tap a no-op, matching the initial state below.
				if ("0".equals(GlobalVar.ds_statue) || "1".equals(GlobalVar.ds_statue)) {
					cball.setChecked(false);
					cbilike.setChecked(false);
					cbeachother.setChecked(true);
					broadcast(act, iv, "2");
					dialog.cancel();
				}
			}
		};
		all.setOnClickListener(click_all);
		cball.setOnClickListener(click_all);
		ilike.setOnClickListener(click_ilike);
		cbilike.setOnClickListener(click_ilike);
		eachother.setOnClickListener(click_eachlike);
		cbeachother.setOnClickListener(click_eachlike);
		// The initial state checks the third box for anything other than "0" or "1", including
		// null.
		if ("0".equals(GlobalVar.ds_statue)) {
			cball.setChecked(true);
			cbilike.setChecked(false);
			cbeachother.setChecked(false);
		} else if ("1".equals(GlobalVar.ds_statue)) {
			cball.setChecked(false);
			cbilike.setChecked(true);
			cbeachother.setChecked(false);
		} else {
			cball.setChecked(false);
			cbilike.setChecked(false);
			cbeachother.setChecked(true);

		}

		TextView hl = (TextView) layout.findViewById(R.id.tv_dl_ds_hl);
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

	private static void broadcast(final Activity act, final ImageView iv, final String ds) {
		// The serial is the millisecond time with the choice appended as text. For example, time
		// 1000 and ds "2" give "10002".
		String bh = System.currentTimeMillis() + ds;
		Parameter pa = Kk1_f1_Pack.pack_modify_dslimit(GlobalVar.selfDd, GlobalVar.ssu, bh, ds);
		new MTBaseTask(pa, 0) {

			@Override
			public void onResult(ArrayList<HashMap<String, String>> result) {
				// A null or empty result shows no toast, and nothing changes locally.
				if (result != null && result.size() > 0) {
					boolean success = false;
					String p1 = result.get(0).get("p1");
					success = "1".equals(p1);
					if (success) {
						GlobalVar.ds_statue = ds;
						// The value is saved per account under selfDd, so it survives restarts for
						// that account only.
						Setting.saveString4dd(GlobalVar.selfDd, "ds_statue", ds);
						// The indicator background is hi_green for "0", hi_yellow for "1", and
						// hi_red for anything else.
						if ("0".equals(ds)) {
							iv.setBackgroundResource(R.drawable.hi_green);
						} else if ("1".equals(ds)) {
							iv.setBackgroundResource(R.drawable.hi_yellow);
						} else {
							iv.setBackgroundResource(R.drawable.hi_red);
						}
						Toast.makeText(act.getBaseContext(), act.getResources().getString(R.string.modify_success_note), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(act.getBaseContext(), act.getString(R.string.location_modify_dsset_not), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}.exc();
	}

}
