/*
 * Builds request Parameters for feedback, report and service-mailbox messages. Each puts a ProHead
 * carrying sender, target and ssu, then bh and the message fields.
 */
package com.brasalix.hyd.packdata;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.ProHead;
import com.brasalix.hyd.util.LogUtil;

public class Kk1_f10_Pack {
	/** 文档反馈 */
	public static Parameter pack_advise(String dd, String ssu, String bh,
			String p1) {
		ProHead pv = new ProHead("1", "10", "1", dd, dd, "0", ssu);
		Parameter pa = new Parameter();
		pa.put(pv);
		pa.put("bh", bh);
		pa.put("p1", p1);
		return pa;
	}

	/** 给举报信箱发信 */
	public static Parameter pack_jb(String mydd, String ssu, String otherdd,
			String bh, String p1) {
		// The header targets otherdd, where pack_advise targets the caller's own dd.
		ProHead pv = new ProHead("1", "10", "2", mydd, otherdd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("p1", p1);
		return param;
	}
	
	/**
	 * 客服信箱
	 * @param m
	 * @param det
	 * @return
	 */
	public static Parameter pack_kfMessage(String m,String det) {
		// The sender and ssu come from GlobalVar rather than from arguments, and m is the target.
		// bh comes from LogUtil.getCurrentTimeMillis. q1 to q4 are copied from selfinfoHash keys
		// p3, p4, p2 and p33, so that map must be filled before this is called.
		ProHead pv = new ProHead("1", "10", "5", GlobalVar.selfDd, m,
				"0", GlobalVar.ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", LogUtil.getCurrentTimeMillis());
		param.put("q1", GlobalVar.selfinfoHash.get("p3"));
		param.put("q2", GlobalVar.selfinfoHash.get("p4"));
		param.put("q3", GlobalVar.selfinfoHash.get("p2"));
		param.put("q4", GlobalVar.selfinfoHash.get("p33"));
		param.put("B", "0");
		param.put("det", det);
	
		return param;
	}
}
