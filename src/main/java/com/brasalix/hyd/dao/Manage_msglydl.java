/*
 * Reads and writes chat messages in table msg_lydl, where m and j hold the two parties' dd values;
 * the local user's dd is captured as self_dd at construction. w_msglydl inserts an incoming row
 * with unread_num 1, passes the same values to the chat screen held in chat, and then calls
 * message_warn to notify. w_msglydl_sender inserts a row with status 0 and unread_num 0.
 * select_onemessage returns both directions of a conversation, updateonemessage changes one
 * message's status, and the delete methods remove rows.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.service.NoteUtil;
import com.brasalix.hyd.ui.activity.ChatActivity_for_Single;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lu.calnerel.mhd.R;

/*
 * 短消息的数据库操作
 */

public class Manage_msglydl {
	private static final String tablename = "msg_lydl";
	private SQLiteDatabase r_db;
	private SQLiteDatabase w_db;
	private String self_dd = "";
	public ChatActivity_for_Single chat = null;

	public Manage_msglydl() {
		r_db=HiydApplication.ReadDB;
		w_db=HiydApplication.WriteDB;
		self_dd = GlobalVar.selfDd;
		// chat is copied once here. w_msglydl updates only the screen this reference held at
		// construction, and skips the update when it was null.
		chat=HiydApplication.singlechatpartVar.chat_single;
		
	}

	public int updateonemessage(Map<String, String> map) {
		boolean ret = true;
		String j = map.get("j");
		String bh = map.get("bh");
		String status = map.get("status");
		String whereClause = "bh=? and j=?";
		String[] whereArgs = { bh, j };
		ContentValues values = new ContentValues();
		values.put("status", status);
		try {
			// Returns 1 when at least one row with matching bh and j took the new status. It
			// returns 0 when none matched or the update threw.
			if (w_db.update("msg_lydl", values, whereClause, whereArgs) <= 0) {
				ret = false;
			}
		} catch (Exception e) {
			ret = false;
			LogUtil.loge(getClass().getName(), "w_msglydl--" + e.getMessage());
		}
		return ret?1:0;
	}

	/*
	 * 按dd读出与对方往来的全部消息
	 */
	public ArrayList<HashMap<String, String>> select_onemessage(String dd) {
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		String sql = "select * from msg_lydl where (j=? and m=?) or (j=? and m=?)";
		Cursor c = null;
		try {
			// dd and self_dd are bound in both orders, so messages in either direction match. Rows
			// keep cursor order because the query has no ORDER BY.
			c = r_db.rawQuery(sql, new String[] { dd, self_dd ,self_dd ,dd});
			if (c == null) {
				LogUtil.loge(getClass().getName(),
						"select_onemessage--c is null");
				return null;
			}
			String[] key_set = c.getColumnNames();
			while (c.moveToNext()) {
				HashMap<String, String> hashmap = new HashMap<String, String>();
				for (String key : key_set) {
					hashmap.put(key, c.getString(c.getColumnIndex(key)));
				}
				arraylist.add(hashmap);
			
			}
		} catch (Exception e) {
			LogUtil.loge(getClass().getName(), "select_onemessage--"
					+ e.getMessage());
		} finally {
			if (c != null)
				c.close();
		}
		// Unlike the other readers here, an empty result becomes null, so callers must null-check.
		// An error before any row was read also ends as null.
		if (arraylist.isEmpty()) {
			LogUtil.loge(getClass().getName(),
					"select_onemessage--dd" + dd + "  arraylist is null");
			arraylist = null;
		}

		return arraylist;
	}
	
	/*
	 * 插入一条已读的短消息
	 */
	public Boolean w_msglydl_sender(HashMap<String, String> msghash) {
		LogUtil.logi(getClass().getName(), "enter w_msglydl_sender");
		String type = "1";
		String status = "0";
		String unread_num = "0";
		ContentValues values = new ContentValues();
		String nullColumnHack = "j";		
		// Every map entry becomes a column, so each key must name a column of msg_lydl for the row
		// to be written. type, status and unread_num are put afterwards and override same-named
		// keys.
		Iterator<Map.Entry<String, String>> iter  = msghash.entrySet().iterator();
		 while(iter.hasNext()){
			Map.Entry<String, String> entry  = iter.next();
			String key = entry.getKey();
			String value =entry.getValue();
			values.put(key, value);
		}
		values.put("type", type);
		values.put("status", status);
		values.put("unread_num", unread_num);
		try {
			w_db.insert(tablename, nullColumnHack, values);
		} catch (Exception e) {
			LogUtil.loge(getClass().getName(), "w_msglydl_sender--"
					+ e.getMessage());
			return false;
		}
		LogUtil.logi(getClass().getName(), "end w_msglydl_sender");
		return true;
	}
	
