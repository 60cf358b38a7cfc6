/*
 * Stores, reads and deletes rows of the yh_ds SQLite table using the shared read and write
 * database handles held by HiydApplication. w_yhds inserts one row built from a string map and,
 * once the insert returns without throwing, hands that same map to the DSActivity captured at
 * construction. select_alldashan returns the rows matching an m value as column-to-string maps,
 * and delete_dashanmessage removes them. Errors are logged rather than thrown.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.ui.activity.DSActivity;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Manage_yhds
{
	private SQLiteDatabase r_db;
	private SQLiteDatabase w_db;
	private final String tablename = "yh_ds";
	private DSActivity ds;

	public Manage_yhds()
	{
		// The handles and the activity are read once here, so an instance built before that
		// activity is set never notifies it.
		r_db = HiydApplication.ReadDB;
		w_db = HiydApplication.WriteDB;
		ds = HiydApplication.singlechatpartVar.dsActivity;
	}

	/**
	 * 从数据库中删除达赏表中对应m的相关数据
	 */
	public void delete_dashanmessage(String m){
		String where="m = ?";
		String args[]={m};
		try
		{
			// Failures are only logged, so the caller cannot tell whether any rows were removed.
			w_db.delete(tablename, where, args);
		} catch (Exception e)
		{
			LogUtil.loge(getClass().getName(), "delete_dashanmessage--error="+e.getMessage());
		}
	}
	/**
	 * 达赏存储
	 */
	public Boolean w_yhds(HashMap<String,String> hash)
	{
		Map.Entry<String, String> entry;
		String column="p1";
		String key,value;
		ContentValues values=new ContentValues();
		// Every map key is copied as a column name, so the keys must match columns of yh_ds.
		Iterator<Map.Entry<String, String>> iterator=hash.entrySet().iterator();
		while(iterator.hasNext()){
			entry=iterator.next();
		    key=entry.getKey();
		    value=entry.getValue();
		    values.put(key, value);
		}
			
		try
		{
			// p1 is the null-column hack, so an empty map still produces a valid INSERT; false is
			// returned only if insert throws.
			w_db.insert(tablename, column, values);
		} catch (Exception e)
		{
			LogUtil.loge(getClass().getName(), "w_yhds--error="+e.getMessage());
			return false;
		}
		LogUtil.logi(getClass().getName(), "w_yhds--end");
		if(ds!=null){
			ds.updateDSUI( hash);
		}
		return true;
	}
	
	public ArrayList<HashMap<String, String>> select_alldashan(
			String m)
	{
		ArrayList<HashMap<String, String>> _dashan_datasource = new ArrayList<HashMap<String, String>>();
		String sql = "select * from yh_ds where m = ?";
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
					// Every column is read as a string, so two matching rows give a list of two
					// maps; SQL NULL values come back as null.
					column_value = c.getString(c.getColumnIndex(column_key));
					row.put(column_key, column_value);
				}
				_dashan_datasource.add(row);
			}
		}

		catch (Exception e)
		{
			LogUtil.loge(getClass().getName(),
					"select_allddp error=" + e.getMessage());
			// The rows gathered before the error are returned, and the finally block still closes
			// the cursor.
			return _dashan_datasource;
		}
		finally{
			if (c != null)
			{
				c.close();
			}
		}
		LogUtil.logi(getClass().getName(), "select_alldashan--加载 end");
		return _dashan_datasource;
	}
}
