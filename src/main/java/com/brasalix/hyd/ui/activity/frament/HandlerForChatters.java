/*
 * Loads the member list for CircleMemberFrament. It first reads a cached index list for the
 * current user. A non-empty cache fills Chatters_DataManager, and user rows then come from the
 * local database. Otherwise a server request is built from the circle property data; its rows are
 * cached in the background, put into the data manager, and the user details for their ids are
 * fetched and handed to the fragment. When no preference map and no group code exist, a 20-second
 * timer leads to inputCode, which reloads or opens the city picker and waits for a broadcast. Most
 * callbacks check the shared fragment reference, which close() nulls, so late async results are
 * dropped.
 */
package com.brasalix.hyd.ui.activity.frament;

import Net.IO.BackHandler;
import Net.IO.MTBaseTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brasalix.hyd.common.Chatters_DataManager;
import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Group_chat_dataDao;
import com.brasalix.hyd.dao.IndexCacheDAO;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.dao.UserInfoDao;
import com.brasalix.hyd.dao.UserPerfirenceDAO;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f18_Pack;
import com.brasalix.hyd.packdata.Kk1_fx_pack;
import com.brasalix.hyd.task.EnterGroupTask;
import com.brasalix.hyd.task.GetUserInfoTask;
import com.brasalix.hyd.task.NonTask;
import com.brasalix.hyd.ui.activity.SelecteCityActivity;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HandlerForChatters {

	/**
	 * Fragment that receives data and progress stops; null after close().
	 */
	private CircleMemberFrament cf;

	public HandlerForChatters(CircleMemberFrament cf_) {
		cf = cf_;
	}

	public void close() {
		cf = null;
	}

	/**
	 * Reads the cached index rows off the main thread. A non-empty result resets the data manager
	 * to index 1 and shows users from the local DB. A null or empty result falls back to loadLy.
	 */
	public void init() {
		new AsyncTask<Object, Object, List<Map<String, String>>>() {
			protected List<Map<String, String>> doInBackground(
					Object... params) {
				List<Map<String, String>> hash = IndexCacheDAO
						.getBym(GlobalVar.selfDd);
				return hash;
			}

			protected void onPostExecute(List<Map<String, String>> hash) {
				if (hash == null || hash.isEmpty()) {
					loadLy();
				} else {
					Chatters_DataManager.getInstance().setAll(hash);
					Chatters_DataManager.getInstance().setIndex(1);
					loadUserFromDb();
				}
			};
		}.execute("");
	}

	public void loadLy() {
		loadPhFromDb();
	}

	/**
	 * Reads the user preference map in the background. When a map exists, the "f" property picks
	 * the request. "18" uses the near-users pack with the current lon/lat; any other value uses
	 * the generic find-users pack, limited by the login window. A null map goes to loadDefByCode.
	 */
	private void loadPhFromDb() {
		new AsyncTask<Object, Object, Map<String, String>>() {

			@Override
			protected Map<String, String> doInBackground(Object... params) {
				return UserPerfirenceDAO.getUserPH(GlobalVar.hiydapp,
						GlobalVar.selfDd);
			}

			protected void onPostExecute(Map<String, String> phs) {
				String ss;
				String gno;
				if (phs != null) {
					if (cf == null)
						return;
					HashMap<String, String> proData = HiydApplication.circlePropertyPartVar
							.getCirclePropertyDataSource();
					// Coordinates are turned into strings by concatenation, so a numeric 0 becomes
					// "0".
					String lon = "" + GlobalVar.lon;
					String lat = "" + GlobalVar.lat;
					String ph = proData.get("sex");
					GlobalVar.gco = proData.get("gco");
					String f = proData.get("f");
					cf.setF(f);
					Parameter pa;
					ss = proData.get("memss");
					gno = proData.get("gno");
					if ("18".equals(f)) {
						pa = Kk1_f18_Pack.pack_findNaerUsers("111321",
								GlobalVar.selfDd, GlobalVar.selfDd,
								GlobalVar.ssu, lon, lat, ph, ss, gno);
						loadddList(pa);
					} else {
						// Falls back to 60 * 24 * 7 = 10080 when nothing is stored for this user
						// under SEL_LOGIN_TIME.
						long ymins = Setting.getLongBydd(GlobalVar.selfDd,
								"SEL_LOGIN_TIME", 60 * 24 * 7);
						pa = Kk1_fx_pack.pack_findUsers(f, "1231",
								GlobalVar.selfDd, GlobalVar.ssu, gno, ss, ph,
								ymins);
						loadddList(pa);
					}
				} else {
					loadDefByCode();
				}
			};
		}.execute("");
	}

	/**
	 * Runs on the main thread from onPostExecute. Without a group code or a fragment, it starts
	 * locating through initCode. Otherwise it requests the member list and enters the group. Only
	 * when no group messages are stored locally for gno does it request them, once.
	 */
	private void loadDefByCode() {
		HashMap<String, String> proData = HiydApplication.circlePropertyPartVar
				.getCirclePropertyDataSource();
		final String code = proData.get("gco");
		String ph = proData.get("sex");
		if (code == null || cf == null) {
			initCode();
		} else {
			GlobalVar.gco = code;
			final String f = proData.get("f");
			// The current time in milliseconds, shared by the member request and the group message
			// request.
			final String bh = "" + System.currentTimeMillis();
			String ss = proData.get("memss");
			String gftss = proData.get("joinss");
			String gna = proData.get("gna");// 群名称
			final String gty = proData.get("gty");// 群类型
			cf.setF(f);
			long ymins = Setting.getLongBydd(GlobalVar.selfDd,
					"SEL_LOGIN_TIME", 60 * 24 * 7);// 登陆周期
			final String groupss = proData.get("groupss");
			// 成员、入群、群消息都按所选的群(gno)，与HandlerForCircle一样；同城圈gno即gco
			final String gno = proData.get("gno");
			Parameter pa = Kk1_fx_pack.pack_findUsers(f, bh, GlobalVar.selfDd,
					GlobalVar.ssu, gno, ss, ph, ymins);
			loadddList(pa);
			// 进入群
			new EnterGroupTask(GlobalVar.hiydapp, f, GlobalVar.selfDd,
					GlobalVar.ssu, GlobalVar.gco, gno, gty, gna,
					GlobalVar.gco, "" + 1).exc();

			// 加载群消息
			new AsyncTask<String, Object, Boolean>() {
				protected Boolean doInBackground(String... params) {
					return Group_chat_dataDao.isEmpety(GlobalVar.selfDd, gno,
							GlobalVar.hiydapp);
				}

				protected void onPostExecute(Boolean result) {
					if (result) {
						// 如果本地没有消息，加载一次
						Parameter para = Kk1_fx_pack.pack_loadMessage_group(f,
								GlobalVar.selfDd, GlobalVar.ssu, bh, gno, groupss);
						new NonTask(para, 0).exc();
					}
				};
			}.execute("");
		}
	}

	/**
	 * Cancels any earlier timer so only one timeout is pending. The TimerTask runs on the Timer's
	 * own thread, so it posts to the Handler, which calls inputCode after 20000 ms on the
	 * handler's looper thread.
	 */
	private void initCode() {// 尝试去定位
		if (locateTimer != null) {
			try {
				locateTimer.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		locateTimer = new Timer();
		locateTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 1000 * 20);
		Toast.makeText(GlobalVar.hiydapp, "正在获取地理位置...", Toast.LENGTH_SHORT)
				.show();
	}

	private Timer locateTimer;// 定位超时的计时器

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 定位超时
			inputCode();
		}
	};

	/**
	 * Does nothing when the fragment is gone. With a saved add_code it reloads via loadLy.
	 * Otherwise it registers a receiver for an action named by the current timestamp and passes
	 * that action to SelecteCityActivity as "bh". The receiver reloads and unregisters itself on
	 * its first broadcast.
	 */
	public void inputCode() {
		if (cf == null) {
		} else {
			String code = Setting.getString(GlobalVar.hiydapp, "add_code", null);
			if (code != null) {// 已定位，则直接请求虚拟圈数据
				loadLy();
			} else {// 手动设置定位
				String bh = "" + System.currentTimeMillis();
				BroadcastReceiver br = new BroadcastReceiver() {// 广播接收到，继续加载
					@Override
					public void onReceive(Context context, Intent intent) {
						loadLy();
						context.unregisterReceiver(this);
					}
				};
				cf.stop(2);// 关闭掉加载进度条
				GlobalVar.hiydapp.registerReceiver(br, new IntentFilter(bh));
				Intent i = new Intent(GlobalVar.hiydapp,
						SelecteCityActivity.class);
				i.putExtra("bh", bh);
				cf.startActivityForResult(i, 1102);
			}
		}
	}

	/**
	 * The BackHandler saves the raw rows to IndexCacheDAO so the next init() can use the cache.
	 * onResult copies the rows into the data manager at index 1 and loads user details. Progress 2
	 * is stopped for both empty and non-empty results while the fragment exists.
	 */
	private void loadddList(Parameter pa) {
		MTBaseTask m = new MTBaseTask(pa, 1) {
			@Override
			public void onResult(ArrayList<HashMap<String, String>> hashs) {
				if (cf != null) {
					if (hashs == null || hashs.isEmpty()) {
						Toast.makeText(GlobalVar.hiydapp, "可能由于网络原因，没有请求到新的数据",
								Toast.LENGTH_SHORT).show();
					} else {
						List<Map<String, String>> ss = new ArrayList<Map<String, String>>();
						for (HashMap<String, String> hash : hashs) {
							ss.add(hash);
						}
						Chatters_DataManager.getInstance().setAll(ss);
						Chatters_DataManager.getInstance().setIndex(1);
						loadApage();
					}
					cf.stop(2);
				} else {
					LogUtil.loge(getClass().getName(), "cf is null");
				}
			}
		};
		m.setBackHandler(new BackHandler() {
			@Override
			public void doResultInBack(ArrayList<HashMap<String, String>> hashs) {
				List<Map<String, String>> ss = new ArrayList<Map<String, String>>();
				for (HashMap<String, String> hash : hashs) {
					ss.add(hash);
				}
				IndexCacheDAO.save(ss, GlobalVar.selfDd);
			}
		});
		m.exc();
	}

	/**
	 * An empty id array returns before any request, leaving the progress indicators untouched.
	 */
	private void loadApage() {
		String[] dds = Chatters_DataManager.getInstance().getDds();
		if (dds.length == 0)
			return;
		GetUserInfoTask ust = new GetUserInfoTask(GlobalVar.selfDd,
				GlobalVar.ssu, dds, cf.getF(), GlobalVar.hiydapp) {
			@Override
			public void onUsersInfoResult(ArrayList<HashMap<String, String>> hashs) {
				if (cf != null) {
					cf.stop(1);
					cf.stop(2);
					List<Map<String, String>> ss = new ArrayList<Map<String, String>>();
					for (HashMap<String, String> hash : hashs) {
						ss.add(hash);
					}
					cf.setData(ss);
				}
			}
		};
		ust.exc();
	}

	/**
	 * The DB read runs asynchronously, but gco is set from add_code right after it is scheduled,
	 * before any rows arrive. It becomes null when no code is saved.
	 */
	private void loadUserFromDb() {
		if (cf == null) {
			return;
		}
		new AsyncTask<Object, Object, List<Map<String, String>>>() {
			@Override
			protected List<Map<String, String>> doInBackground(
					Object... params) {
				List<Map<String, String>> rs = new ArrayList<Map<String, String>>();
				ArrayList<HashMap<String, String>> hashs = UserInfoDao
						.getUsers(GlobalVar.hiydapp, Chatters_DataManager
								.getInstance().getDds());
				for (HashMap<String, String> hash : hashs) {
					rs.add(hash);
				}
				return rs;
			}

			@Override
			protected void onPostExecute(List<Map<String, String>> rs) {
				if (cf != null) {
					cf.setData(rs);
				}
			}
		}.execute("");

		String code = Setting.getString(GlobalVar.hiydapp, "add_code", null);
		GlobalVar.gco = code;
	}

}
