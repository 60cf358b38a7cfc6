/*
 * Sends a group chat message and, when the result comes back, updates the stored message row
 * through Group_chat_dataDao.
 */
package com.brasalix.hyd.task;

import Net.IO.BackHandler;
import Net.IO.MTBaseTask;

import android.content.Context;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Group_chat_dataDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class GroupChatTask extends MTBaseTask {
	public GroupChatTask(final Context context, Parameter paa) {
		super(paa, 0);

        setBackHandler(new BackHandler() {

			@Override
			public void doResultInBack(
					ArrayList<HashMap<String, String>> result) {
				// The request data map is changed in place with the fsjs flag, own dd, status and
				// current times. These values reach storage only on the failure path, because on
				// success the server's first row is written instead.
				Map<String, String> temp = pa.getData();
				temp.put("fsjs", "1");
				temp.put("zrddh", GlobalVar.selfDd);
				temp.put("status", "0");
				temp.put("sj", TimeUtil.getCurrentTime());
				temp.put("p3", TimeUtil.getCurrentTime());
				if (result != null && !result.isEmpty()) {
					Map<String, String> map = result.get(0);
					// The server's p1 becomes the stored status. Storage errors are printed and
					// swallowed, so the handler never throws.
					map.put("status", map.get("p1"));

					try {
						Group_chat_dataDao.updateRow(map, context);	
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {

					try {
						// No result counts as a failed send: -1 replaces the status 0 set above.
						temp.put("status", "-1");
						Group_chat_dataDao.updateRow(temp, context);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		});
	}


}
