package com.brasalix.hyd.entity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * kk5 ss14 回应中的一个x：微博，赞(top)列表，评论(cmt)列表
 */
public class Kk5Ss14Bean {
	private HashMap<String, String> blog;
	private ArrayList<HashMap<String, String>> top;
	private ArrayList<HashMap<String, String>> cmt;

	public HashMap<String, String> getBlog() {
		return blog;
	}

	public void setBlog(HashMap<String, String> blog) {
		this.blog = blog;
	}

	public ArrayList<HashMap<String, String>> getTop() {
		return top;
	}

	public void setTop(ArrayList<HashMap<String, String>> top) {
		this.top = top;
	}

	public ArrayList<HashMap<String, String>> getCmt() {
		return cmt;
	}

	public void setCmt(ArrayList<HashMap<String, String>> cmt) {
		this.cmt = cmt;
	}
}
