package com.brasalix.hyd.entity;

import com.brasalix.hyd.ui.activity.RemarkAndPraiseActivity;
import com.brasalix.hyd.util.SpecificStringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评论和赞：微博列表，每条微博(sno)的未读评论数和未读赞数
 */
public class RemarkAndPraisePartVar {
	private static RemarkAndPraisePartVar remarkAndPraisePartVar;

	public boolean hasnew;		// 有新的评论或赞，进入界面时从服务器加载
	public static ArrayList<HashMap<String, String>> blogs;
	public static RemarkAndPraiseActivity remarkAndPraiseActivity;

	private static HashMap<String, Integer> cmtUnread = new HashMap<String, Integer>();
	private static HashMap<String, Integer> topUnread = new HashMap<String, Integer>();

	private RemarkAndPraisePartVar() {
	}

	public static RemarkAndPraisePartVar getInstance() {
		if (remarkAndPraisePartVar == null) {
			remarkAndPraisePartVar = new RemarkAndPraisePartVar();
		}
		return remarkAndPraisePartVar;
	}

	/**
	 * 该微博的评论数bcc加1
	 */
	public static void addCmtNumByOne(String sno) {
		ArrayList<HashMap<String, String>> list = blogs;
		if (list == null || sno == null) {
			return;
		}
		for (HashMap<String, String> blog : list) {
			if (sno.equals(blog.get("sno"))) {
				blog.put("bcc", String.valueOf(SpecificStringUtil.getIntSafely(blog.get("bcc"), 0) + 1));
			}
		}
	}

	public void addCmtUnread(String sno, int n) {
		add(cmtUnread, sno, n);
		updateUI();
	}

	public void addTopUnread(String sno, int n) {
		add(topUnread, sno, n);
		updateUI();
	}

	/** 未读评论数，没有时为null */
	public static synchronized String getCmtUnread(String sno) {
		Integer n = cmtUnread.get(sno);
		return n == null ? null : n.toString();
	}

	/** 未读赞数，没有时为null */
	public static synchronized String getTopUnread(String sno) {
		Integer n = topUnread.get(sno);
		return n == null ? null : n.toString();
	}

	public static synchronized void clearCmtUnread(String sno) {
		cmtUnread.remove(sno);
	}

	public static void updateUI() {
		if (remarkAndPraiseActivity != null) {
			remarkAndPraiseActivity.updateUI();
		}
	}

	private static synchronized void add(HashMap<String, Integer> map, String sno, int n) {
		Integer old = map.get(sno);
		map.put(sno, (old == null ? 0 : old) + n);
	}
}
