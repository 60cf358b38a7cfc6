/*
 * Mirrors a set of dd strings in the xhxhlist table. saveAll and deleteAllXhxh rewrite or empty
 * the whole table, addfans and deletefans change one value, and getAlldd and isInXhxh read the
 * table back. Writes are synchronized on HiydApplication.WriteDB and reads use
 * HiydApplication.ReadDB. Database exceptions are caught and printed rather than thrown.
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
 * A set of dd values in xhxhlist. addfans and deletefans also broadcast brasalix_RELATION_DATA_CHANGE
 * so listeners can refresh. saveAll and deleteAllXhxh send nothing.
 */
public class XhXhDao {
	private static String table = "xhxhlist";

	/**
	 * Clears the table, then inserts the dd value of each map. A failed insert is printed and the
	 * loop moves on to the next map.
	 */
	public static void saveAll(ArrayList<HashMap<String, String>> datas, Context ct) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		synchronized (db) {
			try {
				db.delete(table, "", new String[] {});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (HashMap<String, String> d : datas) {
			ContentValues cv = new ContentValues();
			cv.put("dd", d.get("dd"));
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
	 * Returns the dd column of every row in query order; after an exception, the values read
	 * before it are still returned.
	 */
	public static ArrayList<String> getAlldd(Context ct) {
		Cursor c = null;
		SQLiteDatabase db = HiydApplication.ReadDB;
		String sql = "select  * from " + table;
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

	/**
	 * Deleting dd before inserting it means this method leaves at most one row for that value,
	 * however often it is called.
	 */
	public static void addfans(String dd, Context ct) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		synchronized (db) {
			try {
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
		// The broadcast is sent even when the delete or insert failed, because both exceptions are
		// caught above. Receivers get type 4, the dd, and a_d set to "a" here and "d" in
		// deletefans.
		Intent i = new Intent("brasalix_RELATION_DATA_CHANGE");
		i.putExtra("type", 4);
		i.putExtra("dd", dd);
		i.putExtra("a_d", "a");
		ct.sendBroadcast(i);
	}

	public static void deletefans(String dd, Context ct) {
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
		i.putExtra("type", 4);
		i.putExtra("dd", dd);
		i.putExtra("a_d", "d");
		ct.sendBroadcast(i);
	}

	/**
	 * A null dd returns false before any query, since a null bind argument cannot be passed to the
	 * query.
	 */
	public static boolean isInXhxh(String dd, Context ct) {
		if (dd == null) {
			return false;
		}
		boolean rs = false;
		Cursor c = null;
		SQLiteDatabase db = HiydApplication.ReadDB;

		try {
			// The empty strings for group by, having and order by are treated as absent, so this
			// is a plain filtered select of one column.
			c = db.query(table, new String[] { "dd" }, "dd=?", new String[] { dd }, "", "", "");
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

	public static void deleteAllXhxh(Context ct) {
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
