/*
 * Runs after the base SAX handler has collected the x sections. It flattens them into blog, top
 * and cmt lists, tagging each top and cmt map with its blog's sno. It then publishes the blogs on
 * remarkAndPraisePartVar at once and hands all three lists to the database thread pool.
 */
package com.brasalix.util;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Manage_RemarkAndPraiseWbCmtDAO;
import com.brasalix.hyd.dao.Manage_RemarkAndPraiseWbTopDAO;
import com.brasalix.hyd.dao.Manager_RemarkAndPraiseWbDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.XMLDataOFX;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.SAXException;

/**
 * kk5 ss14（评论和赞）的解析：与AnalysisXML同样取每个x的blog/top/cmt，
 * top和cmt的每条加上所属微博的wbsno。
 * blogs立即放入remarkAndPraisePartVar（onResult前可用），再在数据库线程存入三张remark表。
 */
public class KK5SS14ContentHandler extends SAXPraserXML {

	@Override
	public void endDocument() throws SAXException {
		// The base handler finishes first, so getArrayList sees every x section.
		super.endDocument();
		final ArrayList<HashMap<String, String>> blogs = new ArrayList<HashMap<String, String>>();
		final ArrayList<HashMap<String, String>> tops = new ArrayList<HashMap<String, String>>();
		final ArrayList<HashMap<String, String>> cmts = new ArrayList<HashMap<String, String>>();
		for (XMLDataOFX x : getArrayList()) {
			HashMap<String, String> blog = x.getxBlog();
			// Sections without a blog are dropped along with their tops and comments, which would
			// have no wbsno.
			if (blog == null || blog.isEmpty()) {
				continue;
			}
			String wbsno = blog.get("sno");
			blogs.add(blog);
			for (HashMap<String, String> top : x.getxTop()) {
				top.put("wbsno", wbsno);
				tops.add(top);
			}
			for (HashMap<String, String> cmt : x.getxCmt()) {
				cmt.put("wbsno", wbsno);
				cmts.add(cmt);
			}
		}
		// Assigned even when the list is empty, so readers see an empty page.
		HiydApplication.remarkAndPraisePartVar.blogs = blogs;
		// 空页不覆盖本地已存的数据
		if (blogs.isEmpty()) {
			return;
		}
		// selfDd is read here, on the parsing thread, so the save uses the account that was
		// current at parse time even if it changes before the task runs.
		final String zrdd = GlobalVar.selfDd;
		HiydApplication.database_threadpool.execute(new Runnable() {
			@Override
			public void run() {
				// Blogs are saved first, then tops, then comments, one after another on the pool
				// thread.
				Manager_RemarkAndPraiseWbDao.save(blogs, zrdd);
				Manage_RemarkAndPraiseWbTopDAO.save(tops, zrdd);
				Manage_RemarkAndPraiseWbCmtDAO.save(cmts, zrdd);
			}
		});
	}
}
