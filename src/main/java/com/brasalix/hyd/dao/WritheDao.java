/*
 * Keeps a flat list of dd strings in the writhe table. saveAll swaps the whole table for a new
 * list, save and remove add or drop single values, isin tests membership, getAll lists the stored
 * values and clear empties the table. Writes use HiydApplication.WriteDB under its lock and reads
 * use HiydApplication.ReadDB. Database exceptions are caught and printed rather than thrown.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class WritheDao {
	private static String table = "writhe";

	public static void saveAll(ArrayList<HashMap<String, String>> datas, Context ct) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		synchronized (db) {
			try {
				// An empty where clause makes delete remove every row; a failure here is printed
				// and the inserts still run.
				db.delete(table, "", new String[] {});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (HashMap<String, String> d : datas) {
			ContentValues cv = new ContentValues();
			// The value comes from each map's p1 key, not dd, so a map without p1 gives a row with
			// a NULL dd. A failed insert is printed and the loop goes on to the next map.
			cv.put("dd", d.get("p1"));
			synchronized (db) {
				try {
					db.insert(table, "dd", cv);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Inserts without checking for an existing dd, so this method can store the same value more
	 * than once.
	 */
	public static void save(String dd, Context ct) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		ContentValues cv = new ContentValues();
		cv.put("dd", dd);
		synchronized (db) {
			try {
				db.insert(table, "dd", cv);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true when at least one row has this dd; a query failure is logged and gives false.
	 */
	public static boolean isin(String dd, Context ct) {
		boolean rs = false;
		Cursor c = null;
		String sql = "select * from " + table + " where dd=?";
		SQLiteDatabase db = HiydApplication.ReadDB;
		try {
			c = db.rawQuery(sql, new String[] { dd });
			// moveToFirst is true only when some row matched, so it serves directly as the
			// membership answer.
			rs = c.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.loge("mhdDAO", e.getMessage());
		} finally {
			if (c != null)
				c.close();
		}
		return rs;
	}

	public static void remove(String dd, Context ct) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		synchronized (db) {
			try {
				db.delete(table, "dd=?", new String[] { dd });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the dd column of every row; after an exception, the values read before it are still
	 * returned.
	 */
	public static ArrayList<String> getAll(Context ct) {
		Cursor c = null;
		SQLiteDatabase db = HiydApplication.ReadDB;
		String sql = "select * from " + table;
		ArrayList<String> rs = new ArrayList<String>();
		try {
			c = db.rawQuery(sql, new String[] {});
			while (c.moveToNext()) {
				rs.add(c.getString(c.getColumnIndex("dd")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.loge("mhdDAO", e.getMessage());
		} finally {
			if (c != null)
				c.close();
		}
		return rs;
	}

	public static void clear(Context ct) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		synchronized (db) {
			try {
				db.delete(table, "", new String[] {});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
}
