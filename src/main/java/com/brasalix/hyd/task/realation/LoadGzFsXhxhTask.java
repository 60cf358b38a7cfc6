/*
 * Issues one request for the list chosen by type and saves the whole result to the matching DAO.
 * Unlike the paging tasks, no index is sent, no onResult re-queues the task and the first row is
 * not removed.
 */
package com.brasalix.hyd.task.realation;

import Net.IO.BackHandler;

import android.content.Context;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.AttentionDao;
import com.brasalix.hyd.dao.FansDao;
import com.brasalix.hyd.dao.XhXhDao;
import com.brasalix.hyd.packdata.Kk1_f19_Pack;
import com.brasalix.hyd.task.NonTask;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadGzFsXhxhTask extends NonTask {

	/**
	 * The three type values pick both the request in pack and the DAO in the back handler. Any
	 * unknown value falls to the XhXh request and XhXhDao.
	 */
	public static final int TPYE_GZ = 1;
	public static final int TPYE_FS = 2;
	public static final int TPYE_XHXH = 3;

	public LoadGzFsXhxhTask(String dd, String ssu, int type, Context context) {
		super(pack(dd, ssu, type), 1);
		setBackHandlerFrist(true);
		setBackHandler(new BackHandler() {
			@Override
			public void doResultInBack(
					ArrayList<HashMap<String, String>> result) {
				// type and context are the constructor parameters captured by the anonymous
				// handler. This switch mirrors pack, so the list requested and the DAO written
				// always agree.
				switch (type) {
				case TPYE_FS:
					FansDao.saveAll(result, context);
					break;
				case TPYE_GZ:
					AttentionDao.saveAll(result, context);
					break;
				default:
					XhXhDao.saveAll(result, context);
					break;
				}
			}
		});
	}

	private static Parameter pack(String dd, String ssu, int type) {
		switch (type) {
		case TPYE_GZ:
			return Kk1_f19_Pack.pack_getgz(dd, ssu, "12");
		case TPYE_FS:
			return Kk1_f19_Pack.pack_getfans(dd, ssu, "11");
		default:
			return Kk1_f19_Pack.pack_getXhxh(dd, ssu, "13");
		}
	}

}
