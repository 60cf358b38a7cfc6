/*
 * Stores incoming records in table yh_ddp2 for the current user and tracks unread ones through the
 * isnew column. save writes a row with isnew 1 and a millisecond intime, then raises the unread
 * counters. clrean marks the user's rows read. getUnreadNum and getRecordNums count rows, and
 * getAllBym lists them. contractTable trims the oldest rows in batches while more than 900 remain.
 * saveFavoriteInfo sets h to 1 on rows whose p1 matches.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.DongTaiPartVar;
import com.brasalix.hyd.entity.FragmentMainPartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class Manage_YhDdpDAO {
	private static String table="yh_ddp2";
	/**
	 * Being static synchronized, save calls run one at a time, on top of the lock on the write
	 * handle around the insert.
	 */
	public synchronized static void save(HashMap<String, String> ddping){
		SQLiteDatabase db = HiydApplication.WriteDB; 
		ContentValues values = new ContentValues();		
		String kk = ddping.get("kk");
		String f = ddping.get("f");
		String ss = ddping.get("ss");//告警等级
		String s = ddping.get("m");//产生告警的摩友
		String s1 = ddping.get("h");
		values.put("kk", kk);
		values.put("f", f);//主题dd
		// The m column always comes from GlobalVar.selfDd, not from the map, so each saved row
		// belongs to the current user.
		values.put("m", GlobalVar.selfDd);
		values.put("ss",ss);//告警等级
		values.put("isnew","1");
		// intime is the value contractTable uses to find the oldest rows.
		values.put("intime", System.currentTimeMillis()+"");
		// Only keys p1 through p37 that are present in the map are copied; absent ones are left
		// out of the row.
		for(int i=1;i<38;i++){
			if(ddping.containsKey("p"+i)){
				values.put("p"+i,ddping.get("p"+i));				
			}
		}
		
		synchronized(db){
			try{
				db.insert(table, "p1", values);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// Adds one to the unread count under key "1" of DongTaiPartVar, then has
		// FragmentMainPartVar recompute its totals.
		DongTaiPartVar.addUnreadNum("1", 1);
		FragmentMainPartVar fragmentMainPartVar = HiydApplication.fragmentMainPartVar;
		FragmentMainPartVar.resetAllDongTaiNums();
	}
	
	
	public static void clrean(String m){
		SQLiteDatabase db=HiydApplication.WriteDB;
		ContentValues values = new ContentValues();		
		String whereClause = "m = ?";
		// The where clause binds GlobalVar.selfDd, so every row of the current user gets isnew 0.
		// getUnreadNum then returns 0 until the next save.
		String[] whereArgs = {GlobalVar.selfDd};	
		values.put("isnew", 0);				
		synchronized(db){
			try {
				 db.update(table, values,whereClause,whereArgs);
			} catch (Exception e) {
				LogUtil.loge("Manage_yhddp", "delete_ddpmessage--error="+e.getMessage());
			}
		}
	}
	
	
	
	public static int getUnreadNum(){
		// isnew is bound as the string "1". Any error or empty cursor returns 0.
		String sql = "select count(*)  from "+table+" where m = ? and isnew = ?";
		Cursor c = null ;
		int num  = 0;
		SQLiteDatabase db = HiydApplication.ReadDB;
		try{
			c = db.rawQuery(sql, new String[]{GlobalVar.selfDd,"1"});		
			if(c.moveToFirst()){
				num = c.getInt(0);
			}
		}catch(Exception e){
			e.printStackTrace();
			LogUtil.loge("mhdDAO", e.getMessage());
		}finally{
			if(c!=null){
				c.close();
			}
		}
		return num ;
	}
	
	public static int getRecordNums(){
		String sql = "select count(*)  from "+table+" where m = ? ";
		Cursor c = null ;
		int num  = 0;
		SQLiteDatabase db = HiydApplication.ReadDB;
		try{
			c = db.rawQuery(sql, new String[]{GlobalVar.selfDd});		
			if(c.moveToFirst()){
				num = c.getInt(0);
			}
		}catch(Exception e){
			e.printStackTrace();
			LogUtil.loge("mhdDAO", e.getMessage());
		}finally{
			if(c!=null){
				c.close();
			}
		}
		return num ;
	}
	
	public static ArrayList<HashMap<String, String>> getAllBym(String m) {
		SQLiteDatabase db = HiydApplication.ReadDB;
		// Unread rows sort first in the cursor, but add(0, row) below reverses that order. For
		// example, cursor rows [newA, newB, oldC] return as [oldC, newB, newA]. Errors return
		// whatever was collected.
		String sql = "select * from "+table+" where m=? order by isnew desc";
		Cursor c = null;
		ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>();
		try {
			c = db.rawQuery(sql, new String[] { m });
			while (c.moveToNext()) {
				String[] names = c.getColumnNames();
				HashMap<String, String> row = new HashMap<String, String>();
				for (String na : names) {
					row.put(na, c.getString(c.getColumnIndex(na)));
				}
				rs.add(0, row);
			}
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return rs;
	}
	
	
	public static void contractTable(String m){
		SQLiteDatabase db = HiydApplication.WriteDB;
		int totalNum=Manage_YhDdpDAO.getRecordNums();
		LogUtil.loge("record num in ddp", totalNum+" ");
		// Each pass deletes the user's rows with intime at or below the 50th smallest intime, then
		// recounts. For example, 960 rows become 910, then 860, and the loop stops. Ties at the
		// cutoff can remove more than 50 rows.
		while(totalNum>900){
			String sql="delete from "+table+" where intime <= "+
			"(select max(t1.intime) from (select intime from "+table+" where m=? order by intime asc limit 50) t1) and m=?";
			synchronized(db){
				try {
					// m is bound both inside the subquery and in the outer where clause, so only
					// that user's rows are ranked and deleted.
					db.execSQL(sql,new String[]{m,m});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			totalNum=Manage_YhDdpDAO.getRecordNums();
		}
	}
	
	/*
	 * 更新record状态为1代表收藏过 
	 */
	public static int saveFavoriteInfo(String shedd){
		SQLiteDatabase db=  HiydApplication.WriteDB;
		Cursor c = null;
		ContentValues cv = new ContentValues();
		cv.put("h", "1");
		synchronized (db) {
			try{			
			// Marks every current-user row whose p1 equals shedd. The updated-row count is
			// discarded, and the method returns 1 whether or not anything matched.
			int i = db.update(table, cv, "m=? and p1=?", new String[]{GlobalVar.selfDd,shedd});
			}catch(Exception e){
				LogUtil.loge("update Favorite Exception ", e.toString());
			}finally{
				if (c != null)
					c.close();
			}
		}
		return 1;
	
	}
	
}
