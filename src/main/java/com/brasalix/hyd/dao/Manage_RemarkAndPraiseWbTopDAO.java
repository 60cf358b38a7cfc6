/*
 * Caches per-person fields (dd, nik, icon, sex, age) for a post in table remarkpraisewbtop. save
 * deletes every row for the given zrdd and then inserts one row per map, so each save replaces
 * that group. getByZrdd reads back the rows matching both zrdd and wbsno as column-name maps. The
 * table is not created here.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 加载评论信息
 * */

/*
 * "m":"自动",   	!I  //我的都当做低通量类似的表存
 * "sno":"自动",	 //	   	"rdd":"自动（自己dd)",  	//n 留言和点赞
 * "ddn":"自动（公开1 好友2 自己0）", 	//s    
 * "listsize":"20", 				//i 0～500已取得条数 
 *   "rs":[]  【每个obj的具体一点记录】
 */

public class Manage_RemarkAndPraiseWbTopDAO {
	private static  String tablename="remarkpraisewbtop";
	
	public static void save(ArrayList<HashMap<String, String>>mlist,String zrdd) {
		final SQLiteDatabase db=HiydApplication.WriteDB;
		synchronized (db) {
			// This delete is not caught, so its exceptions reach the caller. mlist must be
			// non-null.
			db.delete(tablename, "zrdd=?", new String[]{zrdd});
		}
		
		for(HashMap<String, String> row:mlist){
			ContentValues cv = new ContentValues();
			// Every row gets the parameter zrdd, while wbsno varies per map, so one group can span
			// several wbsno values.
			cv.put("zrdd", zrdd);//注意截取发表那条微博的dd
			cv.put("wbsno", row.get("wbsno"));//所针对的微薄id
			cv.put("dd",  row.get("dd"));
			cv.put("nik",  row.get("nik"));
			cv.put("icon",  row.get("icon"));
			cv.put("sex",  row.get("sex"));
			cv.put("age",  row.get("age")); 
			synchronized (db) {
				db.insert(tablename, "dd", cv);
			}
		}
	}
	/**
	 * 根据该微薄的dd和sno来查找对象的头像列表
	 * @return
	 */
	public static ArrayList<HashMap<String, String>> getByZrdd(String zrdd,String sno){
		final SQLiteDatabase db=HiydApplication.ReadDB;
		Cursor c = null;
		ArrayList<HashMap<String, String>> rs=new ArrayList<HashMap<String, String>>();
		try {
			String sql ="select * from "+tablename+" where zrdd=? and wbsno=?";
			 c = db.rawQuery(sql, new String[]{zrdd, sno});
			 // Column names are read once before the loop. Each row maps every column to its
			 // string value, with null for SQL NULL.
			 String[] keys=c.getColumnNames();
			 while (c.moveToNext()) {
				 HashMap<String, String >row = new HashMap<String, String>();
				 for (String key:keys) {
					 row.put(key, c.getString(c.getColumnIndex(key)));
				 }
				 rs.add(row);
			}
		} catch (Exception e) {
			// Errors leave an empty or partial list, never null.
			e.printStackTrace();
		}finally{
			if(c!=null)c.close();
		}
		return rs;
	}
}
