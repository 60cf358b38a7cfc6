/*
 * Builds three requests for items identified by qkh: a paged list, content fetch and delete. Each
 * one addresses the caller's own dd.
 */
package com.brasalix.hyd.packdata;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.ProHead;

public class Kk1_f20_Pack {
	/**
	 * index goes in p1 and type in p2.
	 */
	public static Parameter pack_getQK(String dd, String ssu,String bh, String index, String type) {
		ProHead pv = new ProHead("1", "20", "7", dd, dd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("p1", index);
		param.put("p2", type);
		return param;
	}
	
	public static Parameter pack_getContent(String dd, String ssu,String bh, String qkh) {
		ProHead pv = new ProHead("1", "20", "4", dd, dd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("p1", qkh);
		return param;
	}
	
	/**
	 * Same body as pack_getContent; only the header's third value differs ("5" instead of "4").
	 */
	public static Parameter pack_delQk(String dd, String ssu,String bh, String qkh) {
		ProHead pv = new ProHead("1", "20", "5", dd, dd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("p1", qkh);
		return param;
	}
}
