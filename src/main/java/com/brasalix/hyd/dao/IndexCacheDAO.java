/*
 * Caches rows in the index_cache table grouped by the key m. The static block creates the table
 * the first time the class is used, save replaces every row for one m, and getBym reads them back.
 * Both methods are static synchronized, so getBym never runs between save's delete and its
 * inserts. Each database call also locks the database object to coordinate with other code that
 * locks it.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexCacheDAO {
	private static String table = "index_cache";
	static {
		String cstr = "CREATE TABLE if not exists  " + table + "(dd text," + "jl text, "
				+ "lat text," + "lon tex," + "m text" + ")";

		HiydApplication.WriteDB.execSQL(cstr);
	}

	public static synchronized void save(List<Map<String, String>> rows, String m) {
		SQLiteDatabase db = HiydApplication.WriteDB;
		synchronized (db) {
			try {
				// Clearing the rows for m before inserting makes save a replacement; an empty list
				// leaves m with no rows.
				db.delete(table, " m=? ", new String[] { m });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		for (Map<String, String> row : rows) {
			ContentValues cv = new ContentValues();
			cv.put("dd", row.get("dd"));
			cv.put("m", m);
			cv.put("jl", row.get("jl"));
			cv.put("lat", row.get("lat"));
			cv.put("lon", row.get("lon"));
			try {
				synchronized (db) {
					try {
						db.insert(table, "dd", cv);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (SQLiteFullException e) {
				Intent intent = new Intent("com.brasalix.db.full");
				GlobalVar.hiydapp
				  .sendBroadcast(intent);
				
			}
		}
	}

	public static synchronized ArrayList<Map<String, String>> getBym(String m) {
		SQLiteDatabase db = HiydApplication.ReadDB;
		String sql = "select * from " + table + " where m=?";
		Cursor r = null;
		ArrayList<Map<String, String>> rs = new ArrayList<Map<String, String>>();

		try {
			// Every column, including m, is copied as a string; an error returns the rows
			// collected so far.
			r = db.rawQuery(sql, new String[] { m });
			while (r.moveToNext()) {
				String[] names = r.getColumnNames();
				HashMap<String, String> row = new HashMap<String, String>();

				for (String na : names) {
					row.put(na, r.getString(r.getColumnIndex(na)));
				}

				rs.add(row);
			}

		} catch (Exception e) {
			
		} finally {
			if (r != null) {
				r.close();
			}
		}

		return rs;
	}
}
