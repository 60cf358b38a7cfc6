/*
 * Builds the group message load request: a header addressed to the caller's own dd, plus bh, B
 * fixed at "0", and gno.
 */
package com.brasalix.hyd.packdata;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.ProHead;

public class Kk1_f12_Pack {
	public static Parameter pack_loadMessage_group(String dd, String ssu,
			String bh, String gno) {
		Parameter p = new Parameter();
		p.put(new ProHead("1", "12", "7", dd, dd, "0", ssu));
		p.put("bh", bh);
		p.put("B", "0");
		p.put("gno", gno);
		return p;
	}

}
