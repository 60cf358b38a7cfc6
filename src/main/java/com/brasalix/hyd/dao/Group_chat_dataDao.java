/*
 * Stores and queries chat rows in the msg_lyql table through database handles taken from
 * HiydApplication. Every insert stamps zrddh with GlobalVar.selfDd and vistime with the current
 * time. Nearly every read, update and delete filters on zrddh, usually together with h, which the
 * code treats as the group number. The ss value "4" splits rows into two sets:
 * readSingMsgByDD_GNO, readCheckinNumByDD_GNO, deleteQdByGno and deleteAllQd work on ss = "4",
 * while readByDD_GNO returns everything else. Reads return each row as a map from column name to
 * string value.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Group_chat_dataDao {

	/**
	 * Static initializers copy whatever handles HiydApplication holds when this class first loads.
	 * If those are null, each call here fails inside its try block and returns its default.
	 */
	private static SQLiteDatabase readDB = HiydApplication.ReadDB;
	private static SQLiteDatabase writeDB = HiydApplication.WriteDB;

	private static final String table = "msg_lyql";
	public static final String BH = "bh";
	public static final String NR = "nr";
	public static final String F = "f";
	public static final String H = "h";
	public static final String I = "i";
	public static final String J = "j";
	public static final String M = "m";
	public static final String SJ = "sj";
	public static final String vistime = "vistime";
	public static final String T = "t";
	public static final String SS = "ss";
	public static final String FSJS = "fsjs";
	public static final String STATUS = "status";
	public static final String Q1 = "q1";
	public static final String Q2 = "q2";
	public static final String Q3 = "q3";
	public static final String Q4 = "q4";
	public static final String DQZK = "dqzk";
	public static final String KK = "kk";
	public static final String C = "c";
	public static final String ZRDDH="zrddh";
	public static final String XXFZ="xxfz";

	/**
	 * Builds the values from the map, where nr takes "p1" and sj takes "p3", and tries the insert
	 * up to ten times, leaving the loop at the first row id above zero. Returns 1 on success and 0
	 * when all ten attempts fail or throw, since exceptions are swallowed.
	 */
	public static int save(Map<String, String> e, Context ct) {
		int tres = 0;
		for (int num = 0; num < 10; num++) {
			ContentValues cv = new ContentValues();
			cv.put(BH, e.get("bh"));
			cv.put(NR, e.get("p1"));
			cv.put(F, e.get("f"));
			cv.put(H, e.get("h"));
			cv.put(J, e.get("j"));
			cv.put(M, e.get("m"));
			cv.put(SS, e.get("ss"));
			cv.put(FSJS, e.get("fsjs"));
			cv.put(Q1, e.get("q1"));
			cv.put(Q2, e.get("q2"));
			cv.put(Q3, e.get("q3"));
			cv.put(Q4, e.get("q4"));
			cv.put(STATUS, e.get("status"));
			cv.put(DQZK, e.get("dqzk"));
			cv.put(SJ, e.get("p3"));
			cv.put(vistime, System.currentTimeMillis());
			cv.put(ZRDDH, GlobalVar.selfDd);
			long rs = 0;

			try {
				// insert returns -1 when SQLite rejects the row, so only a positive row id counts
				// as stored.
				rs = writeDB.insert(table, ZRDDH, cv);
			} catch (Exception ex) {

			}
			if (rs > 0) {
				tres = rs > 0 ? 1 : 0;
				break;
			}

		}

		return tres;
	}

	/**
	 * Changes only status, on rows whose bh matches data's "bh" and whose zrddh matches data's
	 * "j". Matching no rows is not an error, and failures are only printed.
	 */
	public static void updateRow(Map<String, String> data, Context ct) {
		ContentValues cv = new ContentValues();
		String zedd = data.get("j");
		String bh = data.get("bh");
		cv.put(STATUS, data.get("status"));

		try {
			writeDB.update(table, cv, "bh=? and zrddh=?", new String[] { bh,
					zedd });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns rows for account mine_d in group gno whose ss is not "4", copying every column
	 * except dtsn as a string. On a query error it logs and returns the rows read so far, possibly
	 * none; the cursor is closed in finally.
	 */
	public static ArrayList<HashMap<String, String>> readByDD_GNO(
			String mine_d, String gno, Context ct) {
		String sql = "select * from " + table + " where " + ZRDDH + "=? and "
				+ H + "=? and " + SS + "<>?";
		ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>();
		Cursor cursor = null;

		try {
			cursor = readDB.rawQuery(sql, new String[] { mine_d, gno, "4" });
			String[] ss = cursor.getColumnNames();
			HashMap<String, String> e;

			while (cursor.moveToNext()) {
				e = new HashMap<String, String>();

				for (String s : ss) {
					if (!s.equals("dtsn")) {
						e.put(s, cursor.getString(cursor.getColumnIndex(s)));
					}
				}
				rs.add(e);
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

	/**
	 * Copies columns the same way as readByDD_GNO but keeps only the rows with ss = "4".
	 */
	public static ArrayList<HashMap<String, String>> readSingMsgByDD_GNO(
			String mine_d, String gno, Context ct) {
		String sql = "select * from " + table + " where " + ZRDDH + "=? and "
				+ H + "=? and " + SS + "=?";
		ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>();
		Cursor cursor = null;

		try {
			cursor = readDB.rawQuery(sql, new String[] { mine_d, gno, "4" });
			String[] ss = cursor.getColumnNames();
			HashMap<String, String> e;

			while (cursor.moveToNext()) {
				e = new HashMap<String, String>();

				for (String s : ss) {
					if (!s.equals("dtsn")) {
						e.put(s, cursor.getString(cursor.getColumnIndex(s)));
					}
				}
				rs.add(e);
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

	/**
	 * Counts the same ss = "4" rows that readSingMsgByDD_GNO returns, giving 0 when none match or
	 * the query fails.
	 */
	public static int readCheckinNumByDD_GNO(String mine_dd, String gno,
			Context ctx) {
		String sql = "select count(*) from " + table + " where " + ZRDDH + "=? and "
				+ H + "=? and " + SS + "=?";
		int num = 0;
		Cursor cursor = null;

		try {
			cursor = readDB.rawQuery(sql, new String[] { mine_dd, gno, "4" });

			if (cursor.moveToFirst()) {
				num = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.loge("mhdDAO", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return num;
	}

	/**
	 * Counts all rows for the account and group regardless of ss. r starts true, so a failed query
	 * also reports empty.
	 */
	public static boolean isEmpety(String mine_dd, String gno, Context ctx) {
		boolean r = true;
		String sql = "select count(*) con from " + table + " where " + ZRDDH
				+ "=? and " + H + "=?";

		Cursor cs = null;

		try {
			cs = readDB.rawQuery(sql, new String[] { mine_dd, gno });
			cs.moveToFirst();
			int len = cs.getInt(cs.getColumnIndex("con"));

			r = len > 0 ? false : true;

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.loge("mhdDAO", e.getMessage());
		} finally {
			if (cs != null) {
				cs.close();
			}
		}
		return r;
	}

	/**
	 * 删除该用户的全部群聊消息
	 */
	public static void deleteGroupMessage(String GROUP_NUM, Context ctx) {
		// The value passed as GROUP_NUM is matched against zrddh alone, so every row stored under
		// that value is removed whatever its h.
		try {
			writeDB.delete(table, ZRDDH+"=?", new String[] { GROUP_NUM });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 修改请求消息通知的昵称、性别和头像
	 */
	public static void updateMessage(String dd_id, String nick, String sex,String head, Context ctx) {
		ContentValues cv = new ContentValues();
		cv.put(Q2, sex);
		cv.put(Q3, nick);
		cv.put(Q4, head);
		try {
			// There is no zrddh filter, so rows with j equal to dd_id are updated for every
			// account at once.
			writeDB.update(table, cv, J+"=?",new String[]{dd_id});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// h -- gno
	public static void deleteByGno(String gno, String ddno, Context ctx) {
		try {
			// The arguments are filled in a different order from the parameters: ddno fills zrddh
			// and gno fills h.
			writeDB.delete(table, ZRDDH+"=? and " + H + "=?", new String[] {
					ddno, gno });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除指定群的签到消息
	 */
	public static void deleteQdByGno(String GROUP_NUM,String MY_DDID,Context ctx){
		try {
			writeDB.delete(table, ZRDDH+"=? and "+H+"=? and "+SS+"=?", new String[]{MY_DDID,GROUP_NUM,"4"});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Removes the ss = "4" rows of every group for this account.
	 */
	public static void deleteAllQd(String MY_DDID){
		try {
			writeDB.delete(table, ZRDDH+"=? and "+SS+"=?", new String[]{MY_DDID,"4"});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 群聊，按 vistime 删除该群最早的若干条消息
	 * groupNum 群号；
	 * days：要删除的条数
	 */
	public static void allNumLimitOfGroupChat(String groupNum,int days){
		// Removes the oldest rows by vistime for this account whose m column, not h, equals
		// groupNum; days is concatenated in as the LIMIT count. For example, days = 20 removes the
		// 20 earliest rows, or all of them if fewer exist. days = 0 removes none, and a negative
		// value means no limit to SQLite, so every matching row is removed.
		String whereClause = " rowid in (select rowid from " + table + " where "+ZRDDH+" = ? and "+ M +" = ? order by "+ vistime + " limit 0, " + days + ")";
		String[] whereArgs = { GlobalVar.selfDd, groupNum };
		try {
			writeDB.delete(table, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
