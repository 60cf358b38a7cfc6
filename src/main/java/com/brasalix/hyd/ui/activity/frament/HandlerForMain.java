/*
 * Helps FramentMain with startup and background chores. It restarts MhdService when it is not
 * running and announces the status by broadcast, binds the push alias to the current user, loads
 * the user's own info and checks the app version. uploadLocation sends the stored lon/lat. A reply
 * with co3 saves province, city and code and broadcasts "locateok" with "ok". Otherwise it retries
 * through the handler hd every 10 seconds, and after the retries are used up broadcasts "err". The
 * retry counter is shared by every uploadLocation call on this instance.
 */
package com.brasalix.hyd.ui.activity.frament;

import Net.IO.BackHandler;
import Net.IO.MTBaseTask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.dao.UserInfoDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.ProHead;
import com.brasalix.hyd.packdata.Kk1_f23_Pack;
import com.brasalix.hyd.service.MhdService;
import com.brasalix.hyd.task.LoadSelfTask;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HandlerForMain {

	/**
	 * Retries already scheduled by uploadLocation on this instance; at most two are allowed.
	 */
	private int uplocateCount;
	private FramentMain fm;

	public HandlerForMain(FramentMain fm) {
		this.fm = fm;
	}

	/**
	 * Detects the service by its class name string; if it is not running, starts it and broadcasts
	 * status "s".
	 */
	public void onResumeCheck() {
		if (!LocalUtil.isWorked(fm, "com.brasalix.hyd.service.MhdService")) {
			startServ();
			sendStatueChange("s", fm);
		}
	}

	/**
	 * Sleeps 1200 ms on a new thread, so the broadcast leaves after that delay and off the calling
	 * thread. An interrupt is ignored and the broadcast is still sent.
	 */
	public void sendStatueChange(final String s_l, final Context ct) {
		Thread t = new Thread() {
			public void run() {
				try {
					sleep(1200);
				} catch (InterruptedException e) {
				}
				Intent i = new Intent("brasalix.statue_change");
				i.putExtra("dd", GlobalVar.selfDd);
				i.putExtra("ssu", GlobalVar.ssu);
				i.putExtra("statue", s_l);
				ct.sendBroadcast(i);
			};
		};
		t.start();
	}

	public void close() {
		fm = null;
	}

	/**
	 * Receives retry messages from the Timer thread and reruns uploadLocation on this handler's
	 * looper thread.
	 */
	public Handler hd = new Handler() {
		public void handleMessage(Message msg) {
			uploadLocation();
		};
	};

	/**
	 * Only on Xiaomi devices: unsets every alias other than selfDd, then sets selfDd, so the
	 * device's aliases end with the current user's.
	 */
	public void useXiaomiPush() {
		if (GlobalVar.isXiaomi) {
			// 小米推送先注销所有非当前dd的别名
			List<String> als = MiPushClient.getAllAlias(fm);
			for (String dd : als) {
				if (!dd.equals(GlobalVar.selfDd))
					MiPushClient.unsetAlias(fm, dd, null);
			}
			MiPushClient.setAlias(fm, GlobalVar.selfDd, null);
		}
	}

	public void startServ() {
		Intent i = new Intent(fm, MhdService.class);
		fm.startService(i);
	}

	/**
	 * Both the local lookup and LoadSelfTask.exc() start from doInBackground. The cast assumes the
	 * DAO returns a HashMap or null.
	 */
	public void loadUserLogined() {
		new AsyncTask<Object, Object, Object>() {

			@Override
			protected Object doInBackground(Object... params) {
				Map u = UserInfoDao.findUserInfoByDd(GlobalVar.hiydapp,
						GlobalVar.selfDd);
				GlobalVar.selfinfoHash = (HashMap<String, String>) u;
				LoadSelfTask lst = new LoadSelfTask(GlobalVar.selfDd,
						GlobalVar.ssu, GlobalVar.hiydapp);
				lst.exc();
				return null;
			}
		}.execute("");
	}

	public void uploadLocation() {
		String lon = Setting.getString(GlobalVar.hiydapp, "lon", "");
		String lat = Setting.getString(GlobalVar.hiydapp, "lat", "");
		// Language flag: "2" when the language string ends with "en", else "1"; for example "zh"
		// gives "1".
		Parameter pa = Kk1_f23_Pack.pack_location(
				lon,
				lat,
				GlobalVar.language.endsWith("en") ? "2" : "1",
				GlobalVar.selfDd, GlobalVar.ssu, "112");
		MTBaseTask mbt = new MTBaseTask(pa, 0) {
			@Override
			public void onResult(ArrayList<HashMap<String, String>> list) {

			}
		};
		mbt.setBackHandler(new BackHandler() {
			@Override
			public void doResultInBack(ArrayList<HashMap<String, String>> list) {
				if (list == null || list.isEmpty()) {
				} else {
					Map<String, String> m = list.get(0);
					// Only the presence of co3 decides success; ad3 and ad2 are read alongside it.
					if (m.containsKey("co3")) {// also ad2 ad3
						String code = m.get("co3");
						String cityS = m.get("ad3");
						String sheng = m.get("ad2");
						Setting.saveString(GlobalVar.hiydapp, "add_sheng",
								sheng);
						Setting.saveString(GlobalVar.hiydapp, "add_SHI",
								cityS);
						Setting.saveString(GlobalVar.hiydapp, "add_code",
								code);
						// 发送定位成功广播
						Intent i = new Intent("locateok");
						i.putExtra("locat", "ok");
						GlobalVar.hiydapp.sendBroadcast(i);

						// 服务器返回的城市名与本地定位数据不一致时发送广播
						String lo3 = HiydApplication.manageLocateData
								.getCityStr(code);
						if (!cityS.equals(lo3)) {
							Intent notFound2Intent = new Intent(
									"LOCATION_STR_NOT_FOUND_2");
							notFound2Intent.putExtra("code", code);
							GlobalVar.hiydapp.sendBroadcast(notFound2Intent);
							Intent notFound3Intent = new Intent(
									"LOCATION_STR_NOT_FOUND_3");
							notFound3Intent.putExtra("code", code);
							GlobalVar.hiydapp.sendBroadcast(notFound3Intent);
						}

						return;
					}
				}
				// Reached on an empty reply or when co3 is missing. On a fresh instance the first
				// failure raises the count 0→1 and retries in 10 s, and the second raises it 1→2.
				// The third failure broadcasts "err", so there are three attempts in all.
				if (uplocateCount < 2) {
					// 1、ConnectServer失败；2、无定位数据（空）；3、服务器返回了正常数据，但无co3等数据
					uplocateCount++;
					Timer t = new Timer();
					t.schedule(new TimerTask() {
						@Override
						public void run() {
							hd.sendEmptyMessage(1);
						}
					}, 10000);
				} else {
					// 多次上传定位到服务器失败
					Intent i = new Intent("locateok");
					i.putExtra("locat", "err");
					GlobalVar.hiydapp.sendBroadcast(i);
				}
			}
		});
		mbt.exc();
	}

	/**
	 * Asks the server for the current version and compares it with VERSION_NAME, each parsed as a
	 * double with 0 when unparsable.
	 */
	public void loadAppMsg() {
		Parameter p = new Parameter();
		p.put(new ProHead("2", "12",
				"5", GlobalVar.selfDd, "0", "0", GlobalVar.ssu));
		p.put("bh", "123");
		MTBaseTask m = new MTBaseTask(p, 0) {

			@Override
			public void onResult(ArrayList<HashMap<String, String>> list) {
				if (list == null || list.isEmpty()) {

				} else {
					String v = list.get(0).get("ver");
					String update = list.get(0).get("update");
					double vd = SpecificStringUtil.getDoubleSafely(v, 0);
					double now = SpecificStringUtil.getDoubleSafely(
							GlobalVar.VERSION_NAME, 0);
					// Exact double equality, so "1.10" and "1.1" count as the same version. Equal
					// versions clear is_app_update without touching foce_update. A different
					// version sets it, and an update value of "3" also sets foce_update.
					if (vd == now) {
						Setting.saveBoolean(getApplication(),
								"is_app_update", false);
					} else {
						Setting.saveBoolean(getApplication(),
								"is_app_update", true);
						if (update != null && !update.equals("")
								&& update.equals("3")) {
							Setting.saveBoolean(getApplication(),
									"foce_update", true);
						}
					}
					if (fm != null)
						fm.setUpdate();
				}
			}
		};
		m.exc();
	}

}
