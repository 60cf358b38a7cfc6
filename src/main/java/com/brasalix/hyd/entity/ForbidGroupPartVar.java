package com.brasalix.hyd.entity;

import com.brasalix.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 被禁言的群：行有gno（或h），可有f，tim为解禁时间（无tim则一直禁言）
 */
public class ForbidGroupPartVar {
	private static ForbidGroupPartVar forbidGroupPartVar;
	private ArrayList<HashMap<String, String>> bans = new ArrayList<HashMap<String, String>>();

	private ForbidGroupPartVar() {
	}

	public static ForbidGroupPartVar getInstance() {
		if (forbidGroupPartVar == null) {
			forbidGroupPartVar = new ForbidGroupPartVar();
		}
		return forbidGroupPartVar;
	}

	public ArrayList<HashMap<String, String>> getArrayList() {
		return bans;
	}

	/**
	 * 服务器返回的被禁群列表；带mis(分钟)的行与长连接推送一样换算成tim
	 */
	public void setArrayList(ArrayList<HashMap<String, String>> list) {
		for (HashMap<String, String> row : list) {
			if (row.get("tim") == null && row.get("mis") != null) {
				row.put("tim", TimeUtil.addTimeToCurr(row.get("mis")));
			}
		}
		bans = list;
	}

	/**
	 * 该群现在是否禁言
	 */
	public boolean checkGroupIsForbided(String gno, String f) {
		ArrayList<HashMap<String, String>> list = bans;
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, String> row = list.get(i);
			String rowGno = row.get("gno") != null ? row.get("gno") : row.get("h");
			if (gno == null || !gno.equals(rowGno)) {
				continue;
			}
			String rowF = row.get("f");
			if (rowF != null && f != null && !rowF.equals(f)) {
				continue;
			}
			String tim = row.get("tim");
			if (tim == null || TimeUtil.getTime(tim) > System.currentTimeMillis()) {
				return true;
			}
		}
		return false;
	}
}
