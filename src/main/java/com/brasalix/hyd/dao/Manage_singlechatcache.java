package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/** 
 * 执行聊天手机缓存的数据库操作
*/
public class Manage_singlechatcache
{
	/**
	 * Both handles come from HiydApplication when this object is built, so they must be open
	 * before construction.
	 */
	private SQLiteDatabase r_db;
	private SQLiteDatabase w_db;
	private static final String tablename="single_chat_cache";
	/**
	 * This list is never cleared here, so each call to select_allmessage on the same instance adds
	 * its rows after the ones returned before.
	 */
	private LinkedList<Map<String,String>> sin_cachedata;
	
	public Manage_singlechatcache(){
		r_db=HiydApplication.ReadDB;
		w_db=HiydApplication.WriteDB;
		sin_cachedata=new LinkedList<Map<String,String>>();
	}
	
	/**
	 * 插入聊天信息(聊天类型为1),并且根据情况更新未读的消息数目
	 */
	public Boolean w_common_mess(HashMap<String,String> hash){
		LogUtil.logi(getClass().getName(), "enter w_common_mess");
		// This counts the incoming message. If the stored row has unread_num 3, the new row gets
		// 4.
		int unread_num=1;
		Map.Entry<String,String> entry;
		String type="1";
		String value;
		String key;
		String j=hash.get("j");
		String m=hash.get("m");
		// This matches the conversation in either direction. With j="A" and m="B", both the (A,B)
		// row and the (B,A) row match.
		String where="(j=? and m=? and type=?) or (j=? and m=? and type=?)";
		String args[]={j,m,type,m,j,type};
		ContentValues values =new ContentValues();
		Iterator<Map.Entry<String, String>> iterator=hash.entrySet().iterator();
		while(iterator.hasNext()){
			entry=iterator.next();
			key=entry.getKey();
			value=entry.getValue();
			values.put(key, value);
		}
		// This forces type 1 even if the map carries its own "type".
		values.put("type", type);
		Cursor c=r_db.rawQuery("select * from single_chat_cache where (j=? and m=? and type=?) or (j=? and m=? and type=?)",args);

		try
		{
			if(c!=null&&c.moveToFirst())
			{
				// If unread_num is null or not a number, parseInt throws. The old row is then not
				// deleted and the count restarts at 1.
				unread_num=unread_num+Integer.parseInt(c.getString(c.getColumnIndex("unread_num")));
				values.put("unread_num",unread_num);

				// Deleting before the insert below keeps a single row per pair of parties.
				w_db.delete(tablename,where,args);
			}
		} catch (Exception e)
		{
			LogUtil.loge(getClass().getName(), "w_common_mess--c"+e.getMessage());
		}

		try
		{
			// This is set again because the put above only runs when a row already exists.
			values.put("unread_num",unread_num);
			w_db.insert(tablename,"j",values);
		} catch (Exception e)
		{
			LogUtil.loge(getClass().getName(), "w_common_mess--insert"+e.getMessage());
		}
		finally{
			if(c!=null){
				c.close();
			}
			LogUtil.logi(getClass().getName(), "w_common_mess--insert is success");
		}
		// This returns true even when the insert failed. Failures show only in the log.
		return true;
	}
	
	/**
	 * 插入发送方的聊天信息(聊天类型为1),已有的同一会话记录先删除
	 */
	public Boolean w_sendermess(HashMap<String,String> hash){
		Map.Entry<String,String> entry;
		String type="1";
		String value,key;
		HashMap<String,String> hashmap=new HashMap<String, String>();
		String m=hash.get("m");
		String j=hash.get("j");
		String where="(j = ? and m = ? and type = ?) or (j = ? and m = ? and type = ?)";
		String args[]={j,m,type,m,j,type};
		String sql="select p1 from single_chat_cache where (j = ? and m = ? and type = ?) or (j = ? and m = ? and type = ?)";
		String column="p1";
		String select_parmer[]={j,m,type,m,j,type};
		ContentValues values =new ContentValues();
		Cursor c=null;

		Iterator<Map.Entry<String, String>> iterator=hash.entrySet().iterator();
		while(iterator.hasNext()){
			entry=iterator.next();
		    key=entry.getKey();
		    value=entry.getValue();
		    values.put(key, value);
		    hashmap.put(key, value);
		}
		
		values.put("type", type);
		
		// A caller-supplied count is kept. Otherwise the row starts at 0 instead of being
		// incremented.
		if(!hashmap.containsKey("unread_num")){
			values.put("unread_num", "0");
		}
		c=r_db.rawQuery(sql, select_parmer);
		// The cursor's rows are never read. The delete runs whether or not any row matched.
		if(c!=null){
			try
			{
				w_db.delete(tablename, where, args);
			} catch (Exception e)
			{
				LogUtil.loge(getClass().getName(), "w_sendermess--update"+e.getMessage());
				// If the delete fails, nothing is inserted.
				return false;
			}
			finally{
				c.close();
			}
		}
		try
		{
			w_db.insert(tablename, column, values);
		} catch (Exception e)
		{
			LogUtil.loge(getClass().getName(), "w_sendermess--insert"+e.getMessage());
			return false;
		}
		return true;
	}
	