	/*
	 * 插入收到的短消息，并通知聊天页面和提醒
	 */
	public Boolean w_msglydl(HashMap<String, String> msghash) {
		LogUtil.logi(getClass().getName(), "enter w_msglydl");
		HashMap<String, String> reallyhash = new HashMap<String, String>();
		int unread_num = 1;
		String type = "1";
		ContentValues values = new ContentValues();
		String nullColumnHack = "j";		
		Iterator<Map.Entry<String, String>> iter  = msghash.entrySet().iterator();
		 while(iter.hasNext()){
			Map.Entry<String, String> entry  = iter.next();
			String key = entry.getKey();
			String value =entry.getValue();
			values.put(key, value);
			// reallyhash mirrors values but holds unread_num as a string, because the chat screen
			// and message_warn take a String map.
			reallyhash.put(key, value);
		}
		
		values.put("type", type);
		values.put("unread_num", unread_num);
		reallyhash.put("type", type);
		reallyhash.put("unread_num", unread_num + "");
		try {
			w_db.insert(tablename, nullColumnHack, values);
		} catch (Exception e) {
			LogUtil.loge(getClass().getName(), "w_msglydl--" + e.getMessage());
		}
		// An insert failure is only logged. The screen update and notification still run, and true
		// is returned.
		if (chat != null) {
			// 通知聊天页面
			chat.updateSingleChatUI(reallyhash);
		}
		message_warn(reallyhash);
		return true;
	}

	public void delete_allmessage() {
		// Only rows whose j equals self_dd are candidates. A row survives if either its j or its m
		// appears in hylist.dd.
		String whereClause = "j=? and (j not in(select dd from hylist) and m not in (select dd from hylist)) ";
		String[] whereArgs = { self_dd };
		try {
			w_db.delete(tablename, whereClause, whereArgs);
		} catch (Exception e) {
			LogUtil.loge(getClass().getName(), "delete_allmessage--"
					+ e.getMessage());
		}
	}

	public void delete_onemessage(String dd) {
		// Removes only rows with m=self_dd and j=dd. The opposite direction (j=self_dd, m=dd),
		// which select_onemessage also returns, stays.
		String whereClause = "m=? and j=?";
		String[] whereArgs = {self_dd,  dd };
		try {
			w_db.delete(tablename, whereClause, whereArgs);
		} catch (Exception e) {
			LogUtil.loge(getClass().getName(), "delete_onemessage--"
					+ e.getMessage());
		}
	}
	
	
	private void message_warn(HashMap<String, String> hash) {
		HiydApplication ct = GlobalVar.hiydapp;
		// ss must parse as an integer, otherwise NumberFormatException reaches w_msglydl uncaught.
		// Only values below 4 notify.
		int content_type = Integer.parseInt(hash.get("ss"));
		String text = hash.get("p1");
		if (content_type < 4) {
			long cur_time = System.currentTimeMillis();
			// Within 5000 ms of the last full alert, the else branch notifies with "1" as the last
			// argument, does not vibrate, and does not move lastTime. For example, messages at 0,
			// 3000 and 6000 ms give a full alert, then a short one, then a full one.
			if (cur_time - NoteUtil.lastTime > 5000) {
				NoteUtil.lastTime = cur_time;
				// Senders found by FriendsDao.isInFriends use the hyshake and hysound settings,
				// others use the lydl ones. A shake flag of "0" vibrates for 500 ms.
				if (FriendsDao.isInFriends(hash.get("j"), ct)) {
					if (GlobalVar.hyshake.equals("0")) {
						LocalUtil.Vibrate(ct, 500);
					}
					NoteUtil.note(ct, ct.getString(R.string.app_name), text,
							text, GlobalVar.hysound);
				} else {
					if (GlobalVar.lydlshake.equals("0")) {
						LocalUtil.Vibrate(ct, 500);
					}
					NoteUtil.note(ct, ct.getString(R.string.app_name), text,
							text, GlobalVar.lydlsound);
				}
			} else {
				NoteUtil.note(ct, ct.getString(R.string.app_name), text, text,
						"1");
			}
		}
	}
	
	/**
	 * The tablename parameter hides the class constant, so any table can be walked. Only the p1
	 * value of each row is logged, under the given tag.
	 */
	public void  Walk_table(String tag ,String tablename){
		String[] columns = null;
		String selection = null;
		String[] selectionArgs = null;
		String groupBy = null;
		String having = null;
		try {
			String orderBy = null;
			Cursor c = r_db.query(tablename, columns, selection, selectionArgs, groupBy, having, orderBy);
			if(c!=null){
				String key_set[] = c
						.getColumnNames();
			   while(c.moveToNext()){
				 for(String key:key_set){
					 if(key.equals("p1")){
						 LogUtil.loge("tag="+tag+",key="+key, "||value="+c.getString(c.getColumnIndex(key)));
					 }
				 }
			   }
			}
		
		} catch (Exception e) {
			LogUtil.loge(getClass().getName(), "Walk_table--" + e.getMessage());
		}
	}

}
