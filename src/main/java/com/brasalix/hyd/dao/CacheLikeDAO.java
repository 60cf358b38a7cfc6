/*
 * Keeps one count per dd in table cache_like: add sums a new amount onto the stored one, getByDD
 * reads it back, and syn overwrites it with the unread totals of the type "3" and "4" entries from
 * HiydApplication.xieHouPartVar. Every write first deletes the row for the dd and then inserts a
 * fresh one.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.util.LogUtil;

import java.util.HashMap;
import java.util.List;

/**赞的数量的处理*/
public class CacheLikeDAO {
	
	/**
	 * Copied once when the class initialises, so a later reassignment of HiydApplication.ReadDB or
	 * WriteDB is not seen here.
	 */
	private static SQLiteDatabase r_db=HiydApplication.ReadDB;
	private static SQLiteDatabase w_db=HiydApplication.WriteDB;
	/**传人的dd和num 已存在之前的数据上做加法 并保存*/
	public static void add(String dd,int num){
		// Stays 0 when no row exists or the query fails, so the insert below then stores num
		// alone; a stored 5 with num 3 becomes 8.
		int num_yd=0;//原有的
		Cursor c = null;
		String sql="select num from cache_like where dd=?";
		try {
			 c=r_db.rawQuery(sql, new String[]{dd});
			if(c.moveToFirst()){
				num_yd=c.getInt(c.getColumnIndex("num"));
				try {
					// Removing the old row lets the insert below act as a replacement of the count
					// for this dd.
					w_db.delete("cache_like"," dd=?",new String[]{dd});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			LogUtil.loge("CacheLikeDAO", "add--"+e.getMessage());
		}finally{
			if(c!=null){
				c.close();
			}
		}
		ContentValues cv=new ContentValues();
		cv.put("num", num_yd+num);
		cv.put("dd", dd);
		try {
			w_db.insert("cache_like", "dd", cv);
		} catch (Exception e) {
			LogUtil.loge("CacheLikeDAO", "add--"+e.getMessage());
		}
	}
	
	
	/**
	 * Returns 0 both when the dd has no row and when the query throws.
	 */
	public static int getByDD(String dd){
		String sql="select num from cache_like where dd=?";
		int num=0;
		Cursor c = null;
		try {
			c=r_db.rawQuery(sql, new String[]{dd});
			if(c.moveToFirst()){
				num=c.getInt(c.getColumnIndex("num"));
			}
		} catch (Exception e) {
			LogUtil.loge("CacheLikeDAO", "getByDD--"+e.getMessage());
		}finally{
			if(c!=null){
				c.close();
			}
		}
		return num;
	}
	
	/**与最新的获取信备进行同步*/
	public static void syn(String dd){
		int num3=0;
		int num4=0;
		new Manage_yhxiehou();
		//get yhxiehou
		List<HashMap<String, String>> yhxiehoudatas=HiydApplication.xieHouPartVar.getXieHouDataSource();
		// If several entries share a type, the last one wins; a missing or non-numeric unread_num
		// makes parseInt throw out of syn before the table is touched. Unread 2 for type 3 and 5
		// for type 4 store 7.
		for (HashMap<String, String> hashMap : yhxiehoudatas) {
			if("3".equals(hashMap.get("type"))){
				num3=Integer.parseInt(hashMap.get("unread_num"));
			}
			if("4".equals(hashMap.get("type"))){
				num4=Integer.parseInt(hashMap.get("unread_num"));
			}
		}
		//更新本地数据
			w_db.delete("cache_like"," dd=?",new String[]{dd});
			ContentValues cv=new ContentValues();
			cv.put("num", num3+num4);
			cv.put("dd", dd);
			try {
				w_db.insert("cache_like", "dd", cv);
			} catch (Exception e) {
				LogUtil.loge("CacheLikeDAO", "syn--"+e.getMessage());
			}
	}
}
