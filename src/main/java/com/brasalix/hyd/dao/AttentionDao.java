/*
 * Stores the followed-user list as dd values in the gzlist table of the shared database. Writes go
 * through HiydApplication.WriteDB and reads through ReadDB. addgz and deletegz also broadcast
 * "brasalix_RELATION_DATA_CHANGE" with type 2 so listeners can react, while saveAll and clear send
 * nothing.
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

public class AttentionDao {
	private static String table = "gzlist";

	// 保存关注列表，通知也是刷新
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
		// 保存新的
		for (HashMap<String, String> b : list) {
			ContentValues cv = new ContentValues();
			cv.put("dd", b.get("dd"));
			synchronized (db) {
				try {
					db.insert(table, "dd", cv);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	// 获取所有
	public static ArrayList<String> getAlldd(Context ct) {
		SQLiteDatabase db = HiydApplication.ReadDB;
		String sql = "select  * from " + table;
		Cursor c = null;
		ArrayList<String> rs = new ArrayList<String>();
		try {
			c = db.rawQuery(sql, new String[] {});
			// Returns dd values in cursor order; after an error, the rows read so far are
			// returned, and the cursor is closed in every case.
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

	// 添加关注
	public static void addgz(String dd,Context ct) {
		if (dd != null) {
			SQLiteDatabase db = HiydApplication.WriteDB;
			// 防止重复添加
			db.delete(table, "dd=?", new String[] { dd });
			// 插入
			String sql = "insert into " + table + "(dd) values(?)";
			synchronized (db) {
				try {
					db.execSQL(sql, new String[] { dd });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Sent even when the insert failed, since the exception is caught above; a_d is "a"
			// here and "d" in deletegz.
			Intent intent = new Intent("brasalix_RELATION_DATA_CHANGE");
			intent.putExtra("type", 2);
			intent.putExtra("dd", dd);
			intent.putExtra("a_d", "a");
			ct.sendBroadcast(intent);
		}

	}

	// 删除关注
	public static void deletegz(String dd,Context ct) {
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
			Intent intent = new Intent("brasalix_RELATION_DATA_CHANGE");
			intent.putExtra("type", 2);
			intent.putExtra("dd", dd);
			intent.putExtra("a_d", "d");
			ct.sendBroadcast(intent);
		}

	}

	// 是否关注
	public static boolean isInAttention(String dd,Context ct) {
		boolean b = false;
		if (dd != null) {
			SQLiteDatabase db = HiydApplication.ReadDB;
			Cursor c = null;
			try {
				c = db.query(table, new String[] { "dd" }, "dd=?",
						new String[] { dd }, "", "", "");
				// moveToFirst is true when at least one row matched; a null dd or a query error
				// leaves the result false.
				b = c.moveToFirst();

			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.loge("mhdDAO", e.getMessage());
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}

		return b;
	}

	// 清空所有关注列表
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
