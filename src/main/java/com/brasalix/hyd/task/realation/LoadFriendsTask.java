/*
 * Loads the friend list page by page and saves each page to FriendsDao. The back handler drops the
 * first row of each result before saving. onResult starts another task with the next index when
 * exactly 38 rows arrive.
 */
package com.brasalix.hyd.task.realation;

import Net.IO.BackHandler;

import android.content.Context;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.FriendsDao;
import com.brasalix.hyd.packdata.Kk1_f9_Pack;
import com.brasalix.hyd.task.NonTask;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadFriendsTask extends NonTask {

	public LoadFriendsTask(String dd, String ssu, int ind, Context ct) {
		super(pack(dd, ssu, ind), 0);
		this.ct = ct;
		this.ind = ind;
		this.dd = dd;
		this.ssu = ssu;
		setBackHandlerFrist(true);
		setBackHandler(new BackHandler() {

			@Override
			public void doResultInBack(
					ArrayList<HashMap<String, String>> result) {
				if (result.isEmpty()) {
					return;
				}
				// The first row is removed before saving, so FriendsDao only receives the rows
				// after it.
				result.remove(0);
				FriendsDao.saveAll(result, ct);
			}
		});
	}

	@Override
	public void onResult(ArrayList<HashMap<String, String>> result) {
		int size = result.size();
		// A page of 38 rows is treated as full. Here ind 3 leads to a new task for index 4, and
		// any other size ends the chain.
		if (size == 38) {
			LoadFriendsTask lfit = new LoadFriendsTask(dd, ssu, ++ind, ct);
			lfit.exc();
		}
	}

	private Context ct;
	private int ind;
	private String dd;
	private String ssu;

	private static Parameter pack(String dd, String ssu, int ind) {
		// Only the page index varies between calls, and it is sent as "" + ind.
		return Kk1_f9_Pack.pack_lyinfo(dd, ssu, "123456", "" + ind);
	}

}
