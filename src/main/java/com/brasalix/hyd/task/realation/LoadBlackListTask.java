/*
 * Fetches one page of a list chosen by type and stores its rows locally, then fetches the next
 * page whenever the current one came back full. The constructor builds the request through the
 * static pack and installs a back handler that drops the first row and picks the DAO by type.
 * onResult checks the row count, and a count of exactly 38 starts a fresh task with the next
 * index, so paging continues until a shorter page arrives.
 */
package com.brasalix.hyd.task.realation;

import Net.IO.BackHandler;

import android.content.Context;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.BlackListDao;
import com.brasalix.hyd.dao.MyBlackListDao;
import com.brasalix.hyd.packdata.Kk1_f16_Pack;
import com.brasalix.hyd.task.NonTask;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadBlackListTask extends NonTask {
	/**
	 * WLH makes pack call pack_getMyBlackList and LHW makes it call pack_getBlackList. Any other
	 * value, GLDQ included, makes it call pack_getManagerGroup. The results for those other types
	 * still go to MyBlackListDao.
	 */
	public static final int WLH = 1;

	public static final int LHW = 2;
	public static final int GLDQ = 3;
	private int type;
	private Context context;
	private int ind;
	private String dd;
	private String ssu;

	public LoadBlackListTask(String dd, String ssu, int type, int ind,
			Context ct) {
		// pack is static because an argument to super cannot read instance fields, which are only
		// assigned afterwards.
		super(pack(dd, ssu, ind, type), 0);
		this.dd = dd;
		this.ssu = ssu;
		this.context = ct;
		this.ind = ind;
		this.type = type;
		setBackHandlerFrist(true);
		setBackHandler(new BackHandler() {

			@Override
			public void doResultInBack(
					ArrayList<HashMap<String, String>> result) {
				if (result == null || result.isEmpty()) {
					return;
				}
				// The first row is dropped; who blocked me goes to BlackListDao, the rest to MyBlackListDao.
				result.remove(0);
				if (LoadBlackListTask.this.type == LHW) {
					BlackListDao.saveAll(result, context);
				} else {
					MyBlackListDao.saveAll(result, context);
				}
			}
		});
	}

	@Override
	public void onResult(ArrayList<HashMap<String, String>> result) {
		int size = result.size();
		// ++ind also changes this task's own field. For example, ind 1 passes 2 to the next task,
		// which asks for page 2 with the same dd, ssu, type and context.
		if (size == 38) {
			LoadBlackListTask lbt = new LoadBlackListTask(dd, ssu, type,
					++ind, context);
			lbt.exc();
		}

	}

	/**
	 * The page index is sent as a decimal string built by "" + ind.
	 */
	private static Parameter pack(String dd, String ssu, int ind, int type) {
		return type == WLH ? Kk1_f16_Pack.pack_getMyBlackList("111", dd, ssu,
				"" + ind) : (type == LHW ? Kk1_f16_Pack.pack_getBlackList(
				"123", dd, ssu, "" + ind) : Kk1_f16_Pack.pack_getManagerGroup(
				"11", dd, ssu, "" + ind));
	}

}
