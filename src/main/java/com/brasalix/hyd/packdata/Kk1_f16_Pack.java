/*
 * Builds blacklist requests. pack_add and pack_remove address the header to m and pass h as its
 * sixth value. The three list queries address the caller's own dd, put "0" in that slot and send
 * ind as p1.
 */
package com.brasalix.hyd.packdata;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.ProHead;

public class Kk1_f16_Pack {
	/** 加入黑名单 */
	public static Parameter pack_add(String bh, String dd, String ssu, String m,
			String item, String time, String h) {
		Parameter pa = new Parameter();
		// The entry goes in as p1 and the time as p2; pack_remove sends only the entry.
		pa.put(new ProHead("1", "16", "2", dd, m, h, ssu));
		pa.put("bh", bh);
		pa.put("p1", item);
		pa.put("p2", time);
		return pa;
	}

	/** 我所在的群黑名单 */
	public static Parameter pack_getMyBlackList(String bh, String dd,
			String ssu, String ind) {
		Parameter pa = new Parameter();
		pa.put(new ProHead("1", "16", "1", dd, dd, "0", ssu));
		pa.put("bh", bh);
		pa.put("p1", ind);
		return pa;
	}

	/** 删除黑名单人员 */
	public static Parameter pack_remove(String bh, String dd, String ssu,
			String m, String item, String h) {
		Parameter pa = new Parameter();
		pa.put(new ProHead("1", "16", "3", dd, m, h, ssu));
		pa.put("bh", bh);
		pa.put("p1", item);
		return pa;
	}
	
	/**
	 * Same body as pack_getMyBlackList; only the header's third value differs ("4" instead of
	 * "1").
	 */
	public static Parameter pack_getBlackList(String bh, String dd, String ssu,
			String ind) {
		Parameter pa = new Parameter();
		pa.put(new ProHead("1", "16", "4", dd, dd, "0", ssu));
		pa.put("bh", bh);
		pa.put("p1", ind);
		return pa;
	}

	/**
	 * Same shape again, with third header value "8".
	 */
	public static Parameter pack_getManagerGroup(String bh, String dd,
			String ssu, String ind) {
		Parameter pa = new Parameter();
		pa.put(new ProHead("1", "16", "8", dd, dd, "0", ssu));
		pa.put("bh", bh);
		pa.put("p1", ind);
		return pa;
	}

}
