/*
 * Builds follow requests. Add and delete address otherdd, while the three queries address the
 * caller's own dd. Every builder sends only bh as its body, so the requests differ just in the
 * header's target and third value (2, 3, 5, 6, 7).
 */
package com.brasalix.hyd.packdata;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.ProHead;

public class Kk1_f19_Pack {
	
	/** 添加关注 */
	public static Parameter pack_addgz(String dd, String otherdd, String ssu,String bh) {
		ProHead pv = new ProHead("1", "19", "2", dd, otherdd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		return param;
	}
	
	/** 删除关注 */
	public static Parameter pack_deletegz(String dd, String otherdd, String ssu,String bh) {
		ProHead pv = new ProHead("1", "19", "3", dd, otherdd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		return param;
	}
	
	/** 关注情况 */
	public static Parameter pack_getgz(String dd, String ssu,String bh) {
		// The query builders take no other user; the header's sender and target are both dd.
		ProHead pv = new ProHead("1", "19", "5", dd, dd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		return param;
	}
	
	/** 粉丝情况 */
	public static Parameter pack_getfans(String dd, String ssu,String bh) {
		ProHead pv = new ProHead("1", "19", "6", dd, dd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		return param;
	}
	
	/** 互相喜欢情况 */
	public static Parameter pack_getXhxh(String dd, String ssu,String bh) {
		ProHead pv = new ProHead("1", "19", "7", dd, dd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		return param;
	}
	
}
