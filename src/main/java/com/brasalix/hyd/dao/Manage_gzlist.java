/*
 * Answers whether any row in table gzlist has the given dd. It queries through the read handle
 * that the constructor takes from HiydApplication.
 */
package com.brasalix.hyd.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.util.LogUtil;

/*
 * 收藏好友类，检查是否已收藏好友
 */

public class Manage_gzlist {

	private String tablename = "gzlist";
	private SQLiteDatabase r_db;
	private SQLiteDatabase w_db;
    public Manage_gzlist(){
    	r_db= HiydApplication.ReadDB;
    	w_db = HiydApplication.WriteDB;	
    }
	public Boolean SelectIsAttention(String j){
		Boolean b = false;
		String sql = "select * from " + tablename + " where dd=?";
		String[] selectionArgs = new String[] { j };
		Cursor c = null;
		try {
			c = r_db.rawQuery(sql, selectionArgs);
			// One matching row is enough for true. On any error, the cursor is closed, the message
			// logged and false returned, so a failed lookup reads as not found.
			if (c.moveToNext()) {
				b = true;
			}
			c.close();
		} catch (Exception e) {
			if (c != null) {
				c.close();
			}
			LogUtil.loge(getClass().getName(), "SelectIsAttention--"
					+ e.getMessage());
			b = false;
		}
		return b;
	}
   
	

	
	
}
