/*
 * Backs `PersonalHomePage_DdpActivity`: it loads one user's profile and fills the page's views
 * from a `HashMap` keyed `p1`, `p2` and so on. `loadFromDb` shows the stored profile first, then
 * always asks the network while the page is open, and the network result replaces the data and
 * calls `initui(true)`. The `show*` methods map individual fields to views. `gz` and
 * `cancelFriend` send follow-toggle and unfriend requests, and each is blocked while its own task
 * field is non-null. `close()` cancels both tasks and drops the activity, and the UI callbacks
 * check `phoa` so late results skip the page.
 */
package com.brasalix.hyd.ui.activity.handler;

import Net.IO.MTBaseTask;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.FriendsDao;
import com.brasalix.hyd.dao.UserInfoDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.operation.dataOperation.Relation_Operation;
import com.brasalix.hyd.packdata.Kk1_f19_Pack;
import com.brasalix.hyd.packdata.Kk1_f9_Pack;
import com.brasalix.hyd.task.GetUserInfoTask;
import com.brasalix.hyd.ui.activity.ImageListActivity;
import com.brasalix.hyd.ui.activity.PersonalHomePage_DdpActivity;
import com.brasalix.hyd.ui.adapter.Adp_OneImage;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

public class HandlerForPerDdpAct {

	/**
	 * Set to `null` by `close()`; the callbacks test it before touching the page.
	 */
	private PersonalHomePage_DdpActivity phoa;

	/**
	 * Non-null while a follow or unfollow request is in flight. `gz` refuses a new request until
	 * `onResult` sets it back to `null`.
	 */
	private MTBaseTask gzTask;

	/**
	 * Non-null while an unfriend request is in flight; it is reset at the end of `onResult`.
	 */
	private MTBaseTask friendTask;

	public void close() {
		if (gzTask != null) {
			gzTask.cancel();
		}
		if (friendTask != null) {
			friendTask.cancel();
		}
		phoa = null;
	}

	public HandlerForPerDdpAct(PersonalHomePage_DdpActivity phoa) {
		this.phoa = phoa;
	}

	public void loadFromDb(final String dd) {
		new AsyncTask<Object, Object, Map<String, String>>() {
			@Override
			protected Map<String, String> doInBackground(Object... arg0) {
				return UserInfoDao.findUserInfoByDd(phoa, dd);
			}

			@Override
			protected void onPostExecute(Map<String, String> result) {
				if (result != null && phoa != null) {
					// The page gets a new `HashMap` copied from the result rather than the result
					// map itself.
					phoa.setData(new HashMap<String, String>(result));
					phoa.initui(false);
				}
				// 页面已关闭时不再请求网络
				if (phoa != null) {
					// The network refresh runs even when the database had no record (`null`
					// result), as long as the page is still open.
					loadUserFromNet(dd);
				}
			}
		}.execute("");
	}

