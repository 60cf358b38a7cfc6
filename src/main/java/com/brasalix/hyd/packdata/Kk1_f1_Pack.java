/*
 * Builds account requests: SMS code, registration, login, profile changes, location upload, avatar
 * and album upload or delete, and sign-in. Each builds a ProHead, puts bh and its own fields, and
 * returns the Parameter. pack_modify_pwd and pack_modify_email reuse pack_modifyUserInfo and only
 * choose the item code in p1. The two registration builders put "0" in every identity slot of the
 * header, and login puts "0" as ssu.
 */
package com.brasalix.hyd.packdata;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.ProHead;

public class Kk1_f1_Pack {
	/** 发送短信验证码 */
	public static Parameter pack_regist(String p1, String bh) {
		// p2, p3, p4 and p6 are fixed, and p5 carries GlobalVar.VERSION_NAME.
		ProHead pv = new ProHead("1", "1", "1", "0", "0", "0", "0");
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("p1", p1);
		param.put("p2", "0");
		param.put("p3", "0");
		param.put("p4", "1");
		param.put("p5", GlobalVar.VERSION_NAME);
		param.put("p6", "1");
		return param;
	}

	/**
	 * @param equipment 手机号码或邮箱
	 * @param pwd
	 * @param name
	 * @param register_type 0为手机号码注册，1为邮箱注册
	 * @param bh
	 * @return
	 */
	public static Parameter pack_register(String equipment, String pwd,String name,String register_type,String bh) {
		// The phone number or email is sent as mac, the name as nik and the registration type as
		// uty, with B fixed at "0".
		ProHead pv = new ProHead("1", "1", "16", "0", "0", "0", "0");
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("B", "0");
		param.put("mac", equipment);
		param.put("pwd", pwd);
		param.put("nik", name);
		param.put("uty", register_type);
		return param;
	}
	
	/** 登录 */
	public static Parameter pack_login(String dd, String pwd, String bh) {
		// dd is both sender and target in the header and is sent again as p2.
		ProHead pv = new ProHead("1", "1", "2", dd, dd, "0", "0");
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("p1", "2");
		param.put("p2", dd);
		param.put("p3", pwd);
		// aty is added only when GlobalVar.isXiaomi is set.
		if(GlobalVar.isXiaomi){
			param.put("aty", "xiaomi");
		}
		param.put("p5", "1");
		param.put("p6", GlobalVar.VERSION_NAME);
		param.put("p7", "1");
		// Both coordinates are added only when lat > 0.0; a latitude of 0.0 or a negative one such
		// as -33.8 leaves out lat and lon together.
		if (GlobalVar.lat > 0.0) {
			param.put("lat", GlobalVar.lat + "");
			param.put("lon", GlobalVar.lon + "");
		}
		return param;
	}

	/** 上传地址 */
	public static Parameter pack_uploadLocation(String dd, String ssu,
			String sheng, String shi, String qu, String jie, String menpai,
			String street, String lon, String lat, String code, String bh) {
		// The nine address arguments map in order onto p1 to p9.
		ProHead pv = new ProHead("1", "1", "10", dd, dd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("p1", sheng);
		param.put("p2", shi);
		param.put("p3", qu);
		param.put("p4", jie);
		param.put("p5", menpai);
		param.put("p6", street);
		param.put("p7", lon);
		param.put("p8", lat);
		param.put("p9", code);
		return param;
	}

	/** 修改某项资料 */
	public static Parameter pack_modifyUserInfo(String dd, String ssu,
			String bh, String p1, String p2) {
		ProHead pv = new ProHead("1", "1", "3", dd, dd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("p1", p1);
		param.put("p2", p2);
		return param;
	}

	/** 修改密码 */
	public static Parameter pack_modify_pwd(String dd, String ssu, String bh,
			String pwd_new, String pwd_old) {
		// Item code "18" goes to p1 and the new password to p2; the old password is added
		// afterwards as p3.
		Parameter param = pack_modifyUserInfo(dd, ssu, bh, "18", pwd_new);
		param.put("p3", pwd_old);
		return param;
	}

	/** 修改联系方式 */
	public static Parameter pack_modify_email(String dd, String ssu,
			String bh, String emailnew) {
		// Item code "9" goes to p1, with the new contact value as p2.
		Parameter param = pack_modifyUserInfo(dd, ssu, bh, "9", emailnew);
		return param;
	}

	/** 更改隐私权限 */
	public static Parameter pack_modify_dslimit(String dd, String ssu,
			String bh, String p1) {
		ProHead pv = new ProHead("1", "1", "15", dd, dd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("p1", p1);
		return param;
	}

	/** 更改个人状态 */
	public static Parameter pack_modify_Status(String dd, String ssu,
			String bh, String p1) {
		ProHead pv = new ProHead("1", "1", "14", dd, dd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("p1", p1);
		return param;
	}

	/** 上传头像 */
	public static Parameter pack_uploadTx(String dd, String ssu, String bh,
			String fileName) {
		ProHead pv = new ProHead("1", "1", "13", dd, dd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		param.put("p1", fileName);
		return param;
	}

	/** 上传个人相册 */
	public static Parameter pack_uploadXc(String dd, String ssu, String bh,
			String fileName) {
		ProHead pv = new ProHead("1", "1", "5", dd, dd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		// p1 repeats the caller's dd, and the file name goes in p2.
		param.put("p1", dd);
		param.put("p2", fileName);
		return param;
	}

	/** 删除个人相册 */
	public static Parameter pack_deleteXc(String dd, String ssu, String bh,
			String dir, String fn) {
		ProHead pv = new ProHead("1", "1", "8", dd, dd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		param.put("bh", bh);
		// The file name goes in p1 and the directory in p2, the reverse of the argument order.
		param.put("p1", fn);
		param.put("p2", dir);
		return param;
	}

	/**
	 * 签到
	 * @param dd
	 * @param ssu
	 * @param bh
	 * @param on 点名的人数
	 */
	public static Parameter pack_qiandao(String dd, String ssu, String bh, String on) {
		Parameter param = new Parameter();
		// The count is sent under "on", with B fixed at "0".
		ProHead pv = new ProHead("1", "1", "18", dd, dd, "0", ssu);
		param.put(pv);
		param.put("bh", bh);
		param.put("on", on);
		param.put("B", "0");
		return param;
	}

	/**
	 * 查询本人签到状态
	 * @param dd
	 * @param ssu
	 * @param bh
	 */
	public static Parameter pack_qiandao_status(String dd, String ssu, String bh) {
		Parameter param = new Parameter();
		// Same header as pack_qiandao except for third value "19", and no count is sent.
		ProHead pv = new ProHead("1", "1", "19", dd, dd, "0", ssu);
		param.put(pv);
		param.put("bh", bh);
		param.put("B", "0");
		return param;
	}

}
