/*
 * Builds section-5 requests for posting, paging, deleting, commenting on and voting on posts, plus
 * related lookups. Each method fills a header whose third field follows the javadoc number and
 * adds the fixed bh "123" and B "0". It then adds either flat fields or one row per item via
 * addModen2Data. Nothing is sent here; UP and DOWN select the vote kind.
 */
package com.brasalix.hyd.packdata;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.ProHead;

import java.util.HashMap;
import java.util.Map;

public class Kk5_pack {

	/**
	 * 5.1发布微博
	 */
	public static Parameter send_weibo(String f, String h, String dd, String ssu, String title, String con,
			String fileName, String weiboId, String end) {
		Parameter p = new Parameter();

		p.put(new ProHead("5", f, "1", dd, "0", h, ssu));
		p.put("bh", "123");
		p.put("B", "0");
		// A null or empty id leaves sno out entirely.
		if (weiboId != null && !weiboId.equals("")) {
			p.put("sno", weiboId);
		}
		p.put("cap", title);
		p.put("det", con);
		p.put("fnm", fileName);
		// Any non-null end, even "0", packs end as "1"; only null omits it.
		if (end != null) {
			p.put("end", "1");
		}
		return p;
	}

	/**
	 * 5.5 上/下翻分组下面的公开微博
	 */
	public static Parameter getWeiboByGroup(String f, String h, String dd, String ssu, String index) {
		Parameter p = new Parameter();

		p.put(new ProHead("5", f, "5", dd, "0", h, ssu));
		p.put("bh", "123");
		p.put("B", "0");
		p.put("ind", index);
		return p;
	}

	/**
	 * 5.13 好友圈
	 */
	public static Parameter getFriendsWeibo(String f, String dd, String ssu, String index) {
		Parameter p = new Parameter();

		p.put(new ProHead("5", f, "13", dd, dd, "0", ssu));
		p.put("bh", "123");
		p.put("B", "0");
		p.put("ind", index);
		return p;
	}
	/**
	 * 5.6 获取指定点点号的所有公开微博信息
	 */
	public static Parameter getWeiboByDd(String f,String m, String dd, String ssu, String index) {
		Parameter p = new Parameter();

		// m fills the header's fifth field, where the other lookups use dd or "0".
		p.put(new ProHead("5", f, "6", dd, m, "0", ssu));
		p.put("bh", "123");
		p.put("B", "0");
		p.put("ind", index);
		return p;
	}
	/**
	 * 5.7 删除自己的微博
	 */
	public static Parameter deleteMyWb(String f, String dd, String ssu, String[] snos) {
		Parameter p = new Parameter();

		p.put(new ProHead("5", f, "7", dd, "0", "0", ssu));
		p.put("bh", "123");
		p.put("B", "0");
		// One row per id: an empty array packs no rows, and a null array throws
		// NullPointerException from the loop.
		for (String sno : snos) {
			Map<String, String> xx = new HashMap<String, String>();
			xx.put("sno", sno);
			p.addModen2Data(xx);
		}
		return p;
	}
	public static final int UP = 1;
	public static final int DOWN = 2; 
	/**
	 * 5.9 微博评论（只能自己的好友或自己可以对自己的好友微博评论）
	 */

	public static Parameter plWb(String f, String dd, String ssu, String sno, String nr, String to) {
		Parameter p = new Parameter();

		p.put(new ProHead("5", f, "9", dd, "0", "0", ssu));
		p.put("bh", "123");
		p.put("B", "0");
		p.put("sno", sno);
		p.put("det", nr);
		if(to != null){
			p.put("to", to);
		}
		return p;
	}

	/**
	 * 5.10 微博指定条数评论
	 */
	public static Parameter getPls(String f, String dd, String ssu, String[] snos, String ind) {
		Parameter p = new Parameter();

		p.put(new ProHead("5", f, "10", dd, "0", "0", ssu));
		p.put("bh", "123");
		p.put("B", "0");
		for (String sno : snos) {
			Map<String, String> xx = new HashMap<String, String>();
			xx.put("sno", sno);
			// Every row gets the same ind, e.g. ids {"7","9"} with ind "2" give rows (7,2) and
			// (9,2).
			xx.put("ind", ind);
			p.addModen2Data(xx);
		}
		return p;
	}

	/**
	 * 5.11 顶一下/踩一下
	 */
	public static Parameter UpOrDown(String f, String dd, String ssu, String sno, int upOrDow) {
		Parameter p = new Parameter();

		p.put(new ProHead("5", f, "11", dd, "0", "0", ssu));
		p.put("bh", "123");
		p.put("B", "0");
		p.put("sno", sno);
		// Any value other than UP, including DOWN or 0, packs a down vote.
		if(UP == upOrDow){
			p.put("up", "1");
		}else{
			p.put("down", "1");
		}
		return p;
	}
	
	/**
	 * 5.12 查看顶的人的具体信息(传返微博打点号 ind，及sno 号指明查看)
	 */
	public static Parameter getUpMembers(String f, String dd, String ssu,int index, String sno) {
		Parameter p = new Parameter();
		p.put(new ProHead("5", f, "12", dd, "0", "0", ssu));
		p.put("bh", "123");
		p.put("B", "0");
		// sno and the index go in a single row, unlike the flat ind used by the paging requests.
		HashMap<String, String> row = new HashMap<String,String>();
		row.put("sno", sno);
		row.put("ind", index+"");
		p.addModen2Data(row);
		return p;
	}

	/**
	 * 5.14 获取指定点点号的所有备注和赞美值
	 */
	public static Parameter getRemarkAndPraise(String f, String dd, String ssu,int index) {
		Parameter p = new Parameter();

		p.put(new ProHead("5", f, "14", dd, "0", "0", ssu));
		p.put("bh", "123");
		p.put("B", "0");
		// The index is sent as decimal text, so 20 becomes "20".
		p.put("ind", index+"");
		return p;
	}
}