	/**
	 * 查询缓存中的聊天信息
	 */
	public LinkedList<Map<String,String>> select_allmessage(){
		HashMap<String, String> hashmap;
		Cursor c=null;
		String value;
		String sql="select * from single_chat_cache where m = ? or j = ?";
		// This selects rows where the current user is on either side.
		String args[]={GlobalVar.selfDd,GlobalVar.selfDd};
		String parmer[];
		try
		{
			c=r_db.rawQuery(sql, args);
			parmer=c.getColumnNames();
			// 从最后一条开始倒序读取
			if(c.moveToLast()){
				hashmap=new HashMap<String, String>();
				for(String p:parmer){
					value=c.getString(c.getColumnIndex(p));
					hashmap.put(p, value);
					LogUtil.logw(getClass().getName(), "select_allmessage --key="+p+"--value"+value);
				}
				sin_cachedata.add(hashmap);
				while(c.moveToPrevious()){
					hashmap=new HashMap<String, String>();
					for(String p:parmer){
						value=c.getString(c.getColumnIndex(p));
						hashmap.put(p, value);
						LogUtil.logw(getClass().getName(), "select_allmessage --key="+p+"--value"+value);
					}
					sin_cachedata.add(hashmap);
				}
			}
		} catch (Exception e)
		{
			LogUtil.loge(getClass().getName(), "select_allmessage--:"+e.getMessage());
		}
		finally{
			if(c!=null){
				c.close();
			}
		}
		// An empty result is only logged. The list returned is never null.
		if(sin_cachedata.isEmpty())
		{
			LogUtil.loge(getClass().getName(),
					"select_allmessage--sin_cachedata is null self_dd="+GlobalVar.selfDd);
		}
		return sin_cachedata;
	}
	
	/**
	 * 根据缓存中的j,m更新缓存信息中的未读消息的数目
	 */
	public void update_unreadnum(String j,String m,int unread){
		ContentValues values =new ContentValues();
		String where=null;
		String args[]=null;
		values.put("unread_num",unread);
		// When m is null, j is ignored and every row with m equal to the current user gets the
		// count.
		if(m==null){
			where="m=?";
			args=new String[]{GlobalVar.selfDd};
		}
		else{
			where="j=? and m=?";
			args=new String[]{j,m};
		}
		try
		{
			w_db.update(tablename, values, where, args);
		} catch (Exception e)
		{
			LogUtil.loge(getClass().getName(), "update_unreadnum--"+e.getMessage());
		}
	}
	
	/**
	 * 删除对应j且ss为4的聊天记录
	 */
	public void delete_ss4onemessage(String j){
		String where="j=? and ss='4'";
		String args[]={j};
		try
		{
			w_db.delete(tablename, where, args);
		} catch (Exception e)
		{
			LogUtil.loge(getClass().getName(), "delete_ss4onemessage--"+e.getMessage());
		}
	}

	public void delete_allmessage(){
		// This removes only type 1 rows where the current user is m. Rows where the user is j
		// remain.
		String where="m = ? and type = ?";
		String args[]={GlobalVar.selfDd,"1"};
		try
		{
			w_db.delete(tablename, where, args);
		} catch (Exception e)
		{
			LogUtil.loge(getClass().getName(), "delete_allmessage--"+e.getMessage());
		}
	}
	public void delete_onemessage(String j){
		String where="j=?";
		String args[]={j};
		try
		{
			w_db.delete(tablename, where, args);
		} catch (Exception e)
		{
			LogUtil.loge(getClass().getName(), "delete_onemessage--"+e.getMessage());
		}
	}
	
	public void deleteOneMessageOfTalker(String dd){
		// Unlike delete_onemessage, this also removes rows where dd is m.
		String where="j = ? or m = ?";
		String args[]={dd,dd};
		try
		{
			w_db.delete(tablename, where, args);
		} catch (Exception e)
		{
			LogUtil.loge(getClass().getName(), "delete_onemessage--"+e.getMessage());
		}
	}
}
