/*
 * Reads, deletes and inserts rows of the yh_fs SQLite table using the shared database handles from
 * HiydApplication. Rows are selected or deleted by their m value and returned as lists of
 * column-to-string maps. write_OneFsData copies only a fixed set of keys into the new row and then
 * passes the full input map to the D_LoveMeActivity captured in the constructor, so that screen
 * can add the entry. Errors are logged and swallowed rather than thrown.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.ui.activity.D_LoveMeActivity;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class Manage_yhfs
{
	private SQLiteDatabase r_db;
	private SQLiteDatabase w_db;
	private final String tablename = "yh_fs";
	private D_LoveMeActivity d_LoveMeActivity;
	
	public Manage_yhfs(){
		r_db = HiydApplication.ReadDB;
		w_db = HiydApplication.WriteDB;
		// The activity is read only at construction, so it must already be set for later writes to
		// reach the screen.
		d_LoveMeActivity = HiydApplication.singlechatpartVar.d_LoveMeActivity;
	}
	
	/**
	 * 查询yh_fs中对应的数据m
	 * @param m
	 */
	public ArrayList<HashMap<String, String>> select_AllFsData(String m)
	{
		ArrayList<HashMap<String, String>> _fsDataSource = new ArrayList<HashMap<String, String>>();
		String sql = "select * from yh_fs where m = ?";
		String selectionArgs[] = { m };
		Cursor c = null;
		try
		{
			c = r_db.rawQuery(sql, selectionArgs);
			String[] _column_key;
			String column_value;
			while (c.moveToNext())
			{
				HashMap<String, String> row = new HashMap<String, String>();
				_column_key = c.getColumnNames();
				for (String column_key : _column_key)
				{
					// Each row becomes a map from column name to string value, with SQL NULL
					// stored as null.
					column_value = c.getString(c.getColumnIndex(column_key));
					row.put(column_key, column_value);
				}
				_fsDataSource.add(row);
			}
		}

		catch (Exception e)
		{
			LogUtil.loge(getClass().getName(),
					"select_AllFsData error=" + e.getMessage());
			// On error the caller gets the rows read so far, possibly none, and the cursor is
			// still closed in finally.
			return _fsDataSource;
		}
		finally{
			if (c != null)
			{
				c.close();
			}
		}
		LogUtil.logi(getClass().getName(), "select_AllFsData--加载 end");
		return _fsDataSource;
	}
	
	/**
	 * 删除yh_fs中对应m的数据
	 * @param m
	 */
	public void delete_AllFsData(String m){
		String where="m = ?";
		String args[]={m};
		try
		{
			// Errors are only logged, so a failed delete looks the same to the caller as a
			// successful one.
			w_db.delete(tablename, where, args);
		} catch (Exception e)
		{
			LogUtil.loge(getClass().getName(), "delete_AllFsData--error="+e.getMessage());
		}
	}
	/**
	 * 存储粉丝数据
	 * @param hash
	 */
	public Boolean write_OneFsData(HashMap<String,String> hash){
		String kk=hash.get("kk");
		String f=hash.get("f");
		String ss=hash.get("ss");
		String h=hash.get("h");
		String m=hash.get("m");
		String p1=hash.get("p1");
		String column="p1";
		ContentValues values=new ContentValues();
		// These six columns are always written, so a missing key stores NULL rather than being
		// left out.
		values.put("kk", kk);
		values.put("f", f);
		values.put("ss", ss);
		values.put("h", h);
		values.put("m", m);
		values.put("p1", p1);
		// Only p2 to p37 are copied, and only when present: for a map holding p3 and p40, p3 is
		// written and p40 is dropped.
		for(int i=2;i<38;i++)
		{
			if(hash.containsKey("p"+i))
				values.put("p"+i, hash.get("p"+i));
		}
		try
		{
			w_db.insert(tablename, column, values);
		} catch (Exception e)
		{
			LogUtil.loge(getClass().getName(), "write_OneFsData--error="+e.getMessage());
			return false;
		}
		LogUtil.logi(getClass().getName(), "write_OneFsData--end");
		if(d_LoveMeActivity!=null){
			// The UI gets the original map, including any keys that were not written to the table.
			d_LoveMeActivity.updateLoveMeUI(hash);
		}
		return true;
		
	}
}
