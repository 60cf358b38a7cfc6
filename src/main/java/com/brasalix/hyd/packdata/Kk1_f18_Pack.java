/*
 * Builds the nearby-users query. The caller's type fills the header's third slot instead of a
 * fixed value, ind is fixed at "1", and dqbm is sent as aco.
 */
package com.brasalix.hyd.packdata;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.ProHead;

/**
 * 查找附近用户
 *
 */
public class Kk1_f18_Pack {
	public static Parameter pack_findNaerUsers(String bh,String dd, String otherdd,
			String ssu,String lon,String lat,String sex,String type,String dqbm){
		ProHead pv = new ProHead("1", "18", type, dd, otherdd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("B", "0");
		param.put("ind", "1");
		param.put("lon", lon);
		param.put("lat", lat);
		param.put("aco", dqbm);
		param.put("sex", sex);
		return param;
	}
}
