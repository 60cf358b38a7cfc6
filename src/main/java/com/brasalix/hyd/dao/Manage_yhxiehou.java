package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * XieHou未读数（表yh_xiehou：m本人dd, type, unread_num）
 * type 2 打赏，3 喜欢我，4 相互喜欢
 */
public class Manage_yhxiehou
{
	private SQLiteDatabase r_db;
	private SQLiteDatabase w_db;
	private final String tablename = "yh_xiehou";

	public Manage_yhxiehou(){
		r_db = HiydApplication.ReadDB;
		w_db = HiydApplication.WriteDB;
	}

	/**
	 * 查询m的所有XieHou行，出错时返回已读到的行
	 */
	public ArrayList<HashMap<String, String>> select_XieHouData(String m)
	{
		ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>();
		Cursor c = null;
		try
		{
			c = r_db.rawQuery("select m,type,unread_num from yh_xiehou where m = ? order by type", new String[] { m });
			while (c.moveToNext())
			{
				HashMap<String, String> row = new HashMap<String, String>();
				row.put("m", c.getString(0));
				row.put("type", c.getString(1));
				row.put("unread_num", c.getString(2));
				rs.add(row);
			}
		} catch (Exception e)
		{
			LogUtil.loge(getClass().getName(), "select_XieHouData error=" + e.getMessage());
		} finally
		{
			if (c != null)
				c.close();
		}
		return rs;
	}

	/**
	 * (m, type)的未读数加1，没有该行时插入
	 */
	public void addUnreadNum(String m, String type)
	{
		synchronized (w_db)
		{
			Cursor c = null;
			try
			{
				c = w_db.rawQuery("select unread_num from yh_xiehou where m = ? and type = ?", new String[] { m, type });
				ContentValues values = new ContentValues();
				if (c.moveToFirst())
				{
					values.put("unread_num", String.valueOf(Integer.parseInt(c.getString(0)) + 1));
					w_db.update(tablename, values, "m = ? and type = ?", new String[] { m, type });
				} else
				{
					values.put("m", m);
					values.put("type", type);
					values.put("unread_num", "1");
					w_db.insert(tablename, "m", values);
				}
			} catch (Exception e)
			{
				LogUtil.loge(getClass().getName(), "addUnreadNum error=" + e.getMessage());
			} finally
			{
				if (c != null)
					c.close();
			}
		}
	}

	/** 更新type2（打赏）为已读 */
	public void updateType2YoXieHou()
	{
		clearUnread("2");
	}

	/** 更新type3（喜欢我）为已读 */
	public void updateType3YoXieHou()
	{
		clearUnread("3");
	}

	/** 更新type4（相互喜欢）为已读 */
	public void updateType4YoXieHou()
	{
		clearUnread("4");
	}

	private void clearUnread(String type)
	{
		ContentValues values = new ContentValues();
		values.put("unread_num", "0");
		synchronized (w_db)
		{
			try
			{
				w_db.update(tablename, values, "m = ? and type = ?", new String[] { GlobalVar.selfDd, type });
			} catch (Exception e)
			{
				LogUtil.loge(getClass().getName(), "clearUnread--error=" + e.getMessage());
			}
		}
	}

	/**
	 * 本人的type 2/3/4行不存在时以未读数0写入
	 */
	public void writeToXiehouInitDataToTable()
	{
		String m = GlobalVar.selfDd;
		synchronized (w_db)
		{
			for (String type : new String[] { "2", "3", "4" })
			{
				Cursor c = null;
				try
				{
					c = w_db.rawQuery("select 1 from yh_xiehou where m = ? and type = ?", new String[] { m, type });
					if (!c.moveToFirst())
					{
						ContentValues values = new ContentValues();
						values.put("m", m);
						values.put("type", type);
						values.put("unread_num", "0");
						w_db.insert(tablename, "m", values);
					}
				} catch (Exception e)
				{
					LogUtil.loge(getClass().getName(), "writeToXiehouInitDataToTable--error=" + e.getMessage());
				} finally
				{
					if (c != null)
						c.close();
				}
			}
		}
	}
}
