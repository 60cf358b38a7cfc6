/*
 * Wraps android.util.Log so that every message goes out under one shared tag, and only while the
 * debug switch is on. The switch starts off until setDebug(true) is called. Each level method
 * prefixes the message with the caller's path and "--", except logv, which logs only the message.
 * A map dumper, a timestamp helper and a blank-parameter check complete the class.
 */
package com.brasalix.hyd.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 记录日志统一调用该类
 */
public class LogUtil {
	private static String defTag = "MHDLogs";// 默认TAG值，例如Log.d(defTag, "Debugging output.");
	private static boolean debug = false;// 是否开启日志

	public static void setDefTag(String tag) {
		defTag = tag;
	}

	/**
	 * 设置是否开启日志
	 */
	public static void setDebug(boolean b) {
		debug = b;
	}

	/**
	 * INFORMATION级别的日志
	 * 
	 * @param s
	 *            日志内容
	 */
	public static void logi(String path, Object s) {
		if (debug) {
			Log.i(defTag, path + "--" + s);
		}
	}

	/**
	 * ERROR 级别的日志
	 */
	public static void loge(String path, Object s) {
		if (debug) {
			Log.e(defTag, path + "--" + s);
		}
	}

	/**
	 * VERBOSE 级别的日志
	 */
	public static void logv(String path, Object s) {
		if (debug) {
			// path is ignored here; only the message text is logged.
			Log.v(defTag, s + "");
		}
	}

	/**
	 * DEBUG级别的日志
	 */
	public static void logd(String path, Object s) {
		if (debug) {
			Log.d(defTag, path + "--" + s);
		}
	}

	/**
	 * WARNING级别的日志
	 */
	public static void logw(String path, Object s) {
		if (debug) {
			Log.w(defTag, path + "--" + s);
		}
	}

	/**
	 * 遍历map类型，输出格式如：||key = key名 || 和 value = value名 ||| 例如：key = key名称 value =
	 * value名称
	 */
	public static void ergodicHashMap(String key, HashMap<String, String> hashMap) {
		if (debug) {
			Iterator iter = hashMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key1 = (String) entry.getKey();
				String value = (String) entry.getValue();
				// Unlike the level methods, this one builds its tag from the given key and the
				// entry key instead of using defTag.
				Log.w(key + "||key = " + key1, "value = " + value);
			}
		}
	}

	/**
	 * 获得当前系统时间
	 * 
	 * @return 当前系统时间
	 */
	public static String getCurrentTimeMillis() {
		// Milliseconds since the epoch as a decimal string.
		String Time = "" + System.currentTimeMillis();
		return Time;
	}
	
	/**
	 * Returns true at the first null or empty parameter and logs one error. For example, ("a", "")
	 * gives true, ("a", "b") gives false, and no parameters at all gives false.
	 */
	public static Boolean judgeIsEmptyParameter(String location,String...params){
		Boolean flag = false;
		for (String str : params) {
			if (TextUtils.isEmpty(str)) {
				flag = true;
				loge(location, "参数异常");
				break;
			}
		}
		return flag;
	}

}
