/*
 * Sends a follow request for otherdd. When the server answers p1 "1", the follow is recorded
 * locally through AttentionDao. When xhxh is true, the request also carries q1=1 and otherdd is
 * added as a fan in XhXhDao. pack is static because it builds the Parameter inside the super call,
 * where no instance method can run yet.
 */
package com.brasalix.hyd.task;

import Net.IO.BackHandler;
import Net.IO.MTBaseTask;

import android.content.Context;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.AttentionDao;
import com.brasalix.hyd.dao.XhXhDao;
import com.brasalix.hyd.entity.ProHead;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AttendTask extends MTBaseTask {

	public AttendTask(final Context ct, String dd, String ssu,
			final String otherdd, final boolean xhxh) {
		super(pack(dd, ssu, otherdd, xhxh), 0);
		setBackHandler(new BackHandler() {
			@Override
			public void doResultInBack(ArrayList<HashMap<String, String>> result) {
				// A null or empty result leaves local data untouched.
				if (result == null || result.size() <= 0) {
					return;
				}
				String p1 = result.get(0).get("p1");
				// Comparing from the literal side keeps a missing p1 from throwing.
				if ("1".equals(p1)) {
					AttentionDao.addgz(otherdd, ct);
					if (xhxh)
						XhXhDao.addfans(otherdd, ct);
				}
			}

		});
	}

	private static Parameter pack(String dd, String ssu, String otherdd,
			boolean xhxh) {
		ProHead pv = new ProHead("1", "19", "2", dd, otherdd, "0", ssu);
		Parameter param = new Parameter();
		param.put(pv);
		if (xhxh) { // 需要同步互相关注的 传1
			param.put("q1", "1");
		}
		param.put("bh", "123");
		return param;
	}

	@Override
	public abstract void onResult(ArrayList<HashMap<String, String>> result);
}
