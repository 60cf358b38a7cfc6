/*
 * Keeps the yh_xhxh SQLite table, using the shared read and write handles held by HiydApplication.
 * select_AllEachLoveData lists the rows for a given m value as column-to-string maps, and
 * delete_AllEachLoveData removes those rows. write_OneEachLoveData builds a row from a fixed
 * column set and, if the insert does not throw, passes the input map to the D_LoverActivity
 * captured at construction. Failures in all three are logged rather than thrown, and the caller
 * gets an empty or partial result or a false return.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.ui.activity.D_LoverActivity;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class Manage_yhxhxh
{
	private SQLiteDatabase r_db;
	private SQLiteDatabase w_db;
	private final String tablename = "yh_xhxh";
	private D_LoverActivity d_LoverActivity;
	
	public Manage_yhxhxh(){
		r_db = HiydApplication.ReadDB;
		w_db = HiydApplication.WriteDB;
		// The activity is captured once, so an instance created before it is set never triggers
		// the UI update.
		d_LoverActivity = HiydApplication.singlechatpartVar.d_LoverActivity;
	}
	
	/**
	 * 将yh_xhxh中对应m的记录放入一个列表中
	 * @param m
	 */
	public ArrayList<HashMap<String, String>> select_AllEachLoveData(String m)
	{
		ArrayList<HashMap<String, String>> _eachLoveDataSource = new ArrayList<HashMap<String, String>>();
		String sql = "select * from yh_xhxh where m = ?";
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
					// Every column is read with getString, so numeric values arrive as text and
					// NULL arrives as null.
					column_value = c.getString(c.getColumnIndex(column_key));
					row.put(column_key, column_value);
				}
				_eachLoveDataSource.add(row);
			}
		}

		catch (Exception e)
		{
			LogUtil.loge(getClass().getName(),
					"select_AllEachLoveData error=" + e.getMessage());
			// Returns the rows read before the failure; the finally block still closes the cursor.
			return _eachLoveDataSource;
		}
		finally{
			if (c != null)
			{
				c.close();
			}
		}
		LogUtil.logi(getClass().getName(), "select_AllEachLoveData--加载 end");
		return _eachLoveDataSource;
	}
	
	/**
	 * 删除yh_xhxh中对应m的记录
	 * @param m
	 */
	public void delete_AllEachLoveData(String m){
		String where="m = ?";
		String args[]={m};
		try
		{
			// A failure is only logged, so a caller cannot tell whether the rows were removed.
			w_db.delete(tablename, where, args);
		} catch (Exception e)
		{
			LogUtil.loge(getClass().getName(), "delete_AllEachLoveData--error="+e.getMessage());
		}
	}
	/**
	 * 保存一条yh_xhxh记录
	 */
	public Boolean write_OneEachLoveData(HashMap<String,String> hash){
		LogUtil.logi(getClass().getName(), "enter write_OneEachLoveData");
		String kk=hash.get("kk");
		String f=hash.get("f");
		String ss=hash.get("ss");
		String h=hash.get("h");
		String m=hash.get("m");
		String p1=hash.get("p1");
		String column="p1";
		ContentValues values=new ContentValues();
		// These six keys are always put, so any that are absent from the map are stored as NULL.
		values.put("kk", kk);
		values.put("f", f);
		values.put("ss", ss);
		values.put("h", h);
		values.put("m", m);
		values.put("p1", p1);
		// Keys p2 to p37 are copied only when present: a map with p2 and p38 writes p2 and drops
		// p38, and any other extra keys are ignored.
		for(int i=2;i<38;i++)
		{
			if(hash.containsKey("p"+i))
				values.put("p"+i, hash.get("p"+i));
		}
		try
		{
			// p1 serves as the null-column hack, and only an exception from insert leads to a
			// false return.
			w_db.insert(tablename, column, values);
		} catch (Exception e)
		{
			LogUtil.loge(getClass().getName(), "write_OneFsData--error="+e.getMessage());
			return false;
		}
		LogUtil.logi(getClass().getName(), "write_OneFsData--end");
		if(d_LoverActivity!=null){
			// The activity gets the full input map, not only the columns that were inserted.
			d_LoverActivity.updateLoveEachUI(hash);
		}
		return true;
	}
}
