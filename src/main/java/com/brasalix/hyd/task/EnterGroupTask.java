/*
 * Sends a group-join request and, on any non-empty reply, records the group as received through
 * GroupAddedDao in a background handler, while onResult does nothing.
 */
package com.brasalix.hyd.task;

import Net.IO.BackHandler;
import Net.IO.MTBaseTask;

import android.content.Context;

import com.brasalix.hyd.dao.GroupAddedDao;
import com.brasalix.hyd.packdata.Kk6_pack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: EnterGroupTask
 * @Description: 申请进群
 */
public class EnterGroupTask extends MTBaseTask {

	public EnterGroupTask(final Context ct, String f, final String dd, String ssu,
			String cco, String gbh, String gty, String gname, String gco,
			String on) {
		// The fourth packed field is fixed to "123" rather than taken from a parameter.
		super(Kk6_pack.pack_enterGroup(f, dd, ssu, "123", cco, gbh, gty, gname,
				gco, on), 0);
		setBackHandler(new BackHandler() {
			@Override
			public void doResultInBack(ArrayList<HashMap<String, String>> result) {
				// 没有回应(连不上服务器)时不算已入群
				if (result.isEmpty()) {
					return;
				}
				((Map) pa.getModel2Data().get(0)).put(GroupAddedDao.RECEIVE, "1");
				GroupAddedDao
				        .save((Map) pa.getModel2Data().get(0), ct, dd);
			}
		});
	}

	/**
	 * Left empty because all result handling happens in doResultInBack.
	 */
	@Override
	public void onResult(ArrayList<HashMap<String, String>> result) {
		// 能走到这里就不用判断
	}

}
