/*
 * Handles the signal that a location code is missing from the local address library. Depending on
 * the action, it cuts the code down to its parent prefix, packs a child-list request with
 * Kk1_f23_Pack, and runs an AddCodeTask whose result callback is empty. Nothing is sent when the
 * code, GlobalVar.selfDd or GlobalVar.ssu is null.
 */
package com.brasalix.hyd.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f23_Pack;
import com.brasalix.hyd.task.AddCodeTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 本地地址库字符串没有找到，对应的广播
 */
public class LocationStrNotFoundBrodcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String code = intent.getStringExtra("code");
		if(code == null) {
			return;
		}

		final String selfDd = GlobalVar.selfDd;
		final String ssu = GlobalVar.ssu;

		if(selfDd == null || ssu == null) {
			return;
		}

		// The language argument is "2" when GlobalVar.language ends with "en" and "1" otherwise.
		String la = GlobalVar.language.endsWith("en") ? "2" : "1";

		Parameter pa;
		// For LOCATION_STR_NOT_FOUND_2, only five-character codes are handled; for example,
		// "12345" sends prefix "123" with level 2.
		if("LOCATION_STR_NOT_FOUND_2".equals(action)) {
			if(code.length() == 5) {
				pa = Kk1_f23_Pack.pack_getSecondlist(code.substring(0,3), la, selfDd, ssu, "123");
				AddCodeTask task=new AddCodeTask(context, pa, 2,code.substring(0,3)) {
					@Override
					public void onResult(ArrayList<HashMap<String, String>> result) {
					}
				};
				task.exc();
			}
		} else if("LOCATION_STR_NOT_FOUND_3".equals(action)) {
			// For LOCATION_STR_NOT_FOUND_3, only seven-character codes are handled; for example,
			// "1234567" sends prefix "12345" with level 3. Any other length or action sends
			// nothing.
			if(code.length() == 7) {
				pa = Kk1_f23_Pack.pack_getThirdlist(code.substring(0,5), la, selfDd, ssu, "321");
				AddCodeTask task=new AddCodeTask(context, pa, 3,code.substring(0,5)) {
					@Override
					public void onResult(ArrayList<HashMap<String, String>> result) {
					}
				};
				task.exc();
			}
		}
	}
}
