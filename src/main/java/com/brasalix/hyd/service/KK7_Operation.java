/*
 * Handles a message whose first row is a head and whose later rows are per-user entries. run
 * classifies the head with getCorrespondType. Type 1 posts the head to the feed UI, caches it,
 * merges the head into each later row, saves that row and posts it to the ddp UI. Type 2 is only
 * posted to the feed UI. Type 3 and -1 are just logged.
 */
package com.brasalix.hyd.service;

import android.os.Handler;
import android.os.Looper;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Manage_CacheDao;
import com.brasalix.hyd.dao.Manage_YhDdpDAO;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class KK7_Operation implements Runnable {

	// 变量定义
	private HashMap<String, String> head;
	protected ArrayList<HashMap<String, String>> message;

	public KK7_Operation(ArrayList<HashMap<String, String>> message) {
		this.message = message;
		LogUtil.logw(getClass().getName(), "received server ddp message");
	}

	@Override
	public void run() {
		LogUtil.loge("new come", "");
		head = message.get(0);
		int type = getCorrespondType(head);
		if (type == -1) {
			LogUtil.loge(getClass().getName(), "type Exception");
		} else if (type == 1) {// 更新ddpPart
			head.put("type", "" + type);
			LogUtil.ergodicHashMap("KK7", head);
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					HiydApplication.dongTaiPartVar.addDataSource(head);
				}
			});

			// A cache failure is only logged. The per-row work below still runs.
			try {
				Manage_CacheDao.save(head);
			} catch (Exception e) {
				LogUtil.loge(getClass().getName(), e.getMessage());
			}

			// 处理其余各行
			try {
				ArrayList<HashMap<String, String>> rrs = HandleHeadInfo();
				// The try covers the whole loop, so one failing save skips every remaining row.
				for (final HashMap<String, String> h : rrs) {
					Manage_YhDdpDAO.save(h);
					// 更新界面
					new Handler(Looper.getMainLooper()).post(new Runnable() {

						@Override
						public void run() {
							HiydApplication.ddpPartVar.writeOneDdpMessageOfUser(h);
						}
					});
				}
			} catch (Exception e) {
				LogUtil.loge(getClass().getName(), e.getMessage());
			}
		} else if (type == 2) {// 更新DongTaiPart
			head.put("type", "" + type);
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					HiydApplication.dongTaiPartVar.addDataSource(head);
				}
			});
		} else {
			LogUtil.loge(getClass().getName(), "类型出错");
		}
	}

	private ArrayList<HashMap<String, String>> HandleHeadInfo() {
		// Starts at index 1 to skip the head. With a single-element message the result is empty.
		ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>(message.size() - 1);
		for (int i = 1; i < message.size(); i++) {
			HashMap<String, String> tmp = message.get(i);
			// Head values overwrite matching keys in each row, including the "type" just set to
			// "1".
			tmp.putAll(head);
			rs.add(tmp);
		}
		return rs;
	}

	/**
	 * @return 返回新插入的该消息对应的 type 1:ddp, 2:动态, 3:kk5 消息, 无法识别时为 -1
	 */
	public static int getCorrespondType(HashMap<String, String> head) {
		int type = -1;
		String kk = head.get("kk");
		String ss = head.get("ss");
		// kk/ss pairs map as: 7/1 gives 1, 7/2 and 7/3 give 2, and 5/1, 5/3, 5/9 and 5/11 give 3.
		// Any other pair gives -1.
		if (ss == null || kk == null || "".equals(ss) || "".equals(kk)) {
			type = -1;
		} else if (ss.equals("1") && kk.equals("7")) {
			// 1+7 Ddp
			type = 1;
		} else if ((ss.equals("3") && kk.equals("7")) || kk.equals("7") && ss.equals("2")) {
			// 3+7, 2+7
			type = 2;
		} else if (ss.equals("1") && kk.equals("5")) {
			// 1+5 动态
			type = 3;
		} else if (ss.equals("3") && kk.equals("5")) {
			// 3+5 转贴
			head.put("ss", "1");
			// ss is rewritten before return, even though run does not handle type 3.
			type = 3;
		} else if ("9".equals(ss) && "5".equals(kk)) {
			type = 3;
		} else if ("11".equals(ss) && "5".equals(kk)) {
			head.put("ss", "9");
			type = 3;
		}
		return type;
	}
}
