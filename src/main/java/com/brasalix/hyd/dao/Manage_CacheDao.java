/*
 * Keeps a per-user list of cached entries in the SQLite table cache, which the static initializer
 * creates the first time the class is loaded. save inserts a row only when no row already has the
 * same kk, ss and current GlobalVar.selfDd. getAll reads back every row for that same selfDd. Both
 * methods use HiydApplication's shared database handles, and writes lock on the write handle.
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

public class Manage_CacheDao {

	static {
		// 如果缓存内容表不存在，创建表
		String cstr = "CREATE TABLE if not exists cache(type text,kk text,ss text, num text,m text)";
		// Table creation locks on the same write handle that save locks on. A failure is only
		// printed, so the class still loads.
		synchronized (HiydApplication.WriteDB) {
			try {
				HiydApplication.WriteDB.execSQL(cstr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * 保存新缓存内容到本地
	 * 
	 * @param row
	 */
	public static void save(HashMap<String, String> row) {
		// A null or empty map returns without touching the database.
		if (row == null || row.size() == 0) {
			return;
		} else {
			SQLiteDatabase db = HiydApplication.WriteDB;
			String sql = "select * from cache where kk=? and ss=? and m=?";
			Cursor c = null;
			try {
				// The duplicate check uses kk, ss and the current user, so repeated saves of the
				// same pair add nothing. The num column is never written by this class.
				c = db.rawQuery(sql, new String[] { row.get("kk"), row.get("ss"),GlobalVar.selfDd });
				if (!c.moveToFirst()) {
					ContentValues cv = new ContentValues();
					cv.put("kk", row.get("kk"));
					cv.put("ss", row.get("ss"));
					cv.put("type", row.get("type"));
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
				// Query errors are logged under SQL_ERR, while insert errors are printed by the
				// inner catch. The cursor is closed in finally either way.
				LogUtil.loge("SQL_ERR", e.toString());
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
	}

	
	/**
	 * 获取本地所有缓存内容
	 * 
	 * @return
	 */
	public static ArrayList<HashMap<String, String>> getAll() {
		ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = HiydApplication.ReadDB;
		String sql = "select * from cache where m=?";
		Cursor c = null;
		try {
			c = db.rawQuery(sql, new String[] { GlobalVar.selfDd });
			while (c.moveToNext()) {
				String[] names = c.getColumnNames();
				HashMap<String, String> row = new HashMap<String, String>();
				for (String na : names) {
					row.put(na, c.getString(c.getColumnIndex(na)));
				}
				// Prepending each row reverses cursor order. For example, cursor rows A, B, C come
				// back as C, B, A. On any exception, the rows collected so far are returned.
				rs.add(0, row);
			}
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return rs;
	}

}
