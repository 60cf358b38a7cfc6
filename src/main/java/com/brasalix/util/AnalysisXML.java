/*
 * Builds Kk5Ss14Bean objects from SAX events and hands them to a database thread once the document
 * ends. Each element whose name starts with "x" becomes a bean, unless a "top" or "cmt" section is
 * open; inside those sections it becomes a map collected into that section's list. Text is keyed
 * by the tag it follows, and "blog" text goes into the bean's blog map. At endDocument the beans
 * are flattened into separate blog, top and cmt lists, which are stored on
 * HiydApplication.friendCirclePartVar and passed to WbDao.savehywb.
 */
package com.brasalix.util;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Manager_RemarkAndPraiseWbDao;
import com.brasalix.hyd.dao.WbDao;
import com.brasalix.hyd.entity.FriendCirclePartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.Kk5Ss14Bean;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AnalysisXML extends DefaultHandler {

	Kk5Ss14Bean kk5Ss14Bean;
	HashMap<String, String> blog;
	ArrayList<HashMap<String, String>> tops;
	HashMap<String, String> top;
	ArrayList<HashMap<String, String>> cmts;
	HashMap<String, String> cmt;
	private String nodeName;
	private Map<String, String> map = null;
	private List<Kk5Ss14Bean> list = null;
	String currentTag = null;
	String currentValue = null;
	/**
	 * While either flag is set, an "x" element opens a top or cmt map instead of a new bean.
	 */
	private boolean isInTop = false;
	private boolean isInCmt = false;

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		list = new ArrayList<Kk5Ss14Bean>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// This check runs before the "top" and "cmt" checks below, and those names do not start
		// with "x", so a section's own tag never opens a map.
		if (qName.startsWith("x")) {
			if (!isInCmt && !isInTop) {
				kk5Ss14Bean = new Kk5Ss14Bean();
			}
			if (isInTop) {
				top = new HashMap<String, String>();
			}
			if (isInCmt) {
				cmt = new HashMap<String, String>();
			}
		}
		if (qName.equals("top")) {
			tops = new ArrayList<HashMap<String, String>>();
			isInTop = true;
		}
		if (qName.equals("cmt")) {
			cmts = new ArrayList<HashMap<String, String>>();
			isInCmt = true;
		}
		if (qName.equals("blog")) {
			blog = new HashMap<String, String>();
		}
		currentTag = qName;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// Text is dropped while no bean is open, for example after an outer "x" element has closed
		// and before the next one starts.
		if (currentTag != null && kk5Ss14Bean != null) {
			currentValue = new String(ch, start, length);
			if (isInTop && top != null && currentValue != null && !currentValue.trim().equals("")
					&& !currentValue.trim().equals("\n")) {
				top.put(currentTag, currentValue);
			}
			if (isInCmt && cmt != null && currentValue != null && !currentValue.trim().equals("")
					&& !currentValue.trim().equals("\n")) {
				cmt.put(currentTag, currentValue);
			}
			// Whenever a blog map is open, each recorded value also lands here, including values
			// recorded inside top or cmt.
			if (blog != null && currentValue != null && !currentValue.trim().equals("")
					&& !currentValue.trim().equals("\n")) {
				blog.put(currentTag, currentValue);
			}
			// Clearing the tag keeps only the first text chunk after a start tag; later chunks of
			// the same text, and text after a child closes, are ignored.
			currentTag = null;
			currentValue = null;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		// The section list is moved onto the current bean and the flag is cleared, so later "x"
		// elements create beans again.
		if (qName.equals("top")) {
			kk5Ss14Bean.setTop(tops);
			tops = null;
			isInTop = false;
		}
		if (qName.equals("cmt")) {
			kk5Ss14Bean.setCmt(cmts);
			cmts = null;
			isInCmt = false;
		}
		// Closing an "x" element outside any section finishes a bean; inside a section it appends
		// the current map to that section's list.
		if (qName.startsWith("x")) {
			if (!isInCmt && !isInTop) {
				list.add(kk5Ss14Bean);
				kk5Ss14Bean = null;
			}
			if (isInCmt) {
				cmts.add(cmt);
				cmt = null;
			}
			if (isInTop) {
				tops.add(top);
				top = null;
			}
		}
		if (qName.equals("blog")) {
			kk5Ss14Bean.setBlog(blog);
			blog = null;
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// The field is nulled right after this call, so the background task works only on the
		// reference passed in.
		saveToDatabse(list);
		list = null;

	}

	private void saveToDatabse(final List<Kk5Ss14Bean> list) {
		HiydApplication.database_threadpool.execute(new Runnable() {

			@Override
			public void run() {
				ArrayList<HashMap<String, String>> blogs = new ArrayList<HashMap<String, String>>();
				ArrayList<HashMap<String, String>> cmts = new ArrayList<HashMap<String, String>>();
				ArrayList<HashMap<String, String>> tops = new ArrayList<HashMap<String, String>>();
				// A bean without a blog map is skipped together with its top and cmt entries.
				for (Kk5Ss14Bean kk5Ss14Bean : list) {
					if (kk5Ss14Bean.getBlog() == null) {
						// Beans without a blog are skipped.
						continue;
					}
					String wbsno = kk5Ss14Bean.getBlog().get("sno");

					blogs.add(kk5Ss14Bean.getBlog());
					if (kk5Ss14Bean.getTop() != null) {
						for (HashMap<String, String> top : kk5Ss14Bean.getTop()) {
							// Each top and cmt map is tagged in place with its blog's "sno" so the
							// flat lists can be matched back to their blog.
							top.put("wbsno", wbsno);
							tops.add(top);
						}
					}
					if (kk5Ss14Bean.getCmt() != null) {
						for (HashMap<String, String> cmt : kk5Ss14Bean.getCmt()) {
							cmt.put("wbsno", wbsno);
							cmts.add(cmt);
						}
					}
				}
				// These lists replace whatever the shared friend-circle state held before and are
				// set before the save runs.
				HiydApplication.friendCirclePartVar.Blogs = blogs;
				HiydApplication.friendCirclePartVar.tops = tops;
				HiydApplication.friendCirclePartVar.cmts = cmts;
				LogUtil.loge("blogs ", Manager_RemarkAndPraiseWbDao.getByZrdd(GlobalVar.selfDd));
				WbDao.savehywb(blogs, GlobalVar.selfDd, GlobalVar.hiydapp);

			}
		});
	}

}
