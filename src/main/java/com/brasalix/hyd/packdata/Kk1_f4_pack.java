package com.brasalix.hyd.packdata;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.ProHead;

public class Kk1_f4_pack {
	/**
	 * 获取未开放学校列表
	 * 
	 */
	public static Parameter pack_getList(String bh, String dd,
			String ssu, String cco) {
		Parameter p = new Parameter();
		p.put(new ProHead("1", "4", "1", dd, dd, "0", ssu));
		p.put("bh", bh);
		p.put("B", "0");
		// The page is "1" here (LoadSchoolListTask sets the page it asks for), and the region is passed as cco.
		p.put("ind", "1");
		p.put("cco", cco);
		return p;
	}

}
