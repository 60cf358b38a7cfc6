/*
 * Builds requests for the fresh-items list and for a venue: create, fetch info, change info, image
 * and album upload, album delete, send and remove. Builders for one venue put ydCode as the
 * header's target instead of the caller's dd. pack_deleteYd puts it in the sixth header slot
 * instead, and pack_send puts it in both.
 */
package com.brasalix.hyd.packdata;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.ProHead;

import java.util.HashMap;
import java.util.Map;

public class Kk1_f2_pack {
	/**
	 * 获取新鲜事
	 * 
	 */
	public static Parameter pack_getList(String bh, String dd, String ssu,
			String cco) {
		// cco goes in p1, and p2 is fixed at "1".
		Parameter p = new Parameter();
		p.put(new ProHead("1", "2", "1", dd, dd, "0", ssu));
		p.put("bh", bh);
		p.put("p1", cco);
		p.put("p2", "1");
		return p;
	}

	/**
	 * 创建新夜店
	 * 
	 */
	public static Parameter pack_addNewClub(String bh, String dd, String ssu,
			String name, String tel, String lon, String lat, String ad,
			String code, String fn) {
		// The seven venue fields map in order onto p1 to p7.
		Parameter p = new Parameter();
		p.put(new ProHead("1", "2", "9", dd, dd, "0", ssu));
		p.put("bh", bh);
		p.put("p1", name);
		p.put("p2", tel);
		p.put("p3", lon);
		p.put("p4", lat);
		p.put("p5", ad);
		p.put("p6", code);
		p.put("p7", fn);
		return p;
	}

	/**
	 * 拉取夜店信息
	 * 
	 */
	public static Parameter pack_getYdInfo(String bh, String dd, String ssu,
			String ydbh) {
		Parameter p = new Parameter();
		p.put(new ProHead("1", "2", "4", dd, dd, "0", ssu));
		p.put("bh", bh);
		// This is the only builder here that adds its body through addModen2Data, as a one-entry
		// map holding ydbh under p1, rather than with plain puts.
		Map<String, String> row = new HashMap<String, String>();
		row.put("p1", ydbh);
		p.addModen2Data(row);
		return p;
	}

	/**
	 * 上传图像
	 * 
	 */
	public static Parameter pack_uploadTx(String dd, String ssu, String bh,
			String fileName, String ydCode) {
		ProHead pv = new ProHead("1", "2", "13", dd, ydCode, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("p1", fileName);
		return param;
	}

	/**
	 * 添加新相册
	 * 
	 */
	public static Parameter pack_addXc(String dd, String ssu, String bh,
			String fileName, String ydCode) {
		ProHead pv = new ProHead("1", "2", "14", dd, ydCode, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("p1", fileName);
		return param;
	}

	/**
	 * 删除相册
	 * 
	 */
	public static Parameter pack_deleteXc(String dd, String ssu, String bh,
			String ydCode, String dir, String fn) {
		ProHead pv = new ProHead("1", "2", "15", dd, ydCode, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		// The file name goes in p1 and the directory in p2, the reverse of the argument order.
		param.put("p1", fn);
		param.put("p2", dir);
		return param;
	}

	/**
	 * 修改夜店资料
	 * 
	 */
	public static Parameter pack_changeInfo(String dd, String ssu, String bh,
			String name, String tell, String jd, String wd, String add,
			String dqbm, String act, String date, String ydCode) {
		// The date goes in p8; the header's third value "12" is shared with pack_send.
		ProHead pv = new ProHead("1", "2", "12", dd, ydCode, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("p1", name);
		param.put("p2", tell);
		param.put("p3", jd);
		param.put("p4", wd);
		param.put("p5", add);
		param.put("p6", dqbm);
		param.put("p7", act);
		param.put("p8", date);
		return param;
	}

	public static Parameter pack_send(String dd, String ssu, String bh,
			String context, String ydCode) {
		// ydCode fills both the header's target and sixth slot and is also sent as p4; p2 and p3
		// are fixed at "5" and "1".
		ProHead pv = new ProHead("1", "2", "12", dd, ydCode, ydCode, ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("p1", context);
		param.put("p2", "5");
		param.put("p3", "1");
		param.put("p4", ydCode);
		return param;
	}

	/**
	 * 移除夜店（解散夜店）
	 * 
	 */
	public static Parameter pack_deleteYd(String dd, String ssu, String bh,
			String ydCode) {
		// The header targets the caller's own dd, with ydCode in the sixth slot; ydCode is sent
		// again as gno.
		ProHead pv = new ProHead("1", "2", "18", dd, dd, ydCode, ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("B", "0");
		param.put("gno", ydCode);
		return param;
	}
}
