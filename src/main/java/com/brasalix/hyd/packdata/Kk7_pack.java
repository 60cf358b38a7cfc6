/*
 * Packs one section-7 request with a fixed f of "12", the global self values for identity, and bh
 * from LogUtil.getCurrentTimeMillis(); the index goes out as decimal text, e.g. 3 as "3".
 */
package com.brasalix.hyd.packdata;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.ProHead;
import com.brasalix.hyd.util.LogUtil;

public class Kk7_pack {
	/**
	 * 推荐用户，根据用户家所在 地推荐
	 */
	public static Parameter recommendationSS3(int index){
		Parameter parameter=new Parameter();
		parameter.put(new ProHead("7", "12", "3", GlobalVar.selfDd, GlobalVar.selfDd, "0", GlobalVar.ssu));
		parameter.put("bh", LogUtil.getCurrentTimeMillis());
		parameter.put("B", "0");
		parameter.put("ind", String.valueOf(index));
		return parameter;
	}
}
