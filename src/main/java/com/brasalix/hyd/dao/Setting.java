/*
 * Keeps string settings in an SQLite table named setting, with an in-memory map as a cache keyed
 * by the dd value, a pipe and the key. Rows without an explicit dd go under "000". The first save,
 * read or remove loads the whole table into the map through initSettings. Saves update the map at
 * once, then delete and reinsert the row on the application's operation thread pool. Typed getters
 * read the cached string and parse it, falling back to the caller's default.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Setting {

	/**
	 * Cache of every row, keyed "dd|key" (for example "000|theme"). It is null until initSettings
	 * runs, so each access path checks for null first.
	 */
	private static Map<String, String> settings;

	private static String table = "setting";

	/**
	 * Both handles are read from HiydApplication once, when this class is initialised, so that
	 * application must open its databases before Setting is first touched.
	 */
	private static SQLiteDatabase writeDb = HiydApplication.WriteDB;

	private static SQLiteDatabase readDb = HiydApplication.ReadDB;

	/**
	 * A null dd becomes "000" and a null value becomes "", so the cache never holds a null for a
	 * saved key. The map is updated on the calling thread, and the database write is queued.
	 */
	public static void saveString4dd(final String dd_, final String key, final String value_) {
		String dd = dd_;
		if (dd == null) {
			dd = "000";
		}
		String value = value_;
		if (value == null) {
			value = "";
		}
		if (settings == null)
			initSettings();
		// Updating the cache before queuing the write lets a read straight after a save see the
		// new value even while the row is still being written.
		settings.put(dd + "|" + key, value);
		HiydApplication.operation_threadpool.execute(new Runnable() {
			public void run() {
				try {
					String dd = dd_;
					if (dd == null) {
						dd = "000";
					}
					String value = value_;
					if (value == null) {
						value = "";
					}
					if (settings == null)
						initSettings();
					String sql = "select * from " + table + " where dd=? and key=?";
					Cursor c = null;
					try {
						c = writeDb.rawQuery(sql, new String[] { dd, key });
						// Replaces the row by deleting any existing dd/key row and then inserting,
						// so the table holds at most one row per dd/key pair from this path.
						if (c.moveToNext()) {
							writeDb.delete(table, "dd=? and key=?", new String[] { dd, key });
						}
						ContentValues values = new ContentValues();
						values.put("dd", dd);
						values.put("key", key);
						values.put("value", value);
						// The "key" argument is the null-column hack that insert requires; since
						// every column gets a value here, it only matters to SQLite's insert
						// rules.
						writeDb.insert(table, "key", values);
					} catch (Exception e) {
						e.printStackTrace();
						LogUtil.loge("mhdDAO", e.getMessage());
					} finally {
						if (c != null)
							c.close();
					}
					// Puts the value again after the write, whether or not the write succeeded, so
					// the cache keeps the saved value either way.
					settings.put(dd + "|" + key, value);
				} catch (Exception e) {
					LogUtil.logw(getClass().getName(), e);
				}

			}
		});
	}

	public static void saveString(Context ct, String key, String value) {
		saveString4dd("000", key, value);
	}

	/**
	 * 保存布尔值到setting表中
	 */
	public static void saveBoolean4dd(String dd, Context ct, String key, boolean b) {
		if (b) {
			saveString4dd(dd, key, "true");
		} else {
			saveString4dd(dd, key, "false");
		}
	}

	public static void saveBoolean(Context ct, String key, boolean b) {
		saveBoolean4dd("000", ct, key, b);
	}

	public static void saveLongBydd(String dd, Context ct, String key, long value) {
		// Numbers are stored as their Java string form, for example 3L becomes "3" and 1.5f
		// becomes "1.5", which the matching getters parse back.
		saveString4dd(dd, key, "" + value);
	}

	public static void saveLong(Context ct, String key, long value) {
		saveString4dd("000", key, "" + value);
	}

	public static void saveIntBydd(String dd, Context ct, String key, int value) {
		saveString4dd(dd, key, "" + value);
	}

	public static void saveInt(Context ct, String key, int value) {
		saveString4dd("000", key, "" + value);
	}

	public static void saveFloatBydd(String dd, Context ct, String key, float value) {
		saveString4dd(dd, key, "" + value);
	}

	public static void saveFloat(Context ct, String key, float value) {
		saveString4dd("000", key, "" + value);
	}

	public static void saveDoubleBydd(String dd, Context ct, String key, double value) {
		saveString4dd(dd, key, "" + value);
	}

	public static void saveDouble(Context ct, String key, double value) {
		saveString4dd("000", key, "" + value);
	}

	/**
	 * Returns def when the key is absent or when its stored value is "". So saving null, which is
	 * stored as "", reads back as the default. Errors are printed, and the default is returned.
	 */
	public static String getStringBydd(String dd, String key, String def) {

		try {
			if (settings == null) {
				initSettings();
			}

			if (settings.containsKey(dd + "|" + key)) {
				String value = settings.get(dd + "|" + key);
				if (value.length() != 0) {
					def = value;
				}
			}
		} catch (Exception e) {
			System.out.println(e);
		}

		return def;
	}

	public static String getString(Context ct, String key, String def) {
		return getStringBydd("000", key, def);
	}

	/**
	 * Only the exact string "true" yields true. Any other non-empty stored value, such as "TRUE"
	 * or "1", yields false. The default applies only when nothing usable is stored.
	 */
	public static boolean getBooleanBydd(Context ct, String dd, String key, boolean def) {
		String bstr = getStringBydd(dd, key, null);
		if (bstr != null) {
			return "true".equals(bstr);
		} else {
			return def;
		}
	}

	public static boolean getBoolean(Context ct, String key, boolean def) {
		return getBooleanBydd(ct, "000", key, def);
	}

	/**
	 * A value that does not parse keeps the default. For example, "12.5" read as a long throws
	 * NumberFormatException, which is swallowed, and def comes back.
	 */
	public static long getLongBydd(String dd, String key, long def) {
		String longStr = getStringBydd(dd, key, null);
		if (longStr != null) {
			try {
				long rs = Long.parseLong(longStr);
				def = rs;
			} catch (Exception e) {
			}
		}
		return def;
	}

	public static long getLong(Context ct, String key, long def) {
		return getLongBydd("000", key, def);
	}

	public static int getIntBydd(String dd, Context ct, String key, int def) {
		String intstr = getStringBydd(dd, key, null);
		if (intstr != null) {
			try {
				int rs = Integer.parseInt(intstr);
				def = rs;
			} catch (Exception e) {
			}
		}
		return def;
	}

	public static int getInt(Context ct, String key, int def) {
		return getIntBydd("000", ct, key, def);
	}

	public static float getFloatBydd(String dd, Context ct, String key, float def) {
		String intstr = getStringBydd(dd, key, null);
		if (intstr != null) {
			try {
				float rs = Float.parseFloat(intstr);
				def = rs;
			} catch (Exception e) {
			}
		}
		return def;
	}

	public static float getFloat(Context ct, String key, float def) {
		return getFloatBydd("000", ct, key, def);
	}

	public static double getDoubleBydd(String dd, Context ct, String key, double def) {
		String intstr = getStringBydd(dd, key, null);
		if (intstr != null) {
			try {
				double rs = Double.parseDouble(intstr);
				def = rs;
			} catch (Exception e) {
			}
		}
		return def;
	}

	/**
	 * Takes a double default, so it overloads the float getter, and reads through getDoubleBydd
	 * with dd "000".
	 */
	public static double getFloat(Context ct, String key, double def) {
		return getDoubleBydd("000", ct, key, def);
	}

	/**
	 * Unlike the saves, the delete runs on the calling thread. The cached entry is then dropped so
	 * later reads return the caller's default.
	 */
	public static void remove(Context ct, String key, String dd) {
		if (settings == null) {
			initSettings();
		}
		writeDb.delete(table, "dd=? and key=?", new String[] { dd, key });
		settings.remove(dd + "|" + key);
	}

	public static void remove(Context ct, String key) {
		remove(ct, key, "000");
	}

	private static void initSettings() {
		String sql = "select * from " + table;
		// A fresh map is assigned before the query, so if the query fails the cache stays empty
		// rather than null, and the table is not read again.
		settings = new HashMap<String, String>();
		Cursor c = null;
		try {
			c = readDb.rawQuery(sql, new String[] {});
			while (c.moveToNext()) {
				String dd = c.getString(c.getColumnIndex("dd"));
				String key = c.getString(c.getColumnIndex("key"));
				String value = c.getString(c.getColumnIndex("value"));
				settings.put(dd + "|" + key, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.loge("mhdDAO", e.getMessage());
		} finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * 遍历HashMap
	 */
	private static void ergodicMap(String key, Map<String, String> Map1) {
		// Logs each cache entry as two error-level lines, one with the key and one with the value.
		Iterator<Map.Entry<String, String>> iter = Map1.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key1 = entry.getKey();
			String value = entry.getValue();
			Log.e(key + "=", key1);
			Log.e("value = ", value);
		}
	}

	// 查询setting表的所有数据
	public static void selectAllDataOfCircleProperty() {
		if (settings == null)
			initSettings();
		// Dumps the cache first and then every table row, so the two can be compared in the log.
		ergodicMap("我在遍历setting--Map", settings);
		String sql = "select * from " + table;
		Cursor c = null;
		try {
			c = readDb.rawQuery(sql, new String[] {});
			while (c.moveToNext()) {
				String dd = c.getString(c.getColumnIndex("dd"));
				String key = c.getString(c.getColumnIndex("key"));
				String value = c.getString(c.getColumnIndex("value"));
				LogUtil.loge("我是setting表的dd=" + dd + "我是setting表的key=" + key, "||我是对应的value=" + value);
			}
		} catch (Exception e) {
			LogUtil.loge("selectAllDataOfCircleProperty()", e.getMessage());
		} finally {
			if (c != null)
				c.close();
		}
	}

}
