/*
 * Caches one serialised list of maps per code in table clubs, stamped with the save time. save
 * removes any existing row for the code and inserts the serialised list with the current time,
 * locking on a write handle from DBOpenHelper. read deserialises the body through
 * HiydApplication.ReadDB and puts a map holding that time in front of the list.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.util.ObjectSerializHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ClubDao {
	private static String table = "clubs";
	/**本地保存*/
	public static void save(String code,
			ArrayList<HashMap<String, String>> clubs, Context ct) {
		// Locking on the handle object serialises these writes with other code that synchronises
		// on the same instance.
		SQLiteDatabase w_db = DBOpenHelper.getDatabase(ct,1);
		synchronized (w_db) {
			try {
				w_db.delete(table, "code=?", new String[] { code });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 删除标志条件；

		long now = System.currentTimeMillis();

		ContentValues cv = new ContentValues();
		cv.put("code", code);
		cv.put("body", ObjectSerializHelper.serializ(clubs));
		cv.put("last_time", now);
		synchronized (w_db) {
			try {
				// The second argument is the nullColumnHack, used only when the values are empty,
				// which they never are here.
				w_db.insert(table, code, cv);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return;

	}

	/**
	 * Returns null for a null code, a missing row or any error; otherwise index 0 is a map whose
	 * "time" is last_time as text, and the saved entries follow from index 1.
	 */
	public static ArrayList<HashMap<String, String>> read(String code, Context ct) {
		if (code == null)
			return null;
		SQLiteDatabase r_db = HiydApplication.ReadDB;

		Object rs = null;
		Cursor c = null;
		String sql = "select * from " + table + " where code=?";
		try {
			c = r_db.rawQuery(sql, new String[] { code });
			if (c.moveToFirst()) {
				rs = ObjectSerializHelper.unserializ(c.getBlob(c
						.getColumnIndex("body")));
				HashMap<String, String> tem = new HashMap<String, String>();
				tem.put("time", c.getString(c.getColumnIndex("last_time")));
				((ArrayList<HashMap<String, String>>) rs).add(0, tem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.loge("mhdDAO",e.getMessage());
		} finally {
			if (c != null)
				c.close();
		}

		return rs == null ? null : (ArrayList<HashMap<String, String>>) rs;

	}

}
