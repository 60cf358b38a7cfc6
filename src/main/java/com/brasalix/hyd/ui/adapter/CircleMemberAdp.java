/*
 * Shows circle members as rows with distance, nickname, sex and age, like markers in both
 * directions, a last-active time and an avatar. setData orders server results by the member list
 * held in Chatters_DataManager. For each entry there, it finds the result map whose "p1" equals
 * the entry's "dd", merges the entry into that map and appends it. Tapping the like area runs gz,
 * which sends an add or remove request through MTBaseTask and, on success, updates the row's
 * counters and refreshes the list. Tapping an avatar opens that member's page.
 */
package com.brasalix.hyd.ui.adapter;

import Net.IO.MTBaseTask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.Chatters_DataManager;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.CircleThreeMemberPartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.operation.dataOperation.Relation_Operation;
import com.brasalix.hyd.packdata.Kk1_f19_Pack;
import com.brasalix.hyd.ui.activity.PersonalHomePage_OtherActivity;
import com.brasalix.hyd.ui.slefdefined.TastView;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;
import com.brasalix.util.TimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lu.calnerel.mhd.R;

public class CircleMemberAdp extends BaseAdapter {
	/**
	 * Starts as the list from CircleThreeMemberPartVar.getmessageData(). Page 1 of setData
	 * replaces it with a new list, and later pages append to it.
	 */
	private List<Map<String, String>> data;
	private Activity ct;
	/**
	 * Screen width in pixels, read once, used to size each row and its image frame.
	 */
	private int width = 0;
	private Handler handler;
	private Drawable like;
	private Drawable unlike;

	public CircleMemberAdp(Activity ct) {
		this.ct = ct;
		this.data = CircleThreeMemberPartVar.getmessageData();
		width = LocalUtil.getScreenWidthPx(ct);
		like = ct.getResources().getDrawable(R.drawable.newkj_tx2);
		unlike = ct.getResources().getDrawable(R.drawable.newkj_tx1);

	}

