/*
 * Builds the location upload request and the three levels of region lists.
 * CircleModuleCachePartVar.getGcoByConLan calls pack_location with six-decimal coordinates and
 * language "1" or "2". The second- and third-level requests each take the code of the level above
 * (co1, co2) plus the language value lan. The country list takes no code.
 */
package com.brasalix.hyd.packdata;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.ProHead;

/**
 * 上传位置与获取三级地址   
 *
 *
 */
public class Kk1_f23_Pack {
	
	//上传位置
	public static Parameter pack_location(String longitude,String latitude,String language,String dd, String ssu, String bh){
		// The coordinates and language go under lon, lat and lan, with B fixed at "0".
		ProHead pv = new ProHead("1", "23", "1", dd, dd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("B", "0");
		param.put("lon", longitude);
		param.put("lat", latitude);
		param.put("lan", language);
		return param;
	}
	
	//获取国家列表
	public static Parameter pack_getCountrylist(String dd, String ssu, String bh){
		// Unlike the other list requests, this one sends no language value.
		ProHead pv = new ProHead("1", "23", "2", dd, dd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("B", "0");
		return param;
	}

	//获取第二级列表
	public static Parameter pack_getSecondlist(String firstgno,String language,String dd, String ssu, String bh){
		ProHead pv = new ProHead("1", "23", "3", dd, dd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("B", "0");
		param.put("co1", firstgno);
		param.put("lan", language);
		return param;
	}
	
	//获取第三级列表
	public static Parameter pack_getThirdlist(String secondgno,String language,String dd, String ssu, String bh){
		ProHead pv = new ProHead("1", "23", "4", dd, dd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("B", "0");
		param.put("co2", secondgno);
		param.put("lan", language);
		return param;
	}
	
	
}
