/*
 * Caches the entries attached to a post in table remarkpraisewbcmt, grouped by the zrdd the caller
 * passes. save replaces the whole group for one zrdd: it deletes every row with that zrdd, then
 * inserts one row per map. getByZrdd returns the rows matching both zrdd and wbsno as maps from
 * column name to string, in cursor order. This class never creates the table, so it must already
 * exist before either method runs.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 留言点赞对象信息的表
 * 
 * */

/**
 * 
 * "m":"自动",   //!I 	我的都当做低通量类似的表存
 * "sno":"自动",
 * "rdd":"自动（dd)", //n 留言和点赞
 * "ddn":"自动（公开1 好友2 自己0）",
 * "rs":[
 *  	{
 * "dd":"05",   //n 留言和点赞
 * "tim":"1234",//d 	事件时间,?是留言时间并且可能是服务器时间
 * "nik":"昵称",  //s 	留言或者点赞人昵称
 * "icon":"头像地址",  
 * "det":"留言静态内容", //s  对象本身的内容  
 * "sex":"1",    //s   s
 * "to":"留给谁的",   //? 原始留言   被人回复留言时候的目标
 * "cmtno":"00",   //!I   big_only  该字段唯一可以定位到留言者留言一条 
 * "age":"3",  //age 年龄
 * }
 * ]
 * 
 * **/


public class Manage_RemarkAndPraiseWbCmtDAO {
	private static  String tablename="remarkpraisewbcmt";
	
	public static void save(ArrayList<HashMap<String, String>>mlist,String zrdd) {
		final SQLiteDatabase db=HiydApplication.WriteDB;
		synchronized (db) {
			// Deleting first means a repeated save for the same zrdd leaves only the new list. An
			// exception from this delete is not caught and reaches the caller, and mlist must not
			// be null.
			db.delete(tablename, "zrdd=?", new String[]{zrdd});
		}
		
		for(HashMap<String, String> row:mlist){
			ContentValues cv = new ContentValues();
			// zrdd comes from the parameter for every row, while wbsno comes from each map. One
			// save can therefore hold rows for several wbsno values under one zrdd.
			cv.put("zrdd", zrdd);//注意截取发表那条微博的dd
			cv.put("wbsno", row.get("wbsno"));//所针对的微薄id
			cv.put("dd",  row.get("dd"));
			cv.put("tim",  row.get("tim"));
			cv.put("nik",  row.get("nik"));
			cv.put("icon",  row.get("icon"));
			cv.put("sex",  row.get("sex"));
			cv.put("det",  row.get("det"));
			// The map's to key is stored as towho, so rows read back carry towho and not to.
			cv.put("towho",  row.get("to"));
			cv.put("age",  row.get("age")); 
			synchronized (db) {
				db.insert(tablename, "dd", cv);
			}
		}
	}
	
	/**
	 * 根据给出一条微薄的dd和id来查找对象的留言和点赞
	 * @return
	 */
	public static ArrayList<HashMap<String, String>> getByZrdd(String zrdd,String sno){
		final SQLiteDatabase db=HiydApplication.ReadDB;
		Cursor c = null;
		ArrayList<HashMap<String, String>> rs=new ArrayList<HashMap<String, String>>();
		try {
			String sql ="select * from "+tablename+" where zrdd=? and wbsno=?";
			 c = db.rawQuery(sql, new String[]{zrdd, sno});
			 // Column names are read once. Each row becomes a map of every column, with SQL NULL
			 // values giving null.
			 String[] keys=c.getColumnNames();
			 while (c.moveToNext()) {
				 HashMap<String, String >row = new HashMap<String, String>();
				 for (String key:keys) {
					 row.put(key, c.getString(c.getColumnIndex(key)));
				 }
				 rs.add(row);
			}
		} catch (Exception e) {
			// On an error, the rows read so far are returned, so callers get an empty or partial
			// list, never null.
			e.printStackTrace();
		}finally{
			if(c!=null)c.close();
		}
		return rs;
	}	
}
