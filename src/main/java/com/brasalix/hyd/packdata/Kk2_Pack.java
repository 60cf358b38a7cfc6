/*
 * Packs two section-2 requests: a user-message lookup over an array of ids, and a version report
 * carrying GlobalVar.VERSION_NAME. Both only build and return a Parameter.
 */
package com.brasalix.hyd.packdata;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.ProHead;

import java.util.HashMap;
import java.util.Map;

public class Kk2_Pack {

	public static Parameter pack_getUsersMsg(String dd, String ssu, String[] dds, String bh, String f) {
		Parameter rs = new Parameter();
		rs.put(new ProHead("2", f, "3", dd, dd, "0", ssu));
		rs.put("bh", bh);
		rs.setExtra(dds);
		// Each id becomes its own row keyed p1, so {"a","b"} yields two rows; an empty array
		// yields none.
		for (String v : dds) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("p1", v);
			rs.addModen2Data(m);
		}
		return rs;
	}

	public static Parameter pack_getVersion(String dd, String ssu,  String bh, String f) {
		Parameter rs = new Parameter();
		rs.put(new ProHead("2", f, "5", dd, dd, "0", ssu));
		rs.put("bh", bh);
		rs.put("B","0");
		rs.put("ver",GlobalVar.VERSION_NAME);
		return rs;
	}

}
