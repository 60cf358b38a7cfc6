package com.brasalix.hyd.entity;

import com.brasalix.hyd.ui.activity.FriendCircleActivity;
import com.brasalix.hyd.util.SpecificStringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 朋友圈（好友微博）数据
 */
public class FriendCirclePartVar {
	private static FriendCirclePartVar friendCirclePartVar;

	public static ArrayList<HashMap<String, String>> Blogs;	// 微博
	public static ArrayList<HashMap<String, String>> tops;	// 赞，带wbsno
	public static ArrayList<HashMap<String, String>> cmts;	// 评论，带wbsno
	public static FriendCircleActivity friendCircleActivity;

	private FriendCirclePartVar() {
	}

	public static FriendCirclePartVar getInstance() {
		if (friendCirclePartVar == null) {
			friendCirclePartVar = new FriendCirclePartVar();
		}
		return friendCirclePartVar;
	}

	/**
	 * 该微博的评论数bcc加1
	 */
	public static void addBlogByOne(String sno) {
		ArrayList<HashMap<String, String>> blogs = Blogs;
		if (blogs == null || sno == null) {
			return;
		}
		for (HashMap<String, String> blog : blogs) {
			if (sno.equals(blog.get("sno"))) {
				blog.put("bcc", String.valueOf(SpecificStringUtil.getIntSafely(blog.get("bcc"), 0) + 1));
			}
		}
	}

	/**
	 * 刷新朋友圈界面
	 */
	public void updateUI() {
		if (friendCircleActivity != null) {
			friendCircleActivity.updateUI();
		}
	}
}
