/*
 * Stores a single preference row per dd in table yhphb, with the columns itme, f, ss, gty, gno,
 * gna and gco. getUserPH reads it back as a column map, and savePh replaces it by deleting and
 * then inserting.
 */
package com.brasalix.hyd.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class UserPerfirenceDAO {

	/**
	 * Returns every column of the first matching row. It returns null when there is no row or the
	 * query fails, because the result map then stays empty.
	 */
	public static Map<String, String> getUserPH(Context ct, String dd) {
		String sql = "select * from yhphb where dd=?";
		SQLiteDatabase db = HiydApplication.ReadDB;
		Cursor c = null;
		Map<String, String> rs = new HashMap<String, String>();
		try {
			c = db.rawQuery(sql, new String[] { dd });
			if (c.moveToFirst()) {
				String[] keys = c.getColumnNames();
				for (String key : keys) {
					rs.put(key, c.getString(c.getColumnIndex(key)));

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.loge("mhdDAO", e.getMessage());
		} finally {
			if (c != null)
				c.close();
		}
		if (rs.isEmpty()) {
			return null;
		}
		return rs;

	}

	public static void savePh(Context ct, String dd, String itme, String f, String ss, String gty, String gno,
			String gna, String gco) {
		String sql = "delete from yhphb where dd =?";
		SQLiteDatabase db = HiydApplication.WriteDB;
		// The delete and the insert each lock the write database separately, so another thread
		// locking on the same object can run between them.
		synchronized (db) {
			try {
				db.execSQL(sql, new String[] { dd });
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		sql = "insert into yhphb(dd,itme,f,ss,gty,gno,gna,gco) values(?,?,?,?,?,?,?,?)";

		synchronized (db) {
			try {
				// Errors are printed and dropped. If this insert fails after the delete succeeded,
				// no row remains for dd.
				db.execSQL(sql, new String[] { dd, itme, f, ss, gty, gno, gna, gco });
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
