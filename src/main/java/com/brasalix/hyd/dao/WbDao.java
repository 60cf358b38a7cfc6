/*
 * Stores and reads lists of string maps in three SQLite tables, wb, wbself and hywb, each row
 * tagged with a zrdd value. save(list) and savehywb replace all rows of one zrdd in wb or hywb by
 * deleting them and then inserting the maps one by one. save(map) appends a single row to wbself,
 * and deleteBySno removes wbself rows by sno. The three getters read the matching table back into
 * maps keyed by column name. Every delete and insert is synchronized on the database object it
 * runs on.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class WbDao {
	/**
	 * Replaces the wb rows for zrdd with data, so an empty list leaves no rows for that zrdd. Each
	 * statement takes the db lock on its own, and no transaction wraps the delete and the inserts.
	 */
	public static void save(ArrayList<HashMap<String, String>> data, String zrdd, Context ct) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		synchronized (db) {
			db.delete("wb", "zrdd=?", new String[] { zrdd });
		}
		for (HashMap<String, String> wbxx : data) {
			ContentValues cv = new ContentValues();
			// zrdd comes from the argument and only the eleven keys below are read from each map.
			// A missing key is put as null and stored as NULL, and any other key is ignored.
			cv.put("zrdd", zrdd);
			cv.put("dd", wbxx.get("dd"));
			cv.put("tim", wbxx.get("tim"));
			cv.put("nik", wbxx.get("nik"));
			cv.put("icon", wbxx.get("icon"));
			cv.put("sex", wbxx.get("sex"));
			cv.put("dir", wbxx.get("dir"));
			cv.put("det", wbxx.get("det"));
			cv.put("cap", wbxx.get("cap"));
			cv.put("sno", wbxx.get("sno"));
			cv.put("up", wbxx.get("up"));
			cv.put("bcc", wbxx.get("bcc"));
			synchronized (db) {
				// The second argument names the column SQLite sets to NULL when cv is empty; cv
				// always holds zrdd here, so it is never empty.
				db.insert("wb", "dd", cv);
			}
		}
	}

	/**
	 * Returns every wb row for zrdd as a map from column name to text value. An unmatched zrdd
	 * gives an empty list, and if a read throws, the rows read so far are returned.
	 */
	public static ArrayList<HashMap<String, String>> getByZrdd(String zrdd, Context ct) {
		Cursor c = null;
		SQLiteDatabase db = HiydApplication.ReadDB;
		ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>();
		try {
			String sql = "select * from wb where zrdd=?";
			c = db.rawQuery(sql, new String[] { zrdd });
			// Column names are taken once, because every row of the cursor has the same columns.
			String[] keys = c.getColumnNames();
			while (c.moveToNext()) {
				HashMap<String, String> wb = new HashMap<String, String>();
				for (String key : keys) {
					wb.put(key, c.getString(c.getColumnIndex(key)));
				}
				rs.add(wb);
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (c != null)
				c.close();
		}
		return rs;
	}

	/**
	 * Appends one row to wbself with the same columns as the wb rows. Unlike save(list), it
	 * deletes nothing first, so each call adds a row.
	 */
	public static void save(HashMap<String, String> wbxx,String zrdd, Context ct){
		SQLiteDatabase db = HiydApplication.WriteDB;		
		ContentValues cv = new ContentValues();
		cv.put("zrdd", zrdd);
		cv.put("dd", wbxx.get("dd"));
		cv.put("tim", wbxx.get("tim"));
		cv.put("nik", wbxx.get("nik"));
		cv.put("icon", wbxx.get("icon"));
		cv.put("sex", wbxx.get("sex"));
		cv.put("dir", wbxx.get("dir"));
		cv.put("det", wbxx.get("det"));
		cv.put("cap", wbxx.get("cap"));
		cv.put("sno", wbxx.get("sno"));
		cv.put("up", wbxx.get("up"));
		cv.put("bcc", wbxx.get("bcc"));
		synchronized (db) {
			db.insert("wbself", "dd", cv);
		}
	}
	
	/**
	 * Uses the same reading pattern as getByZrdd, but over wbself rows.
	 */
	public static ArrayList<HashMap<String, String>> getSelfWbByZrdd(String zrdd, Context ct) {
		Cursor c = null;
		SQLiteDatabase db = HiydApplication.ReadDB;
		ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>();
		try {
			String sql = "select * from wbself where zrdd=?";
			c = db.rawQuery(sql, new String[] { zrdd });
			String[] keys = c.getColumnNames();
			while (c.moveToNext()) {
				HashMap<String, String> wb = new HashMap<String, String>();
				for (String key : keys) {
					wb.put(key, c.getString(c.getColumnIndex(key)));
				}
				rs.add(wb);
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (c != null)
				c.close();
		}
		return rs;
	}

	/**
	 * Removes every wbself row whose sno equals the argument, whatever its zrdd.
	 */
	public static void deleteBySno(String sno,Context ct){
		SQLiteDatabase db = HiydApplication.ReadDB;
		synchronized (db) {
			db.delete("wbself", "sno=?", new String[] { sno });
		}
	}

	/**
	 * Replaces the hywb rows for zrdd the way save(list) does for wb. A null list returns before
	 * the delete and keeps the old rows, while an empty list deletes them and inserts nothing.
	 */
	public static void savehywb(ArrayList<HashMap<String, String>> data,
			String zrdd, Context ct) {
		if (data == null) {
			return;
		}
		SQLiteDatabase db = HiydApplication.WriteDB;
		synchronized (db) {
			db.delete("hywb", "zrdd=?", new String[] { zrdd });
		}
		for (HashMap<String, String> wbxx : data) {
			ContentValues cv = new ContentValues();
			cv.put("zrdd", zrdd);
			cv.put("dd", wbxx.get("dd"));
			cv.put("tim", wbxx.get("tim"));
			cv.put("nik", wbxx.get("nik"));
			cv.put("icon", wbxx.get("icon"));
			cv.put("sex", wbxx.get("sex"));
			cv.put("dir", wbxx.get("dir"));
			cv.put("det", wbxx.get("det"));
			cv.put("cap", wbxx.get("cap"));
			cv.put("sno", wbxx.get("sno"));
			cv.put("up", wbxx.get("up"));
			cv.put("bcc", wbxx.get("bcc"));
			synchronized (db) {
				db.insert("hywb", "dd", cv);
			}
		}
	}

	/**
	 * Reads hywb rows for zrdd the same way getByZrdd reads wb.
	 */
	public static ArrayList<HashMap<String, String>> getHywbByZrdd(String zrdd,
			Context ct) {
		Cursor c = null;
		SQLiteDatabase db = HiydApplication.ReadDB;
		ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>();
		try {
			String sql = "select * from hywb where zrdd=?";
			c = db.rawQuery(sql, new String[] { zrdd });
			String[] keys = c.getColumnNames();
			while (c.moveToNext()) {
				HashMap<String, String> wb = new HashMap<String, String>();
				for (String key : keys) {
					wb.put(key, c.getString(c.getColumnIndex(key)));
				}
				rs.add(wb);
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (c != null)
				c.close();
		}
		return rs;
	}
	
	
}
