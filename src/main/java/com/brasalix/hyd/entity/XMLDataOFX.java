package com.brasalix.hyd.entity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一个x的解析结果：头部，文章，热门，评论，微博
 */
public class XMLDataOFX {
	private HashMap<String, String> xHead = new HashMap<String, String>();
	private ArrayList<HashMap<String, String>> xArt = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> xTop = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> xCmt = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> xBlog = new HashMap<String, String>();

	public HashMap<String, String> getxHead() {
		return xHead;
	}

	public ArrayList<HashMap<String, String>> getxArt() {
		return xArt;
	}

	public ArrayList<HashMap<String, String>> getxTop() {
		return xTop;
	}

	public ArrayList<HashMap<String, String>> getxCmt() {
		return xCmt;
	}

	public HashMap<String, String> getxBlog() {
		return xBlog;
	}
}
