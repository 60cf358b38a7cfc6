/*
 * Keeps the ids of fans in the single-column fanslist table, using the application-wide
 * HiydApplication.WriteDB and ReadDB handles. Every write sits inside synchronized on the database
 * object, and exceptions are printed rather than thrown. addfans and deletefans also send a
 * brasalix_RELATION_DATA_CHANGE broadcast carrying type 3, the id as dd, and a_d set to "a" or
 * "d", so listeners can react.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 粉丝表，与好友表类似
 * 
 */
public class FansDao {

	private static String table = "fanslist";

	/**
	 * 保存全部的粉丝
	 * 
	 * 
	 * @param info
	 */
	public static void saveAll(ArrayList<HashMap<String, String>> info, Context ct) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		// The delete and each insert take the lock separately, so another writer on the same
		// handle can run between them; a map without dd inserts a null id, and an empty list
		// leaves only the delete.
		synchronized (db) {
			try {
				db.delete(table, "", new String[] {});
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		for (HashMap<String, String> map : info) {
			ContentValues values = new ContentValues();

			values.put("dd", map.get("dd"));
			synchronized (db) {
				try {
					db.insert(table, "dd", values);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}

		}

	}

	public static ArrayList<String> getAlldd(Context ct) {
		SQLiteDatabase db = HiydApplication.ReadDB;
		String sql = "select  * from " + table;
		Cursor c = null;
		ArrayList<String> rs = new ArrayList<String>();
		try {
			c = db.rawQuery(sql, new String[] {});
			// On an error the rows read so far are returned, so callers get a possibly partial or
			// empty list rather than an exception.
			while (c.moveToNext()) {
				rs.add(c.getString(c.getColumnIndex("dd")));
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.loge("mhdDAO", e.getMessage());
		}

		finally {
			if (c != null) {
				c.close();
			}
		}

		return rs;

	}

	/**
	 * 添加粉丝
	 * 
	 * 
	 * @param dd
	 */
	public static void addfans(String dd, Context ct) {
		if (dd != null) {
			SQLiteDatabase db = HiydApplication.WriteDB;
			synchronized (db) {
				try {
					// Removing any existing row for dd before inserting keeps one row per id,
					// since the table has no key to enforce it.
					db.delete(table, "dd=?", new String[] { dd });
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
			String sql = "insert into " + table + "(dd) values(?)";

			synchronized (db) {
				try {
					db.execSQL(sql, new String[] { dd });
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
			// The broadcast goes out even when the delete or insert failed, because those errors
			// are only printed.
			Intent i = new Intent("brasalix_RELATION_DATA_CHANGE");
			i.putExtra("type", 3);
			i.putExtra("dd", dd);
			i.putExtra("a_d", "a");
			ct.sendBroadcast(i);
		}

	}

	/**
	 * 删除粉丝
	 * 
	 */
	public static void deletefans(String dd, Context ct) {
		if (dd != null) {
			SQLiteDatabase db = HiydApplication.WriteDB;
			String sql = "delete from " + table + " where dd=?";
			synchronized (db) {
				try {
					db.execSQL(sql, new String[] { dd });
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
			Intent i = new Intent("brasalix_RELATION_DATA_CHANGE");
			i.putExtra("type", 3);
			i.putExtra("dd", dd);
			i.putExtra("a_d", "d");
			ct.sendBroadcast(i);
		}

	}

	/**
	 * 判断是否在粉丝列表中
	 * 
	 */
	public static boolean isInFans(String dd, Context ct) {
		boolean isin = false;
		if (dd != null) {
			SQLiteDatabase db = HiydApplication.ReadDB;
			Cursor c = null;
			try {
				c = db.query(table, new String[] { "dd" }, "dd=?", new String[] { dd }, "", "", "");
				// True when at least one row matches; a null dd or any query error yields false.
				isin = c.moveToFirst();

			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.loge("mhdDAO", e.getMessage());
			}

			finally {
				if (c != null) {
					c.close();
				}
			}
		}

		return isin;

	}

	/**
	 * 删除全部粉丝
	 * 
	 */
	public static void deleteAllFans(Context ct) {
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
