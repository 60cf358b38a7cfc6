/*
 * Builds two request parameter sets for protocol section 1, each with a header whose second and
 * third fields come from the caller's f and ss, plus flat key-value fields; nothing is sent or
 * stored here.
 */
package com.brasalix.hyd.packdata;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.ProHead;

public class Kk1_fx_pack {

	/**
	 * 1.1查找用户
	*/
public static Parameter pack_findUsers(String f,String bh, String dd, String ssu, String gno, String ss,String ph,long mis) {
	ProHead pv = new ProHead("1", f, ss, dd, dd, "0", ssu);
	Parameter param = new Parameter();
	param.put(pv);
	param.put("bh", bh);
	param.put("B", "0");
	param.put("ind", "1");
	param.put("gno", gno);
	// The long becomes its decimal text through concatenation, so 1500L goes out as "1500".
	param.put("mis", mis+"");
	// "sex" is only sent when f is neither "3" nor "5"
	if(!"3".equals(f) && !"5".equals(f)){
		param.put("sex", ph);
	}
	return param;
}

/**
 * 1.2加载消息列表
 */
public static Parameter pack_loadMessage_group(String f, String dd, String ssu, String bh,String gno,String ss) {
	Parameter p = new Parameter();
	p.put(new ProHead("1", f, ss, dd, dd, "0", ssu));
	p.put("bh", bh);
	p.put("B", "0");
	p.put("gno", gno);
	return p;
}
}
