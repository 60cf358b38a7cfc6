/*
 * Formats and parses local times with SimpleDateFormat, creating a new instance on each call so
 * that threads never share one. It also checks the current hour against quiet periods.
 */
package com.brasalix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具，时间串格式为 yyyy-MM-dd HH:mm:ss
 */
public class TimeUtil {
	public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getCurrentTime() {
		return getsj(FORMAT);
	}

	/** 时间串转毫秒，解析失败返回0 */
	public static long getTime(String time) {
		try {
			// Unparsable text gives 0, which is the same value as the epoch instant.
			return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** 按pattern格式化当前时间 */
	public static String getsj(String pattern) {
		return getsj(pattern, System.currentTimeMillis());
	}

	/** 按pattern格式化ms */
	public static String getsj(String pattern, long ms) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
	}

	/** 当前时间加上mis分钟 */
	public static String addTimeToCurr(String mis) {
		// For example, " 30 " adds 1,800,000 ms. Non-numeric text throws NumberFormatException.
		long add = Long.parseLong(mis.trim()) * 60000L;
		return getsj(FORMAT, System.currentTimeMillis() + add);
	}

	/** 夜间免打扰 22:00-08:00 */
	public static boolean timeIsNight() {
		int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Uses the hour in the default time zone: 22–23 and 0–7 count as night.
		return h >= 22 || h < 8;
	}

	/** 午休免打扰 12:00-14:00 */
	public static boolean timeIsNoon() {
		int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Hours 12 and 13 count as noon.
		return h >= 12 && h < 14;
	}
}
