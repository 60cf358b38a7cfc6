/*
 * Keeps a cache of kk/ss/type entries in a cache table, which the class creates when it is first
 * loaded. Rows are scoped by m, set to GlobalVar.selfDd, so save and getAll only see the current
 * user's entries.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CacheDao {

	/**
	 * Synchronized on the class so the existence check and the insert of two save calls cannot
	 * interleave; a row is added only if none has the same kk, ss and current m. The num column is
	 * never written here.
	 */
	public synchronized static void save(HashMap<String, String> map) {

		if (map != null && map.size() != 0) {

			SQLiteDatabase db = HiydApplication.WriteDB;

			String sql = "select * from cache where kk=? and ss=? and m=?";
			Cursor c = null;

			try {

				c = db.rawQuery(
						sql,
						new String[] { map.get("kk"), map.get("ss"),
								GlobalVar.selfDd });

				if (!c.moveToFirst()) {
					ContentValues cv = new ContentValues();
					cv.put("kk", map.get("kk"));
					cv.put("ss", map.get("ss"));
					cv.put("type", map.get("type"));
					cv.put("m", GlobalVar.selfDd);
					synchronized (db) {
						try {
							db.insert("cache", null, cv);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
				}

			} catch (Exception e) {
				LogUtil.loge("SQL_ERR", e.toString());
			} finally {
				if (c != null) {
					c.close();
				}
			}

		}

	}

	public static ArrayList<HashMap<String, String>> getAll() {
		ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>();

		SQLiteDatabase db = HiydApplication.ReadDB;

		String sql = "select * from cache where m=?";
		Cursor c = null;
		String[] names;

		try {

			c = db.rawQuery(sql, new String[] { GlobalVar.selfDd });

			while (c.moveToNext()) {

				names = c.getColumnNames();

				HashMap<String, String> map = new HashMap<String, String>();

				for (String na : names) {
					map.put(na, c.getString(c.getColumnIndex(na)));
				}

				// Inserting at index 0 reverses cursor order: rows A, B, C come back as [C, B, A].
				// Errors are swallowed and the rows read so far are returned.
				rs.add(0, map);
			}

		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return rs;

	}

	static {
		// Runs on first use of the class, so HiydApplication.WriteDB must already be assigned by
		// then.
		SQLiteDatabase db = HiydApplication.WriteDB;
		String cstr = "CREATE TABLE if not exists cache(type text,kk text,ss text, num text,m text)";

		synchronized (db) {
			try {
				db.execSQL(cstr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
