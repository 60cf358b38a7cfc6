package com.brasalix.hyd.packdata;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.ProHead;

public class Kk1_f9_Pack {
	/** 
	* 1.31导游留言信息
	* @param "dd" 
	* @param "ssu" 
	* @param "bh" 
	* @param "p1" 
	 */
	public static Parameter pack_lyinfo(String dd, String ssu, String bh, String p1) {
		// dd fills both the fourth and fifth header slots here; pack_delly instead passes otherdd
		// in the fifth slot.
		ProHead pv = new ProHead("1", "9", "1", dd, dd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("p1", p1);
		return param;
	}
	/** 
	* 1.32删除远小助手信息
	* @param "dd" 
	* @param "otherdd" 
	* @param "ssu" 设备标识码
	* @param "bh" 
	*/
	public static Parameter pack_delly(String dd,String otherdd, String ssu, String bh) {
		ProHead pv = new ProHead("1", "9", "3", dd, otherdd, "0", ssu);
		Parameter parameter = new Parameter();
		parameter.put(pv);
		parameter.put("bh", bh);
		return parameter;
	}


}
