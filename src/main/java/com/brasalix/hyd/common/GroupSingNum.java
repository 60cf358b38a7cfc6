package com.brasalix.hyd.common;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.dao.Group_chat_cacheDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.util.SpecificStringUtil;

import java.util.HashMap;

/**
 * 每个群未读的签到数，对应表singNum(dd, gno, num)，换用户时从表中读取
 */
public class GroupSingNum {
	private static GroupSingNum groupSingNum;

	private HashMap<String, Integer> nums = new HashMap<String, Integer>();
	private String dd;	// nums所属的dd

	private GroupSingNum() {
	}

	public static GroupSingNum getInstance() {
		if (groupSingNum == null) {
			groupSingNum = new GroupSingNum();
		}
		return groupSingNum;
	}

	public synchronized int getNumByGno(String gno) {
		load();
		Integer num = nums.get(gno);
		return num == null ? 0 : num;
	}

	/** 清空所有群的数目（数据库由调用者清） */
	public synchronized void clean() {
		load();
		nums.clear();
	}

	/** 该群的数目置0（数据库由调用者更新） */
	public synchronized void clean(String gno) {
		load();
		nums.put(gno, 0);
	}

	/**
	 * 收到一条签到：该群数目加1，写入singNum（没有该行时插入）
	 */
	public synchronized void addOne(final String gno) {
		load();
		final int num = getNumByGno(gno) + 1;
		nums.put(gno, num);
		final String self = dd;
		HiydApplication.database_threadpool.execute(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = HiydApplication.WriteDB;
				ContentValues values = new ContentValues();
				values.put("num", num);
				String[] args = { self, gno };
				synchronized (db) {
					if (db.update("singNum", values, "dd=? and gno=?", args) == 0) {
						values.put("dd", self);
						values.put("gno", gno);
						db.insert("singNum", null, values);
					}
				}
			}
		});
	}

	private void load() {
		String self = GlobalVar.selfDd;
		if (self == null || self.equals(dd)) {
			return;
		}
		dd = self;
		nums.clear();
		for (HashMap<String, String> row : Group_chat_cacheDao.getSingnumBydd(self, HiydApplication.context)) {
			nums.put(row.get("gno"), SpecificStringUtil.getIntSafely(row.get("num"), 0));
		}
	}
}
