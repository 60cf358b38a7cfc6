/*
 * Handles kk=5 by logging, setting the per-account hywbNew flag to true and broadcasting hywb_new
 * so listeners can show a friend feed update. None of the row's fields affect the result.
 */
package com.brasalix.hyd.service;

import android.content.Context;
import android.content.Intent;

import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/****
* kk5好友微博有更新,请注意查看!!
*/
public class Back_kk5_operation extends Back_baseOperation {

	public Back_kk5_operation(ArrayList<HashMap<String, String>> m, Context c) {
		super(m, c);
	}

	@Override
	public void executeBackoperation() {
		LogUtil.logi("back_kk5", "好友微博更新啦,快去看看吧!!");
		
		HashMap<String, String> row = message.get(0);
		String f = row.get("f");
		String ss = row.get("ss");
		String j = row.get("j");
		String m = row.get("m");
		String ncode = row.get("m");
		
		LogUtil.logi("back_kk5", j+","+m+","+"");
		
		

		Setting.saveBoolean4dd(GlobalVar.selfDd, ct ,"hywbNew" , true);
		
		Intent i = new Intent("hywb_new");
		ct.sendBroadcast(i);

}
}
