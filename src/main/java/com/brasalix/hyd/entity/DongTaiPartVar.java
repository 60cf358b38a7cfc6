package com.brasalix.hyd.entity;

import com.brasalix.hyd.common.GlobalExecute;
import com.brasalix.hyd.dao.Manage_CacheDao;
import com.brasalix.hyd.ui.activity.frament.DongtaiFrament;
import com.brasalix.hyd.util.SpecificStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 动态列表：每种动态一行{type, unread}，type 1 DDP，2 朋友圈，3 评论和赞。
 * 出现过的种类存在cache表，换用户后从表中恢复。列表只在主线程修改
 */
public class DongTaiPartVar {
	private static DongTaiPartVar dongTaiPartVar;

	public static List<HashMap<String, String>> dongTai_datasource = new ArrayList<HashMap<String, String>>();
	public static DongtaiFrament dongTaiFrgment;

	private static String loadedDd;	// dongTai_datasource所属的dd

	private DongTaiPartVar() {
	}

	public static DongTaiPartVar getInstance() {
		if (dongTaiPartVar == null) {
			dongTaiPartVar = new DongTaiPartVar();
		}
		return dongTaiPartVar;
	}

	/**
	 * 收到一条动态：该种类还没有行时加一行
	 */
	public void addDataSource(final HashMap<String, String> head) {
		GlobalExecute.MAIN_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				getRow(head.get("type"));
				updateUI();
			}
		});
	}

	/**
	 * 该种类的未读数加n
	 */
	public static void addUnreadNum(final String type, final int n) {
		GlobalExecute.MAIN_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> row = getRow(type);
				if (row != null) {
					row.put("unread", String.valueOf(SpecificStringUtil.getIntSafely(row.get("unread"), 0) + n));
				}
				refresh();
			}
		});
	}

	public static void setUnreadNum(final String type, final String num) {
		GlobalExecute.MAIN_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> row = getRow(type);
				if (row != null) {
					row.put("unread", num);
				}
				refresh();
			}
		});
	}

	public static void clearUnreadByType(String type) {
		setUnreadNum(type, "0");
	}

	/**
	 * 所有种类的未读数清零（退出登录）
	 */
	public void clearAllUnread() {
		GlobalExecute.MAIN_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				for (HashMap<String, String> row : dongTai_datasource) {
					row.put("unread", "0");
				}
				refresh();
			}
		});
	}

	/**
	 * 评论和赞的未读数，在主线程调用
	 */
	public int getRemarkAndPraiseUnreadNum() {
		checkDd();
		for (HashMap<String, String> row : dongTai_datasource) {
			if ("3".equals(row.get("type"))) {
				return SpecificStringUtil.getIntSafely(row.get("unread"), 0);
			}
		}
		return 0;
	}

	/**
	 * 所有种类的未读数之和，在主线程调用
	 */
	static int getAllUnreadNum() {
		checkDd();
		int num = 0;
		for (HashMap<String, String> row : dongTai_datasource) {
			num += SpecificStringUtil.getIntSafely(row.get("unread"), 0);
		}
		return num;
	}

	public void updateUI() {
		refresh();
	}

	private static void refresh() {
		if (dongTaiFrgment != null) {
			dongTaiFrgment.updateUI();
		}
	}

	/**
	 * 找该种类的行，没有时添加；type为null时返回null
	 */
	private static HashMap<String, String> getRow(String type) {
		checkDd();
		if (type == null) {
			return null;
		}
		for (HashMap<String, String> row : dongTai_datasource) {
			if (type.equals(row.get("type"))) {
				return row;
			}
		}
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("type", type);
		row.put("unread", "0");
		dongTai_datasource.add(row);
		return row;
	}

	/**
	 * 当前用户与列表所属用户不同时，从cache表重新读取出现过的种类
	 */
	private static void checkDd() {
		String dd = GlobalVar.selfDd;
		if (dd == null || dd.equals(loadedDd)) {
			return;
		}
		loadedDd = dd;
		dongTai_datasource.clear();
		// getAll新的在前，倒着读使先出现的种类在前
		ArrayList<HashMap<String, String>> caches = Manage_CacheDao.getAll();
		for (int i = caches.size() - 1; i >= 0; i--) {
			getRow(caches.get(i).get("type"));
		}
		refresh();
	}
}
