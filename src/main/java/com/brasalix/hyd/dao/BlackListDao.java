/*
 * Keeps the blacklist as dd values in the blacklist table, either replacing it in bulk from a list
 * of maps or changing it one entry at a time. Queries use ReadDB, and writes use WriteDB under a
 * lock on the handle.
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

public class BlackListDao {
	private static String table = "blacklist";

	// 清空黑名单，再写入p2为"1"的行
	public static void saveAll(ArrayList<HashMap<String, String>> list,Context ct) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		// 先删除所有旧的
		synchronized (db) {
			try {
				db.delete(table, "", new String[] {});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (HashMap<String, String> b : list) {
			// Only entries whose p2 is exactly "1" are stored, with dd taken from p1: {p1="x",
			// p2="1"} adds x, while p2 "0" or missing is skipped. Unlike save, an insert error
			// here is not caught and reaches the caller.
			if ("1".equals(b.get("p2"))) {
				ContentValues cv = new ContentValues();
				cv.put("dd", b.get("p1"));
				synchronized (db) {
					db.insert(table, "dd", cv);
				}
			}
		}
	}

	//是否在黑名单
	public static boolean isIn(String dd,Context ct){
		SQLiteDatabase db = HiydApplication.ReadDB;
		String sql = "select * from " + table + "  where dd=?";
		Cursor c = null;
		boolean b = false;
		try {
			c = db.rawQuery(sql, new String[] { dd });
			// True when at least one row matches; an error is logged and yields false.
			b = c.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.loge("mhdDAO", e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return b;
		
	}
	
	//保存单个
	
	public static void save(String dd,Context ct) {
		SQLiteDatabase db = HiydApplication.WriteDB;	
			// Does not check for an existing row, so saving the same dd twice can leave two rows;
			// isIn still answers true and remove deletes every matching row.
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
	
	//删除单个
		
		public static void remove(String dd,Context ct) {
			SQLiteDatabase db = HiydApplication.WriteDB;
			synchronized (db) {
				try {
					db.delete(table, "dd=?", new String[] { dd });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
		
	
	// 获取所有
	public static ArrayList<String> getAll(Context ct) {
		SQLiteDatabase db = HiydApplication.ReadDB;
		String sql = "select * from " + table;
		Cursor c = null;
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
			if (c != null) {
				c.close();
			}
		}
		return rs;

	}

	// 清空所有黑名单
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
