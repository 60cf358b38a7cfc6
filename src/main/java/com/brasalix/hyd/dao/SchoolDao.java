package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.util.ObjectSerializHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 学校列表缓存（表schools），同ClubDao：按code存序列化的列表和保存时间
 */
public class SchoolDao {
	private static String table = "schools";

	/** 本地保存，替换该code原有的数据 */
	public static void save(String code,
			ArrayList<HashMap<String, String>> schools, Context ct) {
		SQLiteDatabase w_db = DBOpenHelper.getDatabase(ct, 1);
		ContentValues cv = new ContentValues();
		cv.put("code", code);
		cv.put("body", ObjectSerializHelper.serializ(schools));
		cv.put("last_time", System.currentTimeMillis());
		synchronized (w_db) {
			try {
				w_db.delete(table, "code=?", new String[] { code });
				w_db.insert(table, "code", cv);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
