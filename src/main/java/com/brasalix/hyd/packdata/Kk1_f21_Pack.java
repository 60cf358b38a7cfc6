/*
 * Builds the keyword fetch request: a header addressed to the caller's own dd, plus bh and B fixed
 * at "0".
 */
package com.brasalix.hyd.packdata;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.ProHead;

public class Kk1_f21_Pack {
	/** 拉取关键字信息 */
	public static Parameter pack_getKeywrods(String dd, String ssu, String bh) {
		Parameter pa = new Parameter();
		pa.put(new ProHead("1", "21", "9", dd, dd, "0", ssu));
		pa.put("bh", bh);
		pa.put("B", "0");
		return pa;
	}
}
