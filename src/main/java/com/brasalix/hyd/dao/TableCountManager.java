/*
 * Counts rows in a named table and trims its oldest rows by the vistime column once the count
 * reaches a threshold. The helpers use the application's shared read and write databases.
 */
package com.brasalix.hyd.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.util.LogUtil;

public class TableCountManager {

	/**
	 * Returns 0 when the query fails, for example when the table does not exist.
	 */
	public static int countTable(String table, Context ct) {
		SQLiteDatabase db = HiydApplication.ReadDB;
		String sql = "select count(*) con from " + table;
		Cursor c = null;
		int result = 0;
		try {
			c = db.rawQuery(sql, new String[] {});
			c.moveToFirst();
			result = c.getInt(c.getColumnIndex("con"));

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.loge("mhdDAO", e.getMessage());
		} finally {
			if (c != null)
				c.close();
		}

		return result;

	}

	public static void cutRows(String table, int len, Context ct) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		// Deletes rows whose vistime is among the len-1 smallest. For example, len 21 gives "limit
		// 0,20". Any row sharing one of those vistime values is also removed.
		String sql = "delete from " + table + " where vistime in (select vistime from " + table
				+ " order by vistime limit 0," + (len - 1) + ")";
		synchronized (db) {
			try {
				db.execSQL(sql);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public static void manage_table(String table, int count, int rows, Context ct) {
		// Trims only when the table already holds at least count rows. For example, with count
		// 100, 120 rows and rows 21, the 20 oldest go.
		if (count <= countTable(table, ct)) {
			cutRows(table, rows, ct);
		}

	}

}
