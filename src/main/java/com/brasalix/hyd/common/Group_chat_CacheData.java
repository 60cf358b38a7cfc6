package com.brasalix.hyd.common;

import android.content.Context;

import com.brasalix.hyd.dao.Group_chat_cacheDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.adapter.Adp_Dongtai;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 群聊列表缓存（按groupNo）：内存数据在GroupChatPartVar，这里同时写group_chat_cache表
 */
public class Group_chat_CacheData {
	private static Group_chat_CacheData group_chat_CacheData;
	private Adp_Dongtai adp;

	private Group_chat_CacheData() {
	}

	public static Group_chat_CacheData getInstance() {
		if (group_chat_CacheData == null) {
			group_chat_CacheData = new Group_chat_CacheData();
		}
		return group_chat_CacheData;
	}

	/**
	 * 重新登录时清空群聊列表
	 */
	public static void cleanInstance() {
		HiydApplication.groupChatVar.setRows(new ArrayList<HashMap<String, String>>());
		group_chat_CacheData = null;
	}

	/**
	 * 用从表中读出的行替换群聊列表
	 */
	public void addRows(ArrayList<HashMap<String, String>> list, Context ct) {
		HiydApplication.groupChatVar.setRows(list);
		notifyAdp();
	}

	/**
	 * 自己发出一条群消息：该群的行换成这条，未读数为singNum，并写入表
	 */
	public void addrow_send(HashMap<String, String> row, final Context ct, int singNum) {
		HashMap<String, String> r = new HashMap<String, String>(row);
		String gno = r.get("groupNo") != null ? r.get("groupNo") : r.get("h");
		r.put("groupNo", gno);
		r.put("h", gno);
		// 表中内容为p1，时间为p3；界面用nr、lastsj
		if (r.get("p1") == null) {
			r.put("p1", r.get("nr"));
		}
		if (r.get("nr") == null) {
			r.put("nr", r.get("p1"));
		}
		if (r.get("p3") == null) {
			r.put("p3", r.get("sj"));
		}
		r.put("lastsj", r.get("p3"));
		final HashMap<String, String> dbRow = new HashMap<String, String>(r);
		HiydApplication.groupChatVar.addSendRow(r, singNum);
		HiydApplication.operation_threadpool.execute(new Runnable() {
			@Override
			public void run() {
				Group_chat_cacheDao.write_send(dbRow, ct, GlobalVar.selfDd);
			}
		});
		notifyAdp();
	}

	/**
	 * 设置该群的未读数（表由调用者更新）
	 */
	public void setNum(String gno, int num, Context ct) {
		HiydApplication.groupChatVar.setUnreadNum(gno, num);
		notifyAdp();
	}

	/**
	 * 所有群的未读数置0（表由调用者更新）
	 */
	public void clearNum(Context ct) {
		HiydApplication.groupChatVar.clearAllGroupUnread();
		notifyAdp();
	}

	public void setAdp(Adp_Dongtai adp) {
		this.adp = adp;
	}

	private void notifyAdp() {
		GlobalExecute.MAIN_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				if (adp != null) {
					adp.notifyDataSetChanged();
				}
			}
		});
	}
}
