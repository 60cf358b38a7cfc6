package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;

/**
 * 评论和赞中每条微博的未读数（表remarkwbunread），按(sno, zrdd=本人dd)一行：
 * unc 评论未读，unt 赞(top)未读
 */
public class Manager_RemarkAndPraiseWbUnreadDao {
	private static String table = "remarkwbunread";

	/**
	 * 未读数加n，isTop为true加在unt，否则加在unc
	 */
	public static void save(String sno, String n, boolean isTop) {
		String col = isTop ? "unt" : "unc";
		String zrdd = GlobalVar.selfDd;
		SQLiteDatabase db = HiydApplication.WriteDB;
		synchronized (db) {
			Cursor c = null;
			try {
				c = db.rawQuery("select " + col + " from " + table + " where sno=? and zrdd=?",
						new String[] { sno, zrdd });
				ContentValues cv = new ContentValues();
				if (c.moveToFirst()) {
					String old = c.getString(0);
					int num = (old == null ? 0 : Integer.parseInt(old)) + Integer.parseInt(n);
					cv.put(col, String.valueOf(num));
					db.update(table, cv, "sno=? and zrdd=?", new String[] { sno, zrdd });
				} else {
					cv.put("sno", sno);
					cv.put("zrdd", zrdd);
					cv.put("unt", isTop ? n : "0");
					cv.put("unc", isTop ? "0" : n);
					db.insert(table, "sno", cv);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null)
					c.close();
			}
		}
	}

	/**
	 * 未读数清零，isTop为true清unt，否则清unc
	 */
	public static void clearUnread(String sno, boolean isTop) {
		ContentValues cv = new ContentValues();
		cv.put(isTop ? "unt" : "unc", "0");
		SQLiteDatabase db = HiydApplication.WriteDB;
		synchronized (db) {
			try {
				db.update(table, cv, "sno=? and zrdd=?", new String[] { sno, GlobalVar.selfDd });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
