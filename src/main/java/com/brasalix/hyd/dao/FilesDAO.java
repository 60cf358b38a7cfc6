/*
 * Logs file paths with the time they were saved, and trims that log together with the files on
 * disk once it grows large.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.util.LogUtil;

import java.io.File;

public class FilesDAO {

	private static String table = "files";

	public static void save(String path, Context ct) {

		SQLiteDatabase db = HiydApplication.WriteDB;
		ContentValues values = new ContentValues();
		// Save time in milliseconds; delete picks the rows to remove by this value.
		values.put("vistime", System.currentTimeMillis());
		values.put("path", path);
		db.insert(table, "path", values);

	}

	/**
	 * 记录达到2000条时，删除最早的200条记录并清理对应文件
	 */
	public static void delete(Context ct) {
		String sql = "select * from " + table;
		SQLiteDatabase db = HiydApplication.WriteDB;
		Cursor c = null;
		try {
			c = db.rawQuery(sql, new String[] {});
			// Below 2000 rows nothing happens; at 2000 or more the trim runs.
			if (c.getCount() < 2000) {
				return;
			}
			// Removes every row whose vistime is among the 200 smallest, so rows sharing a
			// millisecond can make it remove more than 200.
			sql = "delete from " + table + " where vistime in (select vistime from " + table + " order by vistime limit 0,200)";
			db.execSQL(sql);
			for (int i = 0; i < 200; i++) {
				if (c.moveToPosition(i)) {
					String path = c.getString(c.getColumnIndex("path"));
					File f = new File(path);
					try {
						// File.delete returns false for a missing file instead of throwing, so
						// paths already gone are passed over quietly.
						f.delete();
					} catch (Exception esf) {
						esf.printStackTrace();
					}
				}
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
	}

}
