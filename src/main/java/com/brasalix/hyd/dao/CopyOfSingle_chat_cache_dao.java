/*
 * Maintains a cache table of chat summary rows keyed by dd_dd, a pseudo-dd made of the own dd, a
 * colon and the other dd. Rows with content_type 4 are kept apart from the other rows of the same
 * key. The write_function variants and saveYhddp read the current msg_num, delete the matching row
 * and insert a new row with the adjusted count, retrying up to ten times until insert yields a
 * positive row id. The other methods reset or decrement msg_num, list the rows under an own dd,
 * delete by key, content type or hylist membership, and copy profile fields onto every row for a
 * contact; writes lock on the shared WriteDB object.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**聊天页网络缓存*/
public class CopyOfSingle_chat_cache_dao {
	private static final String table = "single_chat_cache";
	/**
	 * Column name shared with callers; each insert in this class sets it to
	 * System.currentTimeMillis().
	 */
	public static final String vistime="vistime";
	/**使用该方法同时更新了3种显示形式：
	 * line content:system
	 * message list content:system
	 * count
	 * <data>{m_j ->伪dd= 自己的dd+":"+对方的dd},</data>
	 * */
	public static int write_function(String m_j, String age, String sex, String nick,String head_path,String area_conding,String business_type,String content,Context ct,String last_time,int content_type,String f,String h,String q8) {

		

		// rs holds the id returned by insert, which is -1 when the insert fails, so the loop runs
		// again until a positive id or ten attempts; a query or delete exception also falls
		// through to the next attempt.
		long rs = 0;
		for(int ii=0;ii<10;ii++){

			SQLiteDatabase w_db = HiydApplication.WriteDB;
			int num=0;
			Cursor c=null;
			//根据dd 查询未读数增1才是总的招呼数
			try {
				// Reads the count from the first non-4 row for the key; a stored 3 is saved as 4,
				// and no row gives 1.
				c=w_db.query(table, new String[]{"msg_num"}, "dd_dd=? and content_type<>?", new String[]{m_j,"4"}, "", "", "");
				if(c.moveToFirst()){
					num=c.getInt(c.getColumnIndex("msg_num"));
					//删除way4;若失败多次也无某事，
					synchronized (w_db) {
						try {
							w_db.delete(table, "dd_dd=? and content_type<>?", new String[]{m_j, "4"});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				num++;//保存 新的值


				ContentValues cv = new ContentValues();

				cv.put("dd_dd", m_j);// 伪dd
				cv.put("head_path", head_path);
				cv.put("nickname", nick);
				cv.put("business_type", business_type);
				cv.put("area_conding", area_conding);
				cv.put("msg_num", num);
				cv.put("last_time", last_time);
				cv.put("age", age);
				cv.put("sex", sex);
				cv.put("content", content);
				cv.put("content_type",content_type);
				cv.put(vistime, System.currentTimeMillis());
				cv.put("f", f);
				cv.put("h", h);
				cv.put("q8", q8);
				synchronized (w_db) {
					try {
						rs=w_db.insert(table, "dd", cv);
					} catch (SQLiteFullException e) {
						Intent is=new Intent("com.brasalix.db.full");
						GlobalVar.hiydapp.sendBroadcast(is);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.loge("mhdDAO",e.getMessage());
			}finally{
				if(c!=null){
					c.close();
				}
			}
			if(rs>0){ break; }
		}
		// 1 when an insert succeeded within ten attempts, otherwise 0.
		return (int)(rs>0?1:0);
	}
	/**使用该方法同时更新了3种显示形式：
	 * line content:system
	 * message list content:system
	 * count
	 * <data>{m_j ->伪dd= 自己的dd+":"+对方的dd},</data>
	 * */
	public static int write_function_send(String m_j, String age, String sex, String nick,String head_path,String area_conding,String business_type,String content,Context ct,String last_time,int content_type,String f,String h,String q8) {

		

		long rs = 0;
		for(int ii=0;ii<10;ii++){

			SQLiteDatabase w_db = HiydApplication.WriteDB;

			int num=0;
			Cursor c=null;
			//根据dd 查询未读数，发送时不增加
			try {
				// Same read, delete and insert as write_function, but the count is stored
				// unchanged, so sending keeps the existing unread number and a new key starts at
				// 0.
				c=w_db.query(table, new String[]{"msg_num"}, "dd_dd=? and content_type<>?", new String[]{m_j,"4"}, "", "", "");
				if(c.moveToFirst()){
					num=c.getInt(c.getColumnIndex("msg_num"));
					//删除way4;若失败多次也无某事，
					synchronized (w_db) {
						try {
							long t = w_db.delete(table, "dd_dd=? and content_type<>?", new String[]{m_j, "4"});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				ContentValues cv = new ContentValues();

				cv.put("dd_dd", m_j);// 伪dd
				cv.put("head_path", head_path);
				cv.put("nickname", nick);
				cv.put("business_type", business_type);
				cv.put("area_conding", area_conding);
				cv.put("msg_num", num);
				cv.put("last_time", last_time);
				cv.put("age", age);
				cv.put("sex", sex);
				cv.put("content", content);
				cv.put("content_type",content_type);
				cv.put("f", f);
				cv.put("h", h);
				cv.put("q8", q8);
				cv.put(vistime, System.currentTimeMillis());
				synchronized (w_db) {
					try {
						rs=w_db.insert(table, "dd", cv);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.loge("mhdDAO",e.getMessage());
			}finally{
				if(c!=null){
					c.close();
				}
			}
			if(rs>0){ break; }
		}
		return (int)(rs>0?1:0);


	}
	/**哈呷招呼的存储
	 * 使用该方法同时更新了3种显示形式：
	 * line(这里是往line插入哈呷数据):never read(num)
	 * message list(这里是往messagelist插入哈呷数据):never read(num)
	 * count(这里是往count加 对方没读哈呷数):true
	 * <data>{m_j ->因为auth没有实际的数据，但为了给跳到content,这里以伪dd=对方的dd+":ss4"}</data>
	 * */
	public static int write_function_ss4(String m_j, String age, String sex, String nick,String head_path,String area_conding,String business_type,String content,Context ct,String last_time,int content_type,String f,String h) {

		

		// The handle is fetched once for all attempts, and only the content_type 4 row of the key
		// is read and replaced.
		SQLiteDatabase w_db = HiydApplication.WriteDB;
		long rs = 0;
		for(int ii=0;ii<10;ii++){
			// The count is set to 1 on every write rather than added to, so repeated calls keep
			// msg_num at 1.
			int num=1;
			Cursor c=null;
			try {
				c=w_db.query(table, new String[]{"msg_num", "area_conding", "business_type"}, "dd_dd=? and content_type=?", new String[]{m_j,"4"}, "", "", "");
				if(c.moveToFirst()){

					// When the type 4 row already exists, its stored area_conding and
					// business_type replace the values passed in, so the first values written are
					// kept.
					area_conding=c.getString(c.getColumnIndex("area_conding"));
					business_type=c.getString(c.getColumnIndex("business_type"));
					synchronized (w_db) {
						try {
							w_db.delete(table, "dd_dd=? and content_type=?", new String[]{m_j, "4"});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}


				ContentValues cv = new ContentValues();

				cv.put("dd_dd", m_j);// 伪dd
				cv.put("head_path", head_path);
				cv.put("nickname", nick);
				cv.put("business_type", business_type);
				cv.put("area_conding", area_conding);
				cv.put("msg_num", num);
				cv.put("last_time", last_time);
				cv.put("age", age);
				cv.put("sex", sex);
				cv.put("f", f);
				cv.put("h", h);
				cv.put(vistime, System.currentTimeMillis());
				cv.put("content", content);
				cv.put("content_type",content_type);
				synchronized (w_db) {
					try {
						rs=w_db.insert(table, "dd", cv);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.loge("mhdDAO",e.getMessage());
			}finally{
				if(c!=null){
					c.close();
				}
			}
			if(rs>0){ break; }
		}

		return (int)(rs>0?1:0);
	}
	public static void setNum(String dd,int ss,int msg_num,Context ct) {



		SQLiteDatabase w_db = HiydApplication.WriteDB;
		ContentValues cv = new ContentValues();
		cv.put("msg_num", msg_num);
		synchronized (w_db) {
			try {
				// ss 4 updates only the type 4 row of the exact key; any other value updates all
				// non-4 rows of that key.
				if(ss==4){
					w_db.update(table, cv, "dd_dd=? and content_type=?", new String[]{
							dd, "4" });
				}else
					w_db.update(table, cv, "dd_dd=? and content_type<>?", new String[]{
							dd, "4" });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	/**使用该方法来更新了last_time：
	 * line content:some system
	 * message list content:""
	 * count:msg_num=0
	 * */
	public static void setNum(String dd,Context ct){


		SQLiteDatabase w_db = HiydApplication.WriteDB;
		ContentValues cv = new ContentValues();
		cv.put("msg_num", 0);
		synchronized (w_db) {
			try {
				// Zeroes the count on all non-4 rows whose key starts with dd and a colon, that is
				// every conversation of that own dd.
				w_db.update(table, cv, "dd_dd like ? and content_type<>4", new String[]{
						dd+":%" });// contentvalues 更新的条件
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	/**line*/
	public static ArrayList<HashMap<String, String>> read_function(String m,
			Context ct) {

		

		SQLiteDatabase r_db = HiydApplication.ReadDB;
		ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>();

		Cursor c=null;
		// The query has no ORDER BY, and walking from last to first reverses SQLite's order. Each
		// column is read as a string, and the list is empty, never null, when nothing matches or
		// the query fails.
		String sql="select * from single_chat_cache where dd_dd like ?";
		try {
			c=r_db.rawQuery(sql,	new String[] { m+":%" });
			String[] item0=c.getColumnNames();
			if(c.moveToLast()){
				HashMap<String, String> item=new HashMap<String, String>();
				for (String string : item0) {
					item.put(string, c.getString(c.getColumnIndex(string)));
				}
				rs.add(item);

				while (c.moveToPrevious()) {
					item=new HashMap<String, String>();
					for (String string : item0) {
						item.put(string, c.getString(c.getColumnIndex(string)));
					}
					rs.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.loge("mhdDAO",e.getMessage());
		}finally{
			if(c!=null){
				c.close();
			}
		}
		return rs;
	}
	//删除ss4
	public static void deleteSs4(String dd_dd,Context ct) {



		SQLiteDatabase w_db = HiydApplication.WriteDB;
		synchronized (w_db) {
			try {
				w_db.delete(table, "dd_dd=? and content_type='4'", new String[]{dd_dd});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	public static void deleteBydd(String zrdd,String dd,Context ct) {

		

		SQLiteDatabase w_db = HiydApplication.WriteDB;
		synchronized (w_db) {
			try {
				// The key is built from zrdd, a colon and dd, and rows of every content type under
				// it are removed.
				w_db.delete(table, "dd_dd=?", new String[]{zrdd+":"+dd});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	/**youhuiddp*/
	public static void saveYhddp(String m_j,String business_type,String f,String h,String content_type,Context ct) {



		long rs = 0;
		for(int ii=0;ii<10;ii++){

			SQLiteDatabase w_db = HiydApplication.WriteDB;
			Cursor c=null;
			int num=0;
			//根据dd 查询未读数增1才是总的ddp数
			try {
				// Matches the exact key whatever its content_type, adds 1 to its count and writes
				// back only the key, business_type, count, h, vistime and content_type.
				c=w_db.query(table, new String[]{"msg_num"}, "dd_dd=?", new String[]{m_j}, "", "", "");
				if(c.moveToFirst()){
					num=c.getInt(c.getColumnIndex("msg_num"));
					//删除yh-ddp
					//删除way4;若失败多次也无某事，
					synchronized (w_db) {
						try {
							w_db.delete(table, "dd_dd=?", new String[]{m_j});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				System.out.println(num);//TESTDATA
				num++;//保存 新的值


				ContentValues cv = new ContentValues();

				cv.put("dd_dd", m_j);// 伪dd
				cv.put("business_type", business_type);
				cv.put("msg_num", num);
				cv.put("h", h);
				cv.put(vistime, System.currentTimeMillis());
				cv.put("content_type",content_type);
				synchronized (w_db) {
					try {
						rs=w_db.insert(table, "dd", cv);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.loge("mhdDAO",e.getMessage());
			}finally{
				if(c!=null){
					c.close();
				}
			}
			if(rs>0){ break; }
		}


	}
	public static void deleteBydd1(String zrdd,String dd,String type,Context ct) {



		SQLiteDatabase w_db = HiydApplication.WriteDB;
		synchronized (w_db) {
			try {
				// Type "4" removes only the type 4 row of the key; any other type, null included,
				// removes the remaining rows of that key.
				if("4".equals(type)){
					w_db.delete(table, "dd_dd=? and content_type='4'", new String[]{zrdd+":"+dd});
				}else{
					w_db.delete(table, "dd_dd=? and content_type<>'4'", new String[]{zrdd+":"+dd});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static void deleteLyBydd(String zrdd,Context ct) {


		SQLiteDatabase w_db = HiydApplication.WriteDB;
		synchronized (w_db) {
			try {
				// Deletes rows whose key begins with zrdd unless the key equals zrdd, a colon and
				// a dd listed in hylist; with zrdd 10 and hylist holding 7, 10:7 stays and 10:8 is
				// removed.
				w_db.delete(table, "dd_dd like ? and dd_dd not in (select ? || dd from hylist)", new String[]{zrdd+"%", zrdd+":"});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	//update head_path,nickname,sex dd like ?
	//伪dd= m+":"+j
	public static void updateMessage(String j,String nick,String sex,String head,Context ct) {



		SQLiteDatabase w_db = HiydApplication.WriteDB;
		ContentValues cv = new ContentValues();
		cv.put("head_path", head);
		cv.put("nickname", nick);
		cv.put("sex", sex);
		synchronized (w_db) {
			try {
				// The pattern matches any key ending in a colon and j, so every own dd's rows with
				// that contact, of both content types, get the new profile fields.
				w_db.update(table, cv, "dd_dd like ?", new String[]{
						"%:"+j });// contentvalues 更新的条件
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	//down num
	public static void decYhddpNum(String m,int dec,Context ct) {



		SQLiteDatabase w_db = HiydApplication.WriteDB;
		int num=0;
		Cursor c=null;
		try {
			// Works on the single key m:yh_ddp; a stored 5 with dec 2 becomes 3, and dec 7 is
			// floored to 0. With no row the count starts at 0 and the update changes nothing.
			c=w_db.query(table, new String[]{"msg_num"}, "dd_dd=?", new String[]{m+":"+"yh_ddp"}, "", "", "");
			if(c.moveToFirst()){
				num=c.getInt(c.getColumnIndex("msg_num"));
			}
			System.out.println(num);//TESTDATA
			num-=dec;// 保存 新的值
			if(num<0)num=0;


			ContentValues cv = new ContentValues();
			cv.put("msg_num", num);
			synchronized (w_db) {
				try {
					w_db.update(table, cv, "dd_dd=?", new String[]{
							m+":"+"yh_ddp" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.loge("mhdDAO",e.getMessage());
		}finally{
			if(c!=null){
				c.close();
			}
		}


	}
}
