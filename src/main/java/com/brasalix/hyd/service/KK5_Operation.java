/*
 * Handles a feed-type message from its first row. getCorrespondType classifies the row and may
 * update unread counters. The row is then posted to the feed UI and saved to the cache. Finally ss
 * selects the follow-up: ss "1" runs Back_kk5_operation and bumps unread group "2". ss "9" bumps
 * group "3", flags new remarks and sends a server request.
 */
package com.brasalix.hyd.service;

import Net.IO.MTBaseTask;

import android.os.Handler;
import android.os.Looper;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Manage_CacheDao;
import com.brasalix.hyd.dao.Manager_RemarkAndPraiseWbUnreadDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk5_pack;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class KK5_Operation implements Runnable {

	// 变量定义
	protected ArrayList<HashMap<String, String>> message;

	public KK5_Operation(ArrayList<HashMap<String, String>> message) {
		this.message = message;
	}

	@Override
	public void run() {
		final HashMap<String, String> head = message.get(0);
		LogUtil.loge("kk5 new come", "ss " + head.get("ss"));
		LogUtil.ergodicHashMap("KK5", head);

		// getCorrespondType may rewrite ss: "3" becomes "1", "11" becomes "9".
		int type = getCorrespondType(head);
		// For unrecognised rows (-1), no "type" key is added, but the row is still shown and
		// cached.
		if (type > -1) {
			head.put("type", "" + type);
		}

		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				HiydApplication.dongTaiPartVar.addDataSource(head);
			}
		});

		try {
			Manage_CacheDao.save(head);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Read after classification, so an original "3" takes the "1" branch and "11" takes the
		// "9" branch.
		String ss = head.get("ss");
		if (ss.equals("1")) {
			// Called directly rather than started on a thread, so it finishes before the unread
			// counts change.
			new Back_kk5_operation(message, GlobalVar.hiydapp).run();
			HiydApplication.dongTaiPartVar.addUnreadNum("2", 1);
			HiydApplication.fragmentMainPartVar.resetAllDongTaiNums();
		}
		if (ss.equals("9")) {
			HiydApplication.dongTaiPartVar.addUnreadNum("3", 1);
			HiydApplication.remarkAndPraisePartVar.hasnew = true;
			HiydApplication.fragmentMainPartVar.resetAllDongTaiNums();
			doGetFromServer();
		}
	}

	private void doGetFromServer() {
		// The request is sent by exc(). onResult ignores the returned rows.
		Parameter pa = Kk5_pack.getRemarkAndPraise("12", GlobalVar.selfDd, GlobalVar.ssu, 1);
		MTBaseTask task = new MTBaseTask(pa, 0) {

			@Override
			public void onResult(ArrayList<HashMap<String, String>> rows) {
			}
		};
		task.exc();
	}

	/**
	 * @return 返回新插入的该消息对应的 type, 2:朋友圈, 3:评论|赞, 无法识别时为 -1
	 */
	public static int getCorrespondType(HashMap<String, String> head) {
		int type = -1;
		String kk = head.get("kk");
		String ss = head.get("ss");
		// Both keys must be non-null and non-empty. For ss "1" or "3" the value of kk is not
		// checked.
		if (ss != null && kk != null && !"".equals(ss) && !"".equals(kk)) {
			if (ss.equals("1") || ss.equals("3")) {
				head.put("ss", "1");
				type = 2;
			} else if ("9".equals(ss) && "5".equals(kk)) {
				HiydApplication.remarkAndPraisePartVar.addCmtUnread(head.get("sno"), 1);
				// ss "9" stores the unread entry with false, while "11" below stores it with true
				// and is then reported as "9".
				Manager_RemarkAndPraiseWbUnreadDao.save(head.get("sno"), "1", false);
				type = 3;
			} else if ("11".equals(ss) && "5".equals(kk)) {
				HiydApplication.remarkAndPraisePartVar.addTopUnread(head.get("sno"), 1);
				Manager_RemarkAndPraiseWbUnreadDao.save(head.get("sno"), "1", true);
				type = 3;
				head.put("ss", "9");
			}
		}
		return type;
	}
}