	/**
	 * 为了同时满足当第一页和翻页的情况，记住：第一页要像翻页一样显示
	 * 
	 * @param result
	 */
	public void setData(List<Map<String, String>> result) {

		// tj is the current page from Chatters_DataManager. If the manager has no list, nothing
		// changes. setData never calls notifyDataSetChanged itself.
		int tj = 0;
		tj = Chatters_DataManager.getInstance().getIndex();

		int size = Chatters_DataManager.getInstance().size();
		if (Chatters_DataManager.getInstance().getAll() == null) {
			return;
		}
		// Page 1 is skipped when handed the list already held. Otherwise it rebuilds from the
		// first min(38, size) manager entries; for example, size 50 gives entries 0–37. Results
		// whose "p1" matches no entry are dropped, and order follows the manager, not the result.
		if (tj == 1) {// 第一页是以集合的大小来算的
			if (data == result) {
				return;
			}
			if (result != null && !result.isEmpty()) {
				data = new ArrayList<Map<String, String>>();
				for (int i = 0; (i < 38 && i < size); i++) {
					Map<String, String> ys = Chatters_DataManager
							.getInstance().getAll().get(i);
					String dd = ys.get("dd");
					for (int k = 0; k < result.size(); k++) {
						Map<String, String> map = result.get(k);
						if (map.containsKey("p1")
								&& map.get("p1").equals(dd)) {
							// The manager entry's keys overwrite same-named keys in the result
							// map, and that mutated result map is what the list stores. The break
							// keeps only the first result with a matching "p1".
							map.putAll(ys);
							data.add(map);
							break;
						}
					}
				}

			}
		} else {
			if (result != null && !result.isEmpty()) {
				for (int i = (tj - 1); (i < tj * 38); i++) {
					// Indices past the manager's size are skipped, and matches are appended to the
					// existing list.
					if (i < size) {// dd需要在那个里面
						Map<String, String> ys = Chatters_DataManager
								.getInstance().getAll().get(i);

						String dd = ys.get("dd");
						for (int k = 0; k < result.size(); k++) {
							Map<String, String> map = result.get(k);
							if (map.containsKey("p1")
									&& map.get("p1").equals(dd)) {
								map.putAll(ys);
								data.add(map);
								break;
							}
						}
					}
				}
			}
		}

	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View userNearby, ViewGroup arg2) {
		// A recycled row is reused as is, so every field and listener below is set again on each
		// bind to clear the previous member's values.
		if (userNearby == null) {
			userNearby = LayoutInflater.from(ct)
					.inflate(R.layout.adp_chatter1, null);
		}
		if (data == null || position >= data.size())
			return userNearby;

		TextView toShe = ViewHolder.get(userNearby, R.id.toshe);
		TextView usn_jl = (TextView) userNearby.findViewById(R.id.usn_jl);
		final ImageView usn_myfeel = (ImageView) userNearby
				.findViewById(R.id.usn_myfeel);
		TextView usn_nick = (TextView) userNearby.findViewById(R.id.usn_nick);
		TextView usn_sex = (TextView) userNearby.findViewById(R.id.usn_sex);

		TextView usn_qm = (TextView) userNearby.findViewById(R.id.usn_qm);

		final ImageView usn_shefeel = (ImageView) userNearby
				.findViewById(R.id.usn_shefeel);
		ImageView usn_img = (ImageView) userNearby.findViewById(R.id.usn_img);
		final FrameLayout frame_img = (FrameLayout) userNearby
				.findViewById(R.id.frame_img);
		final LinearLayout myfeel = (LinearLayout) userNearby
				.findViewById(R.id.ll_myfeel);
		LinearLayout usn_kuangkuang = (LinearLayout) ViewHolder.get(
				userNearby, R.id.usn_kuangkuang);

		// The image frame is a square a third of the screen width minus 20 px, and the row is the
		// full width by a third plus 20 px. For example, 1080 px gives a 340×340 frame in a
		// 1080×380 row.
		frame_img.setLayoutParams(new LinearLayout.LayoutParams(width / 3 - 20,
				width / 3 - 20));

		usn_kuangkuang.setLayoutParams(new LinearLayout.LayoutParams(width,
				width / 3 + 20));

		final Map<String, String> row = data.get(position);

		// The distance is parsed as a float and rounded half-up to two decimals. For example,
		// "3.456" shows "3.46km" and a missing value ("0.00") shows "0.0km"; unparseable text
		// leaves the field empty.
		String jl = row.get("jl");// 计算距离

		if (jl == null) {
			jl = "0.00";
		}

		try {
			float j_l = Float.valueOf(jl);
			BigDecimal b = new BigDecimal(j_l);
			double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			usn_jl.setText(f1 + "km");
		} catch (Exception e) {
			usn_jl.setText("");
		}

		String nc = row.get("p2");
		if (nc != null && nc.length() > 0) {
			nc = nc.trim();
		}

		if (nc == null) {
			nc = "";
		}
		usn_nick.setText(nc);// 昵称
		String sex = row.get("p4");

		// "p4" picks the sex label and border, and the age from "p3" follows after a space.
		if (SpecificStringUtil.isMan(sex)) {// 年龄和性别
			usn_sex.setText(ct.getString(R.string.men) + " " + row.get("p3"));
			usn_sex.setBackgroundResource(R.drawable.border_man);
		} else {
			usn_sex.setBackgroundResource(R.drawable.border_woman);
			usn_sex.setText(ct.getString(R.string.women) + " " + row.get("p3"));
		}

		if (SpecificStringUtil.isMan(sex)) {
			toShe.setText(R.string.ly_feeltohe);
		} else {
			toShe.setText(R.string.ly_feeltoshe);
		}

		String toshe = row.get("p31");
		String tome = row.get("p30");

		if (like == null) {
			like = ct.getResources().getDrawable(R.drawable.newkj_tx2);
			unlike = ct.getResources().getDrawable(R.drawable.newkj_tx1);
		}
		if (toshe == null) {
			toshe = "0";
		}
		if (tome == null) {
			tome = "0";
		}

		// "p31" drives the usn_myfeel marker and "p30" the usn_shefeel marker; only "1" shows
		// newkj_tx2.
		if (toshe.equals("1")) {
			usn_myfeel.setBackgroundResource(R.drawable.newkj_tx2);
		} else {
			usn_myfeel.setBackgroundResource(R.drawable.newkj_tx1);
		}
		if (tome.equals("1")) {
			usn_shefeel.setBackgroundResource(R.drawable.newkj_tx2);
		} else {
			usn_shefeel.setBackgroundResource(R.drawable.newkj_tx1);
		}

		final String[] likers = { row.get("p32") };

		likers[0] = likers[0] == null ? "0" : likers[0];
		// xh becomes "1" whenever "p31" is present, whatever its value. gz applies the same rule
		// and clears the key with null when it removes.
		final String[] xh = { row.get("p31") };
		xh[0] = xh[0] == null ? "0" : "1";

		// The relative time is computed once and cached in the row under "lt", so later binds show
		// the cached text.
		String l_t = row.get("lt");

		if (l_t == null) {

			long cha = 0;
			String real_time = row.get("p27");
			if (real_time == null) {

				// Without "p27", the offset is a random whole number of minutes below the
				// SEL_LOGIN_TIME setting, 7*24*60 = 10080 by default, converted to milliseconds.
				cha = (long) (Math.random() * Setting.getLongBydd(
						GlobalVar.selfDd, "SEL_LOGIN_TIME", 7 * 24 * 60L)) * 60000;
			} else {
				long lt = TimeUtil.getTime(real_time);

				cha = System.currentTimeMillis() - lt;
			}

			long num;
			String dw;
			// Each unit rounds up. Under 59 minutes, 90,000 ms gives 1 + 1 = 2 minutes and exactly
			// 120,000 ms gives 2. Under 23 hours, 3,540,000 ms gives 1 hour. Anything longer is
			// counted in days, so 23 h gives 1 day.
			if (cha < ((long) 59 * 60 * 1000)) {// 还没有满一个小时
				if (cha % 60000 == 0) {
					num = (cha / 60000);
				} else {
					num = 1 + (cha / 60000);
				}
				dw = ct.getString(R.string.before_mis);
			} else // 大于一个小时
			if (cha < ((long) 23 * 60 * 60 * 1000)) {// 没有大于一天
				if (cha % 3600000 == 0) {
					num = cha / 3600000;
				} else {
					num = 1 + (cha / 3600000);
				}

				dw = ct.getString(R.string.before_hour);
			} else {
				if (cha % 86400000 == 0) {
					num = cha / 86400000;
				} else {
					num = 1 + (cha / 86400000);
				}
				dw = ct.getString(R.string.before_day);
			}

			row.put("lt", num + "" + dw);
			usn_qm.setText(num + "-" + dw);

		} else {
			usn_qm.setText(l_t);
		}

		myfeel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The handler is created inside a click callback on the UI thread and posts to
				// itself straight away, so gz runs on a later pass of the main message loop.
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (msg.what == 1) {
							gz(row);
						}
					}
				};

				String contenxt = "";

				if (("1").equals(xh[0])) {
					contenxt = ct.getResources().getString(
							R.string.cancle_attention);
				} else {
					contenxt = ct.getResources().getString(
							R.string.add_attention);
				}

				handler.sendEmptyMessage(1);

			}
		});

		String qm = row.get("p5");// 签名
		if (qm != null && qm.length() > 0) {
			qm = qm.trim();
		}

		// The avatar path is "p33", loaded with variant 1 and a default chosen by sex.
		String txlj = row.get("p33");// 头像路径

		// 加载头像
		MyImageLoaderHelper.loadTx(ct, txlj, sex, 1, usn_img);

		// Captured at bind time from the shown distance text and passed to the profile page as
		// "jl".
		final String jl_str = usn_jl.getText().toString();

		usn_img.setOnClickListener(new View.OnClickListener() {// 进入到他的详情里面去

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(ct,
								PersonalHomePage_OtherActivity.class);

						intent.putExtra("dd", row.get("p1"));

						HashMap<String, String> pol = new HashMap<String, String>();

						// "f" falls back to "12" and "code" falls back to GlobalVar.gco when these
						// settings are unset.
						pol.put("f", Setting.getStringBydd(GlobalVar.selfDd,
								"f_NOW", "12"));

						intent.putExtra("protocol", pol);
						intent.putExtra("jl", jl_str);
						intent.putExtra(
								"code",
								Setting.getString(ct, "GCO_NOW",
										GlobalVar.gco));
						ct.startActivity(intent);

					}
				});

		return userNearby;

	}

	/**
	 * Recomputes the counters from the row rather than from getView's copies, so it works on the
	 * row's current state. When "p31" is present it sends a delete request, otherwise an add
	 * request, with the current time in milliseconds as bh.
	 */
	private void gz(final Map<String, String> row) {
		final String[] likers = { row.get("p32") };
		likers[0] = likers[0] == null ? "0" : likers[0];
		final String[] xh = { row.get("p31") };
		xh[0] = xh[0] == null ? "0" : "1";

		String ssu = GlobalVar.ssu;

		String bh = System.currentTimeMillis() + "";
		Parameter par = null;
		if (("1").equals(xh[0])) {
			par = Kk1_f19_Pack.pack_deletegz(GlobalVar.selfDd,
					row.get("p1"), ssu, bh);

			TastView.show("好感取消中...", ct,120,20);
		} else {
			TastView.show("好感发送中...", ct,120,20);
			par = Kk1_f19_Pack
					.pack_addgz(GlobalVar.selfDd, row.get("p1"), ssu, bh);

		}

		new MTBaseTask(par, 0) {

			@Override
			public void onResult(ArrayList<HashMap<String, String>> result) {
				// The progress toast is hidden before the result is checked, so it disappears on
				// both success and failure.
				TastView.hide(true);
				if (result != null && result.size() > 0) {
					String p1 = result.get(0).get("p1");
					if (p1 != null && p1.equals("1")) {// 成功
						// Success requires "p1" == "1" in the first result map; any other answer,
						// or an empty one, shows the timeout toast.
						getApplication().sendBroadcast(
								new Intent("brasalix.gz_change"));

						int num = Integer.valueOf(likers[0]);

						if (("1").equals(xh[0])) {// 关注点击后，设置新的关注数
							row.put("p31", null);
							// The like count never goes below zero. When it is already 0, the
							// local relation removal is skipped, although "p31" is still cleared.
							if (num != 0) {
								num = num - 1;
								Relation_Operation.removeAttentions(row
										.get("p1"), getApplication());
							}

						} else {
							row.put("p31", "1");
							num = num + 1;
							Relation_Operation.addAttention(row.get("p1"),
									getApplication());
						}
						row.put("p32", num + "");

						// Triggers a rebind, so the markers reflect the updated "p31" and "p32".
						notifyDataSetChanged();

					} else {// 发送失败
						Toast.makeText(
								ct,
								ct.getResources().getString(
										R.string.operation_timeout), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(
							ct,
							ct.getResources().getString(
									R.string.operation_timeout), Toast.LENGTH_SHORT)
							.show();
				}

			}

		}.exc();

	}

}
