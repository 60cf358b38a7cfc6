/*
 * Writes one incoming record into four tables through the shared HiydApplication.WriteDB. The raw
 * fields go into yh_ddp, a per m/ss counter into cache, a per-conversation counter into
 * single_chat_cache, and the p fields into yhzlb. Counters are kept by reading the old row,
 * deleting it and inserting a new one with the count plus one. Database writes lock on the db
 * object, and their exceptions are caught inside each helper.
 */
package com.brasalix.hyd.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.util.LogUtil;

import java.util.HashMap;

/**
 * @ClassName DDPDAO
 */
public class DDPDAO {
	/**
	 * @param ss
	 * @param m
	 */
	public static void doDdp(HashMap<String, String> data, Context ct,String ss,String m,String m_j,String business_type,String f,String h,String content_type) {

		//yh_ddp_表存储
		SQLiteDatabase db = HiydApplication.WriteDB;
		// The order is yh_ddp, cache, single_chat_cache, then user info. Each step runs even when
		// an earlier insert failed.
		yhddpSave(data, db);	
		//cache表存储
		cacheSave(ss, m, db);
		
		//single_chat_cache表存储
		db = HiydApplication.WriteDB;
		saveYhddp(m_j, business_type, f, h, content_type, db);
		
		saveUsersInfo(data, db);		

	}
	
	/**
	 * cache表存储
	 * @param ss
	 * @param m
	 * @param db
	 */
	private static void cacheSave(String ss,String m,SQLiteDatabase db) {
		// Example: an existing row with num 2 for this m and ss is deleted and replaced by num 3.
		// With no row, num starts at 1.
		String sql = "select num from cache where m=? and ss=?";
		Cursor c = null;
		int num = 0;
		try {
			c = db.rawQuery(sql, new String[]{m,ss});
			if (c.moveToFirst()) {
				num = c.getInt(c.getColumnIndex("num"));
				//删除旧记录
				synchronized (db) {
					try {
						db.delete("cache"," m=? and ss=?", new String[]{m,ss});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}	
			}
		} catch (Exception e) {
		} finally {
			if(c!=null){
				c.close();
			}
		}
		
		//保存
		ContentValues cv = new ContentValues();
		cv.put("ss", ss);
		cv.put("m", m);
		cv.put("num", num+1);
		synchronized (db) {
			try {
				db.insert("cache", "m", cv);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
	}
	
	/**
	 * yh_ddp_表的存储
	 * @param data
	 * @param db
	 */
	private static void yhddpSave(HashMap<String, String> data,SQLiteDatabase db) {
		ContentValues cv = new ContentValues();
		String kk = data.get("kk");
		String f = data.get("f");
		String ss = data.get("ss");
		String m = data.get("m");
		String h = data.get("h");
		cv.put("kk", kk);
		cv.put("f", f);
		cv.put("m", m);
		cv.put("h", h);
		cv.put("ss", ss);
		// Only the p1 to p37 keys present in the map are copied, and absent keys are left out of
		// the row.
		for (int i = 1; i < 38; i++) {
			if (data.containsKey("p" + i)) {
				cv.put("p" + i, data.get("p" + i));
			}
		}
		//保存新记录
		
		synchronized (db) {
			try {
				db.insert("yh_ddp", "p1", cv);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private static void saveUsersInfo(HashMap<String, String> data,SQLiteDatabase db) {

			if (data != null) {
				// The old yhzlb row for this p1 is deleted first, so this path keeps one row per
				// p1.
				String dd = data.get("p1");
				// 保存正确的好友信息之前先删除旧数据
				synchronized (db) {
					try {
						db.delete("yhzlb", "p1=?", new String[] { dd });
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				ContentValues cv = new ContentValues();
				// Unlike yh_ddp, all p1 to p37 are put, so missing keys are stored as null.
				for (int j = 1; j < 38; j++) {
					cv.put("p" + j, data.get("p" + j));
				}
				// 设置当前时间
				cv.put("vistime", System.currentTimeMillis());

				synchronized (db) {
					try {
						db.insert("yhzlb", "p1", cv);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

		}

	}
	
	
	/**
	 * single_chat_cache表存储	
	 * @param m_j
	 * @param business_type
	 * @param f
	 * @param h
	 * @param content_type
	 * @param db
	 */
	private static synchronized void saveYhddp(String m_j,String business_type,String f,String h,String content_type,SQLiteDatabase db) {
		
		// Up to 10 attempts. Each reads msg_num for m_j, deletes that row and inserts msg_num plus
		// one, returning once insert gives a positive row id.
		for (int i = 0; i < 10; i++) {
			String table = "single_chat_cache";

			Cursor cc = null;
			int msg_num = 0;
			try {
				cc = db.query(table, new String[] { "msg_num" }, "dd_dd=?",
						new String[] { m_j }, "", "", "");
				if (cc.moveToFirst()) {
					msg_num = cc.getInt(cc.getColumnIndex("msg_num"));
					// 删除旧记录
					synchronized (db) {
						try {
							
							db.delete(table, "dd_dd=?",
									new String[] { m_j });
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
				}
				System.out.println(msg_num);
				// 保存新记录
				msg_num++;
				ContentValues cv = new ContentValues();
				cv.put("dd_dd", m_j);
				cv.put("business_type", business_type);
				cv.put("msg_num", msg_num);
				cv.put("h", h);
				cv.put("vistime", System.currentTimeMillis());
				cv.put("content_type", content_type);
				synchronized (db) {
					try {
						long r = db.insert(table, "dd", cv);
						if (r > 0) {
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.loge("mhdDAO", e.getMessage());
			} finally {
				if(cc!=null){
					cc.close();
					cc = null;
				}
			}
		}

		
	}
}
