package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我拉黑的人（表blacklist_my），每个dd只存一行
 */
public class MyBlackListDao {
	private static String table = "blacklist_my";

	// 分页保存，行中dd在"p1"；退出登录时才清空
	public static void saveAll(ArrayList<HashMap<String, String>> list, Context ct) {
		for (HashMap<String, String> b : list) {
			save(b.get("p1"), ct);
		}
	}

	// 保存单个
	public static void save(String dd, Context ct) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		ContentValues cv = new ContentValues();
		cv.put("dd", dd);
		synchronized (db) {
			try {
				db.delete(table, "dd=?", new String[] { dd });
				db.insert(table, "dd", cv);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 删除单个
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

	// 获取所有
	public static ArrayList<String> getAll(Context ct) {
		SQLiteDatabase db = HiydApplication.ReadDB;
		Cursor c = null;
		ArrayList<String> rs = new ArrayList<String>();
		try {
			c = db.rawQuery("select dd from " + table, new String[] {});
			while (c.moveToNext()) {
				rs.add(c.getString(0));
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

	// 清空我的黑名单
	public static void deleteAllBlackList(Context ct) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		synchronized (db) {
			try {
				db.delete(table, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
