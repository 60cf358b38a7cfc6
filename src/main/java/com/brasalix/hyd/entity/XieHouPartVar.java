package com.brasalix.hyd.entity;

import android.content.Intent;

import com.brasalix.hyd.common.GlobalExecute;
import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Manage_yhxiehou;
import com.brasalix.hyd.ui.activity.XiehouActivity;
import com.brasalix.hyd.util.SpecificStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 邂逅列表：本人的三行{m, type, unread_num}，type 2 打赏，3 喜欢我，4 相互喜欢。
 * 列表只在主线程修改，未读总数显示在单聊列表的邂逅行
 */
public class XieHouPartVar {
	private static final String[] TYPES = { "2", "3", "4" };
	private static XieHouPartVar xieHouPartVar;

	private ArrayList<HashMap<String, String>> xieHouDataSource = new ArrayList<HashMap<String, String>>();
	private XiehouActivity xieHouActivity;

	private XieHouPartVar() {
	}

	public static XieHouPartVar getInstance() {
		if (xieHouPartVar == null) {
			xieHouPartVar = new XieHouPartVar();
		}
		return xieHouPartVar;
	}

	public List<HashMap<String, String>> getXieHouDataSource() {
		return xieHouDataSource;
	}

	public void setXieHouActivity(XiehouActivity xieHouActivity) {
		this.xieHouActivity = xieHouActivity;
	}

	/**
	 * 从yh_xiehou读取本人的未读数，没有的种类为0
	 */
	public void getXieHouDataSourceFromDataBase() {
		final String dd = GlobalVar.selfDd;
		final ArrayList<HashMap<String, String>> rows = new Manage_yhxiehou().select_XieHouData(dd);
		GlobalExecute.MAIN_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				xieHouDataSource.clear();
				for (String type : TYPES) {
					HashMap<String, String> row = new HashMap<String, String>();
					row.put("m", dd);
					row.put("type", type);
					row.put("unread_num", "0");
					for (HashMap<String, String> r : rows) {
						if (type.equals(r.get("type")) && r.get("unread_num") != null) {
							row.put("unread_num", r.get("unread_num"));
						}
					}
					xieHouDataSource.add(row);
				}
				changed();
				HiydApplication.singlechatpartVar.updateXiehouNum(String.valueOf(getAllUnreadNum()));
			}
		});
	}

	/** 收到打赏 */
	public void writeType2ToXiehou(String m) {
		write("2", m);
	}

	/** 有人喜欢我 */
	public void writeType3ToXiehou(String m) {
		write("3", m);
	}

	/** 相互喜欢 */
	public void writeType4ToXiehou(String m) {
		write("4", m);
	}

	public void deleteType2UnreadNum() {
		clear("2");
	}

	public void deleteType3UnreadNum() {
		clear("3");
	}

	public void deleteType4UnreadNum() {
		clear("4");
	}

	/**
	 * 该种类未读数加1：写库，改列表，单聊列表的邂逅行移到最前
	 */
	private void write(final String type, final String m) {
		new Manage_yhxiehou().addUnreadNum(m, type);
		GlobalExecute.MAIN_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> row = getRow(type);
				if (row != null) {
					row.put("unread_num", String.valueOf(SpecificStringUtil.getIntSafely(row.get("unread_num"), 0) + 1));
				}
				changed();
				HiydApplication.singlechatpartVar.addrowXiehouNum(m);
			}
		});
	}

	/**
	 * 该种类未读数置0（数据库由调用者更新）
	 */
	private void clear(final String type) {
		GlobalExecute.MAIN_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> row = getRow(type);
				if (row != null) {
					row.put("unread_num", "0");
				}
				changed();
				HiydApplication.singlechatpartVar.updateXiehouNum(String.valueOf(getAllUnreadNum()));
			}
		});
	}

	/** 三种未读数之和 */
	int getAllUnreadNum() {
		int num = 0;
		for (HashMap<String, String> row : xieHouDataSource) {
			num += SpecificStringUtil.getIntSafely(row.get("unread_num"), 0);
		}
		return num;
	}

	private HashMap<String, String> getRow(String type) {
		for (HashMap<String, String> row : xieHouDataSource) {
			if (type.equals(row.get("type"))) {
				return row;
			}
		}
		return null;
	}

	private void changed() {
		if (xieHouActivity != null) {
			xieHouActivity.updateAddXhUI();
		}
		GlobalVar.hiydapp.sendBroadcast(new Intent("brasalixSingelChat"));
	}
}
