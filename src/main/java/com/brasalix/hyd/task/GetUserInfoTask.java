/*
 * Requests info for the ids in dds and stores any non-empty answer through UserInfoDao. onResult
 * then hands the rows to subclasses through onUsersInfoResult.
 */
package com.brasalix.hyd.task;

import Net.IO.BackHandler;
import Net.IO.MTBaseTask;

import android.content.Context;

import com.brasalix.hyd.dao.UserInfoDao;
import com.brasalix.hyd.packdata.Kk2_Pack;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class GetUserInfoTask extends MTBaseTask {
	private Context ct;

	public GetUserInfoTask(String dd, String ssu, final String[] dds,
			final String f, Context ct) {
		super(Kk2_Pack.pack_getUsersMsg(dd, ssu, dds, "123", f), 0);
		this.ct = ct;
		setBackHandler(new BackHandler() {
			@Override
			public void doResultInBack(ArrayList<HashMap<String, String>> result) {
				if (result == null || result.isEmpty()) {
					return;
				}
				UserInfoDao.saveUsersInfo(GetUserInfoTask.this.ct, result);
			}
		});
	}

	@Override
	public void onResult(ArrayList<HashMap<String, String>> result) {
		// On an empty answer, falls back to the locally saved users for the ids kept as the
		// request's extra. A copy of the request data is put first, so the list still has one
		// leading row before the users. For example, two ids yield three rows, and one id yields
		// the two rows LoadSelfTask checks for.
		if (result.isEmpty()) {
			String[] dds = (String[]) pa.getExtra();
			ArrayList<HashMap<String, String>> users = UserInfoDao.getUsers(ct, dds);
			users.add(0, new HashMap<String, String>(pa.getData()));
			onUsersInfoResult(users);
		} else {
			onUsersInfoResult(result);
		}
	}

	public abstract void onUsersInfoResult(
			ArrayList<HashMap<String, String>> result);

}
