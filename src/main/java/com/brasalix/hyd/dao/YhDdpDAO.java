/*
 * Stores incoming records in the yh_ddp2 table. Each record is tagged in column m with the current
 * user's id from GlobalVar.selfDd, along with an isnew flag and an insert time. save writes a
 * record marked new and then updates the unread counters. getUnreadNum and getRecordNums count the
 * user's new and total rows, clrean clears the new flags, getAllBym lists rows for an m value, and
 * contractTable trims the oldest rows once the count passes 900.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.DongTaiPartVar;
import com.brasalix.hyd.entity.FragmentMainPartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class YhDdpDAO {

	private static String table = "yh_ddp2";

	/**
	 * Locks the class as well as db, so two save calls never run their bodies at once.
	 */
	public synchronized static void save(HashMap<String, String> ddop) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		ContentValues contentValues = new ContentValues();
		String dd = ddop.get("kk");
		String f = ddop.get("f");
		String ss = ddop.get("ss");
		String m = ddop.get("m");
		String hj = ddop.get("h");
		contentValues.put("kk", dd);
		contentValues.put("f", f);
		// Column m is filled from GlobalVar.selfDd rather than from the map.
		contentValues.put("m", GlobalVar.selfDd);
		contentValues.put("h", hj);
		contentValues.put("ss", ss);
		contentValues.put("isnew", "1");
		contentValues.put("intime", System.currentTimeMillis() + "");

		// Copies only the p1 to p37 keys the map contains. For example, a map with p1 and p5 sets
		// just those two columns and leaves every other p column out of the insert.
		for (int i = 1; i < 38; i++) {
			if (ddop.containsKey("p" + i)) {
				contentValues.put("p" + i, ddop.get("p" + i));
			}
		}
		synchronized (db) {
			try {
				db.insert(table, "p1", contentValues);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// These counter updates run even when the insert failed, because its exception is caught
		// above.
		DongTaiPartVar.addUnreadNum("1", 1);
		FragmentMainPartVar.resetAllDongTaiNums();
	}

	/**
	 * Sets isnew to 0 on every row whose m is GlobalVar.selfDd, so getUnreadNum, which counts
	 * isnew = "1", then returns 0 for that user.
	 */
	public static void clrean(String m) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		ContentValues contentValues = new ContentValues();
		String whereClause = "m = ?";
		String[] whereArgs = new String[] { GlobalVar.selfDd };
		contentValues.put("isnew", 0);

		synchronized (db) {
			try {
				db.update(table, contentValues, whereClause, whereArgs);
			} catch (Exception e) {
				LogUtil.loge("Manage_yhddp", "delete_ddpmessage--error=" + e.getMessage());
			}
		}
	}


	/**
	 * Returns 0 when the query fails or returns no row, because num starts at 0 and is only
	 * replaced from the first row.
	 */
	public static int getUnreadNum() {
		String sql = "select count(*)  from " + table + " where m = ? and isnew = ?";
		Cursor c = null;
		int num = 0;
		SQLiteDatabase db = HiydApplication.ReadDB;
		try {
			c = db.rawQuery(sql, new String[] { GlobalVar.selfDd, "1" });
			if (c.moveToFirst()) {
				num = c.getInt(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.loge("mhdDAO", e.getMessage());
		} finally {
			if (c != null)
				c.close();
		}
		return num;
	}

	public static int getRecordNums() {
		String sql = "select count(*)  from " + table + " where m = ? ";
		Cursor c = null;
		int num = 0;
		SQLiteDatabase db = HiydApplication.ReadDB;
		try {
			c = db.rawQuery(sql, new String[] { GlobalVar.selfDd });
			if (c.moveToFirst()) {
				num = c.getInt(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.loge("mhdDAO", e.getMessage());
		} finally {
			if (c != null)
				c.close();
		}
		return num;
	}


	public static ArrayList<HashMap<String, String>> getAllBym(String m) {
		SQLiteDatabase db = HiydApplication.ReadDB;
		String sql = "select * from " + table + " where m=? order by isnew desc";
		Cursor c = null;
		ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>();
		try {
			c = db.rawQuery(sql, new String[] { m });

			while (c.moveToNext()) {
				String[] names = c.getColumnNames();
				HashMap<String, String> hashMap = new HashMap<String, String>();
				for (String na : names) {
					hashMap.put(na, c.getString(c.getColumnIndex(na)));
				}
				// Rows arrive ordered by isnew descending and each one is inserted at index 0, so
				// the list comes out reversed: the last row read, from the lowest isnew group,
				// ends up first.
				rs.add(0, hashMap);
			}
		} catch (Exception e) {

		} finally {
			if (c != null)
				c.close();
		}
		return rs;
	}

	/**
	 * Deletes the oldest rows of m in steps while getRecordNums, which counts GlobalVar.selfDd's
	 * rows, reports more than 900. Each step removes rows whose intime is at or below the 50th
	 * oldest, so 950 rows drop to 900 in one pass and the loop stops, as 900 is not above the
	 * limit. Ties on that intime can remove a few more.
	 */
	public static void contractTable(String m) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		int total = getRecordNums();
		while (total > 900) {
			String sql = "delete from " + table + " where intime <= (select max(t1.intime) from (select intime from " + table + " where m=? order by intime asc limit 50) t1) and m=?";
			synchronized (db) {
				try {
					db.execSQL(sql, new String[] { m, m });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			total = getRecordNums();
		}
	}
}
