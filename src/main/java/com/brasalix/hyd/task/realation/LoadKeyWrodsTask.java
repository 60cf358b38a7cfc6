/*
 * Requests the keyword list once and saves it to KeywrodsDao after dropping the first row. Null or
 * empty results are ignored.
 */
package com.brasalix.hyd.task.realation;

import Net.IO.BackHandler;

import android.content.Context;

import com.brasalix.hyd.dao.KeywrodsDao;
import com.brasalix.hyd.packdata.Kk1_f21_Pack;
import com.brasalix.hyd.task.NonTask;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadKeyWrodsTask extends NonTask {

	/**
	 * No page index is taken and onResult is not overridden, so only one request is made.
	 */
	public LoadKeyWrodsTask(String dd, String ssu, Context context) {
		super(Kk1_f21_Pack.pack_getKeywrods(dd, ssu, "122"), 0);
		setBackHandlerFrist(true);
		setBackHandler(new BackHandler() {

			@Override
			public void doResultInBack(
					ArrayList<HashMap<String, String>> rs) {
				if (rs == null || rs.isEmpty()) {
					return;
				}
				rs.remove(0);
				KeywrodsDao.saveAll(rs, context);
			}
		});
	}
}