	public void loadUserFromNet(final String dd) {
		new GetUserInfoTask(GlobalVar.selfDd, GlobalVar.ssu, new String[] { dd },
				phoa.getF(), GlobalVar.hiydapp) {
			@Override
			public void onUsersInfoResult(
					ArrayList<HashMap<String, String>> alh) {
				if (phoa != null) {
					// A valid reply has exactly two rows, and the user is read from index 1. A
					// `null` reply or any other size shows `getdata_fail`.
					if (alh != null && alh.size() == 2) {
						// 显示基本信息
						phoa.setData(new HashMap<String, String>(alh.get(1)));
						phoa.initui(true);
					} else {
						Toast.makeText(phoa, R.string.getdata_fail,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}.exc();
	}

	public void showTx(ImageView usn_img, HashMap<String, String> data) {
		// 设置头像
		int width = LocalUtil.getScreenWidthPx(phoa)
				- LocalUtil.dip2px(phoa, 6);
		int glod = LocalUtil.getGloadNum(width);
		usn_img.setLayoutParams(new FrameLayout.LayoutParams(glod, glod));
		String sex = data.get("p4");
		String txlj = data.get("p33");
		MyImageLoaderHelper.loadTx(phoa, txlj, sex, 1, usn_img);
	}

	public void showNickName(TextView usn_nick, TextView tvtitle,
			HashMap<String, String> data) {
		String nc = data.get("p2");
		// Only non-empty values are trimmed, and `null` becomes `""`. `showSign` and
		// `showDDLoverAndother` treat `p5`, `p6` and `p21` the same way.
		if (nc != null && nc.length() > 0) {
			nc = nc.trim();
		}
		if (nc == null) {
			nc = "";
		}
		usn_nick.setText(nc);
		tvtitle.setText(nc);
	}

	public void showSexAndAge(HashMap<String, String> data, TextView usn_sex_age) {
		String sex = data.get("p4");
		String age = data.get("p3");

		// Any value `isMan` rejects, `null` included, gets the women label and border.
		if (SpecificStringUtil.isMan(sex)) {
			sex = phoa.getString(R.string.men);
			usn_sex_age.setBackgroundResource(R.drawable.border_man);
		} else {
			sex = phoa.getString(R.string.women);
			usn_sex_age.setBackgroundResource(R.drawable.border_woman);
		}

		usn_sex_age.setText(sex + "  " + age);
	}

	public void showSign(HashMap<String, String> data, TextView usn_qm) {
		// 设置签名
		String qm = data.get("p5");
		if (qm != null && qm.length() > 0) {
			qm = qm.trim();
		}
		if (qm == null) {
			qm = "";
		}

		usn_qm.setText(qm);
	}

	public void showOnlineState(HashMap<String, String> data, View usn_jl) {
		String statues = data.get("p34");
		// A non-empty `p34` hides the view with `INVISIBLE`, which keeps its layout space. An
		// empty or missing value shows it.
		if (statues != null && statues.length() > 0) {
			usn_jl.setVisibility(View.INVISIBLE);
		} else {
			usn_jl.setVisibility(View.VISIBLE);
		}
	}

	public void showJuli(HashMap<String, String> data, TextView usn_jl,
			String jl_str) {
		// The view is hidden whatever the arguments are.
		usn_jl.setVisibility(View.INVISIBLE);
	}

	public void showDDLoverAndother(HashMap<String, String> data,
			TextView page_ah, TextView page_ddh, TextView page_xy) {
		// 设置暗号
		String ah = data.get("p6");
		if (ah != null && ah.length() > 0) {
			ah = ah.trim();
		}
		if (ah == null) {
			ah = "";
		}
		page_ah.setText(ah);

		// 设置ddhao
		page_ddh.setText(data.get("p1"));
		String xy = data.get("p21");
		if (xy != null && xy.length() > 0) {
			xy = xy.trim();
		}
		if (xy == null) {
			xy = "";
		}
		page_xy.setText(xy);

	}

	public void shwoFeel(HashMap<String, String> data, View usn_shefeel,
			View usn_myfeel, TextView tvgxgz, TextView tvgxfans,
			TextView tvgxqxgz, TextView chattv) {
		String tome = data.get("p30");
		// A missing `p30` counts as `"0"`, and only exactly `"1"` lights the fans marker.
		if (tome == null) {
			tome = "0";
		}
		String toshe = data.get("p31");
		// Any non-null `p31`, even `"0"`, counts as following and becomes `"1"`. `gz` uses the
		// same rule to pick unfollow or follow.
		if (toshe == null) {
			toshe = "0";
		} else {
			toshe = "1";
		}
		if (tome.equals("1")) {
			usn_shefeel.setBackgroundResource(R.drawable.newkj_tx2);
			tvgxfans.setText(R.string.yes);
		} else {
			usn_shefeel.setBackgroundResource(R.drawable.newkj_tx1);
			tvgxfans.setText(R.string.no);
		}
		if (toshe.equals("1")) {
			usn_myfeel.setBackgroundResource(R.drawable.newkj_tx2);
			tvgxgz.setText(R.string.yes);
			tvgxqxgz.setVisibility(View.VISIBLE);
		} else {
			usn_myfeel.setBackgroundResource(R.drawable.newkj_tx1);
			tvgxgz.setText(R.string.no);
			tvgxqxgz.setVisibility(View.INVISIBLE);
		}

		// The chat label appears if either direction is set; otherwise the other label is shown.
		if (tome.equals("1") || "1".equals(toshe)) {
			chattv.setText("聊天");
		} else {
			chattv.setText("搭讪");
		}
	}

	public void showLikersNum(HashMap<String, String> data, TextView usn_feelnum) {
		String[] likers = new String[1];
		likers[0] = data.get("p32");
		// A missing `p32` is shown as `0`.
		likers[0] = (likers[0] == null) ? "0" : likers[0];
		usn_feelnum.setText(likers[0]);
	}

	public void showXc(HashMap<String, String> data, TextView imgnum,
			GridView pub_gall) {
		String xc = data.get("p26");
		// A blank or whitespace-only `p26` counts as no photos.
		if (xc != null && xc.trim().length() > 0) {
			String[] group = xc.split(",");
			pub_gall.setVisibility(View.VISIBLE);
			imgnum.setText(phoa.getString(R.string.personpage_img_total)
					+ group.length + phoa.getString(R.string.personpage_zhang));
			// 设置照片
			int width = LocalUtil.getScreenWidthPx(phoa);
			// Three columns share the screen width minus 20dp. For example, a 1080px screen with
			// 20dp equal to 60px gives a cell of 340px.
			width = (width - LocalUtil.dip2px(phoa, 20)) / 3;
			pub_gall.setAdapter(new Adp_OneImage(group, phoa, width));
			// 设置gridview高度
			int i = 0;
			// Rows are ceil(n / 3): 7 photos give 3 rows and 6 give 2.
			if (group.length % 3 == 0) {
				i = group.length / 3;
			} else {
				i = (group.length / 3) + 1;
			}
			LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) pub_gall
					.getLayoutParams();
			// Each row adds 10px to the cell width, plus 10px overall. With cell 340 and 3 rows,
			// (340+10)*3+10 = 1060. The cast requires the grid's parent to be a `LinearLayout`.
			p.height = (width + 10) * i + 10;
			pub_gall.setLayoutParams(p);
		} else {
			imgnum.setText(R.string.personpage_no_photo);
			pub_gall.setVisibility(View.GONE);
		}

	}

	public void showIsHy(TextView tvgxhy, TextView tvgxqxhy, final String dd) {
		new AsyncTask<Object, Object, Boolean>() {
			@Override
			protected Boolean doInBackground(Object... arg0) {
				return FriendsDao.isInFriends(dd, phoa);
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// A `true` result marks the user as a friend and shows the cancel-friend control.
				if (result) {
					tvgxhy.setText(R.string.yes);
					tvgxqxhy.setVisibility(View.VISIBLE);
				} else {
					tvgxhy.setText(R.string.no);
					tvgxqxhy.setVisibility(View.INVISIBLE);
				}
			}
		}.execute("");

	}

	public void gz(final String dd, final HashMap<String, String> data) {
		if (gzTask != null) {
			Toast.makeText(phoa, R.string.gz_task_doing, Toast.LENGTH_SHORT)
					.show();
		} else {
			String toshe = data.get("p31");
			final String s;
			if (toshe == null) {
				s = "0";
			} else {
				s = "1";
			}
			Parameter par;
			// Following already (non-null `p31`) sends a delete request; otherwise an add request.
			// So the same call toggles the state.
			if (s.equals("1")) {
				par = Kk1_f19_Pack.pack_deletegz(GlobalVar.selfDd, dd,
						GlobalVar.ssu, "1123");
			} else {
				par = Kk1_f19_Pack.pack_addgz(GlobalVar.selfDd, dd,
						GlobalVar.ssu, "1123");
			}
			gzTask = new MTBaseTask(par, 0) {
				@Override
				public void onResult(
						ArrayList<HashMap<String, String>> result) {
					if (result != null && result.size() > 0) {
						String p1 = result.get(0).get("p1");
						// Only `p1` equal to `"1"` counts as success. The broadcast tells other
						// screens that the follow state changed.
						if (p1 != null && p1.equals("1")) {
							// 通知关注关系已变化
							getApplication().sendBroadcast(
									new Intent("brasalix.gz_change"));
							// A missing or unparsable `p32` counts as 0.
							int num = Integer.valueOf(SpecificStringUtil
									.getIntSafely(data.get("p32"), 0));
							if (s.equals("1")) {
								data.put("p31", null);
								// The count never drops below zero, and when it is already 0 the
								// local attention record is not removed.
								if (num != 0) {
									num -= 1;

									Relation_Operation.removeAttentions(
											data.get("p1"), getApplication());
								}
							} else {
								data.put("p31", "1");
								num += 1;
								Relation_Operation.addAttention(data.get("p1"),
										getApplication());
							}
							// The adjusted count is written back into the page's map, for example
							// `"5"` becomes `"6"` after a follow, so `initui` shows it.
							data.put("p32", "" + num);
							if (phoa != null) {
								phoa.initui(false);
							}
						} else {
							Toast.makeText(getApplication(),
									R.string.operation_timeout,
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getApplication(),
								R.string.operation_timeout, Toast.LENGTH_SHORT)
								.show();
					}
					// Cleared in every branch, so the next tap can start a new request.
					gzTask = null;
				}
			};
			gzTask.exc();
		}
	}

	public void cancelFriend(final String dd) {
		if (friendTask != null) {
			Toast.makeText(phoa, R.string.hy_task_doing, Toast.LENGTH_SHORT)
					.show();
		} else {
			// 指令编号，多个请求时保证不重复
			String bh = "" + System.currentTimeMillis();
			Parameter pa = Kk1_f9_Pack.pack_delly(GlobalVar.selfDd, dd,
					GlobalVar.ssu, bh);
			friendTask = new MTBaseTask(pa, 0) {
				@Override
				public void onResult(
						ArrayList<HashMap<String, String>> alh) {
					// A `null` or empty reply shows nothing and only frees `friendTask`.
					if (alh != null && alh.size() > 0) {
						String p1 = alh.get(0).get("p1");
						if ("1".equals(p1)) {
							// 从数据库中删除好友
							Relation_Operation.removeFriend(dd,
									getApplication());
							// 并更新界面
							if (phoa != null) {
								phoa.initui(false);
							}
						} else {
							Toast.makeText(getApplication(),
									R.string.operation_timeout,
									Toast.LENGTH_SHORT).show();
						}
					}
					friendTask = null;
				}
			};
			friendTask.exc();
		}
	}

	public void clickXc(int id, HashMap<String, String> data) {
		if (data != null) {
			String xclj = data.get("p26");
			if (xclj != null) {
				// Each comma-separated entry of `p26` becomes one item of the `"imgs"` list. The
				// tapped position is passed as `"index"`.
				String[] group = xclj.split(",");
				ArrayList<String> urls = new ArrayList<String>();
				for (String url : group) {
					urls.add(url);
				}
				Intent i = new Intent(phoa, ImageListActivity.class);
				i.putExtra("index", id);
				i.putExtra("imgs", urls);
				phoa.startActivity(i);
			}
		}
	}

}
