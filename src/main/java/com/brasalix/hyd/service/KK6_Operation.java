/*
 * When the first row's ss is "20", stores TimeUtil.addTimeToCurr of "mis" under "tim" and appends
 * the row to the forbidden-group list. Other ss values do nothing.
 */
package com.brasalix.hyd.service;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class KK6_Operation implements Runnable {

	// 变量定义
	private HashMap<String, String> hashMap;

	public KK6_Operation(ArrayList<HashMap<String, String>> message) {
		hashMap = message.get(0);
	}

	@Override
	public void run() {
		if (hashMap.get("ss").equals("20")) {
			forbidGroupDeal();
			HiydApplication.forbidGroupPartVar.getArrayList().add(hashMap);
		}
	}

	/**
	 * 处理解禁时间
	 */
	private void forbidGroupDeal() {
		String s_sj = hashMap.get("mis");
		s_sj = TimeUtil.addTimeToCurr(s_sj);
		hashMap.put("tim", s_sj);
	}

}
