/*
 * Static helpers over display metrics and Android system services. Each looks up what it needs
 * from the passed context and keeps no state.
 */
package com.brasalix.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * 手机本地信息：屏幕、网络、服务、键盘、震动、设备号
 */
public class LocalUtil {

	public static int getScreenWidthPx(Context ct) {
		return ct.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeightPx(Context ct) {
		return ct.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dip2px(Context ct, float dip) {
		float scale = ct.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 1 dip at density
		// 1.5 gives 1.5 + 0.5 → 2.
		return (int) (dip * scale + 0.5f);
	}

	/**
	 * 头像边长：宽度的黄金分割
	 */
	public static int getGloadNum(int width) {
		// Truncates; for example, 1080 gives 667 from 667.44.
		return (int) (width * 0.618f);
	}

	/** 是否有可用网络 */
	public static boolean isNetworkConnected(Context ct) {
		ConnectivityManager cm = (ConnectivityManager) ct
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// There is no active network when getActiveNetworkInfo returns null.
		return info != null && info.isConnected();
	}

	/** 服务是否在运行，serviceClass为完整类名 */
	public static boolean isWorked(Context ct, String serviceClass) {
		ActivityManager am = (ActivityManager) ct
				.getSystemService(Context.ACTIVITY_SERVICE);
		// MAX_VALUE asks for every running service. The name must match the full class name
		// exactly.
		List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : list) {
			if (info.service.getClassName().equals(serviceClass)) {
				return true;
			}
		}
		return false;
	}

	/** 隐藏软键盘 */
	public static void hideKeyBoard(Activity act) {
		View v = act.getCurrentFocus();
		if (v == null) {
			// Without a focused view, the decor view's window token is used so that the keyboard
			// can still be hidden.
			v = act.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) act
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/** 震动ms毫秒 */
	public static void Vibrate(Context ct, long ms) {
		Vibrator vib = (Vibrator) ct.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(ms);
	}

	/** 设备号，取不到时为空串 */
	public static String getIMEI(Context ct) {
		TelephonyManager tm = (TelephonyManager) ct
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = null;
		try {
			// getDeviceId throws SecurityException without the phone permission. That case is
			// caught and ends as an empty string.
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return imei == null ? "" : imei;
	}
}
