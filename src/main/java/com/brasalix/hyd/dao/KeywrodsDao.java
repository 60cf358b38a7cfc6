/*
 * Replaces and reads a keyword list in the keywrods table, which this class does not create.
 * saveAll stores each row's "skw" value in the wrod column, and getAllSkw returns that column for
 * every row.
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

public class KeywrodsDao {
	private static String table = "keywrods";

	public static void saveAll(ArrayList<HashMap<String, String>> rows, Context ct) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		synchronized (db) {
			try {
				// An empty where clause makes delete remove every row, so each save replaces the
				// whole list rather than adding to it.
				db.delete(table, "", new String[] {});
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		for (HashMap<String, String> row : rows) {
			ContentValues cv = new ContentValues();
			cv.put("wrod", row.get("skw"));
			synchronized (db) {
				try {
					db.insert(table, "wrod", cv);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}

	public static ArrayList<String> getAllSkw(Context ct) {
		SQLiteDatabase db = HiydApplication.ReadDB;
		String sql = "select * from " + table + "";
		ArrayList<String> rs = new ArrayList<String>();
		Cursor cursor = null;
		try {
			// On failure the error is logged and whatever was already read is returned.
			cursor = db.rawQuery(sql, new String[] {});

			while (cursor.moveToNext()) {

				rs.add(cursor.getString(cursor.getColumnIndex("wrod")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.loge("mhdDAO", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return rs;
	}

}
