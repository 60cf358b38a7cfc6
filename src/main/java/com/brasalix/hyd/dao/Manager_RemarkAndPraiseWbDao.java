package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评论和赞中的微博（表remarkwb，列同WbDao的wb），按zrdd（本人dd）存
 */
public class Manager_RemarkAndPraiseWbDao {
	private static String table = "remarkwb";

	/**
	 * 用data替换zrdd的所有行
	 */
	public static void save(ArrayList<HashMap<String, String>> data, String zrdd) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		synchronized (db) {
			db.delete(table, "zrdd=?", new String[] { zrdd });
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
				db.insert(table, "dd", cv);
			}
		}
	}

	/**
	 * 每行一个map，键为全部列名；无数据或出错时为空表，不为null
	 */
	public static ArrayList<HashMap<String, String>> getByZrdd(String zrdd) {
		Cursor c = null;
		SQLiteDatabase db = HiydApplication.ReadDB;
		ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>();
		try {
			c = db.rawQuery("select * from " + table + " where zrdd=?", new String[] { zrdd });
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
	 * 该微博评论数bcc加1
	 */
	public static void addCmtNumByOne(String sno) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		synchronized (db) {
			try {
				db.execSQL("update " + table + " set bcc=ifnull(bcc,0)+1 where sno=?",
						new Object[] { sno });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
