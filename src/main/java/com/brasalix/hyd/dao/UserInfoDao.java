/*
 * Reads and writes user records in table yhzlb, keyed by column p1. Each row holds columns p1 to
 * p37 plus a vistime millisecond stamp. Saves replace a row by deleting and inserting it. Updates
 * also broadcast the changed data. Readers return each row as a column-name to string map, and
 * isUserExist treats rows older than a given age as missing.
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UserInfoDao {
	private static String table = "yhzlb";

	/**
	 * Returns every column of the first row whose p1 equals dd. It returns null for a null dd, for
	 * no matching row, or when the query throws.
	 */
	public static Map<String, String> findUserInfoByDd(Context ct, String dd) {
		SQLiteDatabase db = HiydApplication.ReadDB;
		String sql = "select * from " + table + " where p1=?";
		Map<String, String> map;
		if (dd == null) {
			map = null;
		} else {
			Cursor c = null;
			try {
				c = db.rawQuery(sql, new String[] { dd });
				if (c.moveToFirst()) {
					map = new HashMap<String, String>();
					String[] keys = c.getColumnNames();
					for (String key : keys) {
						map.put(key, c.getString(c.getColumnIndex(key)));

					}
					return map;
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.loge("mhdDAO", e.getMessage());
			} finally {
				if (c != null)
					c.close();
			}
			map = null;
		}
		return map;
	}

	public static Map<String, String> isUserExist(String dd, Context ct, long livetimes) {
		Map<String, String> user = findUserInfoByDd(ct, dd);
		if (user == null) {
			return null;
		} else {
			// The age check needs vistime as a long in milliseconds. A missing or non-numeric
			// stamp is caught, and the user counts as absent.
			String vt = user.get("vistime");
			try {
				long time = Long.parseLong(vt);
				// For example, with vistime 1000, a current time of 5000 and livetimes 3000, the
				// gap is 4000, which exceeds 3000, so null is returned.
				long jiange = System.currentTimeMillis() - time;
				if (jiange > livetimes) {
					return null;
				} else {
					return user;
				}
			} catch (Exception e) {
				return null;
			}

		}
	}

	public static void saveUsersInfo(Context ct, ArrayList<HashMap<String, String>> data) {
		if (data != null) {
			SQLiteDatabase w_db = HiydApplication.WriteDB;
			for (HashMap<String, String> row : data) {
				// Any row carrying a non-null "kk" entry is skipped and not stored.
				if (row.get("kk") != null) {
					continue;
				} else {
					String dd = row.get("p1");
					try {
						w_db.delete(table, "p1=?", new String[] { dd });
					} catch (Exception e) {
						e.printStackTrace();
					}

					ContentValues values = new ContentValues();

					// Copies p1 through p37 (i runs 1 to 37). Absent keys are put as nulls. Other
					// keys in the row are ignored.
					for (int i = 1; i < 38; i++) {
						values.put("p" + i, row.get(("p" + i)));
					}
					// Each save refreshes vistime, which restarts the age that isUserExist
					// measures.
					values.put("vistime", System.currentTimeMillis());
					try {
						w_db.insert(table, "p1", values);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

		}

	}

	public static void saveUsersInfo(Context ct, HashMap<String, String> data) {
		if (data != null) {
			SQLiteDatabase db = HiydApplication.WriteDB;
			String dd = data.get("p1");
			// This delete is not wrapped in a try, unlike the list version, so a database error
			// here reaches the caller.
			db.delete(table, "p1=?", new String[] { dd });
			ContentValues values = new ContentValues();

			for (int i = 1; i < 38; i++) {
				values.put("p" + i, data.get(("p" + i)));
			}
			values.put("vistime", System.currentTimeMillis());
			synchronized (db) {
				try {
					db.insert(table, "p1", values);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Writes only the keys present in data, so data must be non-null, hold p1, and use only real
	 * column names. A broadcast with action dd + "change" then carries the map as the "data"
	 * extra.
	 */
	public static void upDateUserInfo(Context ct, HashMap<String, String> data) {
		String dd = data.get("p1");
		SQLiteDatabase db = HiydApplication.WriteDB;
		ContentValues values = new ContentValues();
		Set<String> keys = data.keySet();
		for (String key : keys) {
			values.put(key, data.get(key));
		}
		values.put("vistime", System.currentTimeMillis());
		db.update(table, values, "p1=?", new String[] { dd });
		Intent in = new Intent(dd + "change");
		in.putExtra("data", data);
		ct.sendBroadcast(in);

	}

	public static ArrayList<HashMap<String, String>> getUsers(Context ct, String[] dds) {
		ArrayList<HashMap<String, String>> re = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = HiydApplication.ReadDB;
		ArrayList<String> ddsAry = new ArrayList<String>();
		// Null ids are dropped first, so the number of placeholders built below matches the
		// argument array.
		for (int i = 0; i < dds.length; i++) {
			if (dds[i]!=null) {
				ddsAry.add(dds[i]);
			}
		}
		dds=ddsAry.toArray(new String[0]);
		
		
		// The leading '12' literal keeps the IN list valid SQL when no ids remain. For example,
		// {"a", null, "b"} becomes "('12',?,?)" with the arguments {"a","b"}.
		String cc = "('12'";
		for (int i = 0; i < dds.length; i++) {
			cc += ",?";
		}
		cc += ")";
		String sql = "select * from " + table + " where p1 in"+cc;
		Cursor c = null;
		try {
			c = db.rawQuery(sql, dds);
			while (c.moveToNext()) {
				HashMap<String, String> rs = new HashMap<String, String>();
				String[] keys = c.getColumnNames();
				for (String key : keys) {
					rs.put(key, c.getString(c.getColumnIndex(key)));

				}
				re.add(rs);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.loge("mhdDAO", e.toString()+Arrays.toString(dds));
		} finally {
			if (c != null)
				c.close();
		}
		return re;

	}

}
