/*
 * Writes key/value properties for each m into the circleproperty table; r_db refers to the same
 * write handle as w_db.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.util.LogUtil;

import java.util.HashMap;

public class ManageCirclePropertyTable {

	private static SQLiteDatabase w_db = HiydApplication.WriteDB;
	private static SQLiteDatabase r_db = HiydApplication.WriteDB;

	private static final String tablename = "circleproperty";

	public static HashMap<String, String> select(String m) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		return hashMap;

	}

	public static void insert(String m, String key, String value) {

		ContentValues contentValues = new ContentValues();
		contentValues.put("m", m);
		contentValues.put("key", key);
		contentValues.put("value", value);

		try {
			// insert does not check for an existing key, so calling it twice for one m and key
			// stores two rows, and update then changes both.
			w_db.insert(tablename, null, contentValues);
		} catch (Exception e) {
			LogUtil.loge("ManageCirclePropertyTable", e.getMessage());
		}
	}

	public static void update(String m, String key, String value) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("value", value);
		try {
			// Only existing rows change: a key never inserted stays missing, and failures are only
			// logged.
			w_db.update(tablename, contentValues, "key = ? and m = ?", new String[] { key, m });
		} catch (Exception e) {
			LogUtil.loge("ManageCirclePropertyTable", e.getMessage());

		}
	}

}
