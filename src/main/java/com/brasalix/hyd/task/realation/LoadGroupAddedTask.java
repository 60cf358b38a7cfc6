/*
 * Loads the group-add records for f page by page and stores them one row at a time. The back
 * handler skips null or empty results, drops the first row, marks each remaining row as received
 * and saves it under dd. onResult repeats the request with the next index while pages of exactly
 * 38 rows keep arriving.
 */
package com.brasalix.hyd.task.realation;

import Net.IO.BackHandler;

import android.content.Context;

import com.brasalix.hyd.dao.GroupAddedDao;
import com.brasalix.hyd.packdata.Kk6_pack;
import com.brasalix.hyd.task.NonTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoadGroupAddedTask extends NonTask {


	@Override
	public void onResult(ArrayList<HashMap<String, String>> result) {
		if (result.size() == 38) {
			LoadGroupAddedTask loadgpadd = new LoadGroupAddedTask(ct, dd, ssu,
					f, ++ind);
			loadgpadd.exc();
		}
	}

	private int ind;
	private String dd;
	private String ssu;
	private String f;

	private Context ct;

	public LoadGroupAddedTask(Context ct, String dd, String ssu, String f,
			int ind) {
		super(Kk6_pack.pack_getGroupAdd(f, dd, ssu, "11", "" + ind),
				0);
		this.setBackHandlerFrist(true);
		this.dd = dd;
		this.ssu = ssu;
		this.f = f;
		this.ind = ind;
		this.ct = ct;
		this.setBackHandler(new BackHandler() {

			@Override
			public void doResultInBack(
					ArrayList<HashMap<String, String>> result) {
				if (result == null || result.isEmpty()) {
					return;
				}
				result.remove(0);
				for (Map<String, String> item : result) {
					// Each row is tagged with RECEIVE set to "1" before it is stored.
					// GroupAddedDao.save gets dd with every single row, unlike the saveAll calls
					// in the other tasks.
					item.put(GroupAddedDao.RECEIVE, "1");
					GroupAddedDao.save(item, ct, dd);
				}
			}
		});
	}
}
