/*
 * Android service that keeps the long link running and the local tables trimmed. onCreate restores
 * the heartbeat status byte from settings and loads notification flags. It then registers
 * receivers for status, settings, connectivity and explicit heartbeat broadcasts, schedules table
 * trimming and two repeating wake-up alarms, and calls init() on the shared LongLeank. Every
 * heartbeat trigger ends in sendXtb() on that object, which starts a new connection thread when
 * the old one has ended.
 */
package com.brasalix.hyd.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.dao.TableCountManager;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.util.ErrorDealUtils;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.util.TimeUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MhdService extends Service {
	private PowerManager.WakeLock mWakeLock;
	private boolean isNetwork = true;
	/**
	 * Static status byte; statueReceiver saves it, updates it and passes it to LongLeank, while
	 * onCreate only restores it from settings.
	 */
	public static byte s_l = 's';

	@Override
	public void onCreate() {
		super.onCreate();
		// Only the first byte of the stored status is used; a missing setting gives "s".
		String zt = Setting.getString(MhdService.this, "S_L_STATE", "s");
		s_l = zt.getBytes()[0];
		// 读取配置文件
		loadSets();
		registerReceiver(statueReceiver, new IntentFilter("brasalix.statue_change"));
		registerReceiver(noteState, new IntentFilter("noteStatueChange"));
		registerReceiver(netChange, new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE"));
		registerReceiver(sendTxbReceiver, new IntentFilter("note_send_xtb"));
		// Trimming first runs 10 ms after creation, then every 30 minutes on table_timer's own
		// thread.
		table_timer.schedule(new tableTask(), 10, 1000 * 60 * 30);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Repeating RTC_WAKEUP alarm that broadcasts the AmReciver action every 30 s, first 10 s
		// from now; alarm() then reuses sender for its own PendingIntent.
		sender = PendingIntent.getBroadcast(this, 0, new Intent(
				"com.brasalix.hyd.broadcast.AmReciver"), 0);
		am.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + 10 * 1000, 30 * 1000, sender);// 30秒一次
		alarm();
		LogUtil.logi(getClass().getName()+"mhdxtb",TimeUtil.getCurrentTime()+"<<<启动<<<");
		GlobalVar.longleank.init();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {

		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		// 释放wakelock
		releaseWakeLock();
		table_timer.cancel();
		Log.d("alart", "onDestroy");
		// The AmReciver action is broadcast once more as the service is destroyed.
		Intent sevice = new Intent("com.brasalix.hyd.broadcast.AmReciver");
		sendBroadcast(sevice);
		super.onDestroy();
	}

	private BroadcastReceiver statueReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// A missing extra falls back to "s"; the value is saved, its first byte becomes the
			// heartbeat byte, and a heartbeat is sent at once.
			String zt = intent.getStringExtra("statue");
			if (zt == null) {
				zt = "s";
			}
			Setting.saveString(context, "S_L_STATE", zt);
			s_l = zt.getBytes()[0];
			// 发送XTB
			GlobalVar.longleank.setS_l(s_l);
			GlobalVar.longleank.sendXtb();
		}
	};

	/** 发送心跳包 */
	BroadcastReceiver sendTxbReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, android.content.Intent intent) {
			GlobalVar.longleank.sendXtb();
		};
	};

	int res = -1;

	Object lock = new Object();

	private BroadcastReceiver netChange = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each connectivity broadcast runs the network error handling and then a heartbeat,
			// which also restarts the link thread if it has stopped.
			ErrorDealUtils.netWorkExeption();
			GlobalVar.longleank.sendXtb();
		}

	};

	private BroadcastReceiver noteState = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadSets();
		}
	};
	PendingIntent sender;
	Timer table_timer = new Timer();

	/**
	 * Reads six sound and shake flags for the current account, each defaulting to "0"; nothing
	 * changes while selfDd is null.
	 */
	private void loadSets() {
		if (GlobalVar.selfDd != null) {
			GlobalVar.lydlsound = Setting.getStringBydd(GlobalVar.selfDd,
					"lydlsound", "0");
			GlobalVar.lydlshake = Setting.getStringBydd(GlobalVar.selfDd,
					"lydlshake", "0");
			GlobalVar.lyqlsound = Setting.getStringBydd(GlobalVar.selfDd,
					"lyqlsound", "0");
			GlobalVar.lyqlshake = Setting.getStringBydd(GlobalVar.selfDd,
					"lyqlshake", "0");
			GlobalVar.hysound = Setting.getStringBydd(GlobalVar.selfDd,
					"hysound", "0");
			GlobalVar.hyshake = Setting.getStringBydd(GlobalVar.selfDd,
					"hyshake", "0");
		}
	}

	/**
	 * A lock is acquired only while the field is null; releaseWakeLock clears the field, so a
	 * later call can acquire again.
	 */
	private void acquireWakeLock() {
		// 如果wakeLock没有被持有，则持有wakelock
		if (null == mWakeLock) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE, "");
			if (null != mWakeLock) {
				mWakeLock.acquire();
			}
		}
	}

	// 释放wakelock
	private void releaseWakeLock() {
		if (null != mWakeLock) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	/**
	 * 加入AlarmManage机制每隔4分钟发送心跳包
	 */

	private void alarm() {
		// Each call registers another AlarmRecevier and sets a repeating RTC_WAKEUP alarm for the
		// gymhdxtb action, first firing 10 s from now.
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		IntentFilter intentFilter = new IntentFilter("gymhdxtb");
		registerReceiver(new AlarmRecevier(), intentFilter);
		sender = PendingIntent.getBroadcast(this, 0,
				new Intent("gymhdxtb"), 0);
		am.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + 10 * 1000, 4 * 60 * 1000, sender);
	}

	private class AlarmRecevier extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the gymhdxtb action triggers a heartbeat.
			if (intent.getAction().equals("gymhdxtb")) {
				LogUtil.logi("mhdxtb", "<<<<<<闹钟执行--发送心跳包"+TimeUtil.getCurrentTime());
				GlobalVar.longleank.sendXtb();
			}
		}

	}

	private class tableTask extends TimerTask {

		@Override
		public void run() {// 每个半小时执行
			// Trims five cache and message tables through TableCountManager with per-table limits,
			// on the Timer thread.
			TableCountManager.manage_table("group_chat_cache", 1500, 100,
					getApplicationContext());
			TableCountManager.manage_table("msg_lyql", 1500, 150,
					getApplicationContext());
			TableCountManager.manage_table("msg_lydl", 1500, 100,
					getApplicationContext());
			TableCountManager.manage_table("single_chat_cache", 1500, 100,
					getApplicationContext());
			TableCountManager.manage_table("yhzlb", 2000, 100,
					getApplicationContext());

		}
	}

}
