/*
 * Turns the first row of an incoming group chat message into a display and storage record.
 * messageDeal fills in derived fields on that same map. Then, unless ss is "5" or "6", run sends
 * the row to two UI holders on the main thread and writes it to the cache and data DAOs. The
 * current chat interface is refreshed only when both writes succeed.
 */
package com.brasalix.hyd.service;

import android.os.Handler;
import android.os.Looper;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Group_chat_cacheDao;
import com.brasalix.hyd.dao.Group_chat_dataDao;
import com.brasalix.hyd.dao.UserInfoDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KK4_Operation implements Runnable {

	// 变量定义
	protected ArrayList<HashMap<String, String>> message;

	public KK4_Operation(ArrayList<HashMap<String, String>> message) {
		this.message = message;
	}

	public void run() {
		// Each flag holds its DAO's return value. A thrown exception forces it back to 0.
		int flag = 0, flag2 = 0;// 0:失败 1:成功
		HashMap<String, String> row = messageDeal();
		String ss = row.get("ss");

		// When ss is "5" or "6" nothing is shown or stored, but messageDeal has already changed
		// the row.
		if (!ss.equals("5") && !ss.equals("6")) {
			// The post runs later on the UI thread and does not wait for the writes below. The UI
			// lists get the row even if storing it fails.
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					HiydApplication.circleThreeMemberPartVar.addOneMessageToCircleGroup(row);
					HiydApplication.groupChatVar.addDataSource(row);
				}
			});

			try {
				flag = Group_chat_cacheDao.write_receive(row, HiydApplication.context, GlobalVar.selfDd);
			} catch (Exception e) {
				flag = 0;
				e.printStackTrace();
			}

			try {
				flag2 = Group_chat_dataDao.save(row, HiydApplication.context);
			} catch (Exception e) {
				flag2 = 0;
				e.printStackTrace();
			}

			// Both writes must be non-zero. For example, write_receive returns 1 and save throws,
			// so flag2 is 0 and no interface update happens.
			if (flag == 0 || flag2 == 0) {
				return;
			}

			// This call is not posted to the main looper. It runs on whatever thread executes
			// run().
			HiydApplication.groupChatVar.updateCurrentGroupChatInterface(row);
		}
	}

	/**
	 * 添加一些字段, 如 fsjs -- 该条消息是否是自己发出去的
	 */
	private HashMap<String, String> messageDeal() {
		// Returns the same map it edits, not a copy.
		HashMap<String, String> row = message.get(0);
		String h = row.get("h");
		String m = row.get("j");

		// A missing h is only logged. The copies below still run, so groupNo ends up null.
		if (h == null) {
			LogUtil.loge(getClass().getName(), "messageDeal error");

		} else {
			// If the sender j equals the local id, the row is marked sent with status 1. Otherwise
			// it is marked received and takes its avatar from the user's p33 when isUserExist
			// finds the user.
			if (m.equals(GlobalVar.selfDd)) {
				row.put("fsjs", "1"); // 1:发送, 2:接收
				row.put("status", "1");
			} else {
				row.put("fsjs", "2"); // 1:发送, 2:接收
				Map<String, String> hr = UserInfoDao.isUserExist(m, HiydApplication.context,
						259200000L);
				if (hr != null)
					row.put("head", hr.get("p33"));
			}
		}

		// Copies p3, p1 and h into lastsj, nr and groupNo, and stamps the local id into both zrddh
		// and myddh.
		row.put("lastsj", row.get("p3"));
		row.put("zrddh", GlobalVar.selfDd);
		row.put("nr", row.get("p1"));
		row.put("groupNo", row.get("h"));
		row.put("myddh", GlobalVar.selfDd);

		return row;
	}

	/**
	 * Returns null when q6 is absent. f "12" uses q6 as h and m. f "3" or "5" prefixes f, so f "3"
	 * with q6 "100" gives "3100". Any other f leaves h untouched.
	 */
	private HashMap<String, String> HandleHeadInfo() {
		HashMap<String, String> row = message.get(0);
		String p6 = null, m = row.get("j"), h = null;
		p6 = row.get("q6");

		if (p6 == null) {
			return null;
		} else {
			row.put("q6", p6);
			String f = row.get("f");
			if ("12".equals(f)) {
				h = p6;
				row.put("h", h);
				row.put("m", h);
			} else if ("3".equals(f) || "5".equals(f)) {
				h = f + p6;
				row.put("h", h);
				row.put("m", h);
			}
			if (m.equals(GlobalVar.selfDd)) {
				row.put("fsjs", "1"); // 1:发送, 2:接收
				row.put("status", "1");
			} else {
				row.put("fsjs", "2"); // 1:发送, 2:接收
				Map<String, String> hr = UserInfoDao.isUserExist(m, HiydApplication.context,
						259200000L);
				if (hr != null)
					row.put("head", hr.get("p33"));
			}

			row.put("lastsj", row.get("p3"));
			row.put("zrddh", GlobalVar.selfDd);
			row.put("nr", row.get("p1"));
			row.put("groupNo", row.get("h"));
			row.put("myddh", GlobalVar.selfDd);
		}

		return row;
	}
}
