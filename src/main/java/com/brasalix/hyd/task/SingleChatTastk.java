/*
 * Sends a one-to-one chat message, either with send type 0 or with a file path, and updates the
 * stored message through Manage_msglydl when the result arrives. Both constructors install the
 * same handler logic. The request data map is stamped with fsjs, status 0 and p3 set to the
 * current time. The server's first row is then stored with its p1 as status. On an empty result,
 * the stamped request data is stored with status -1 and an error is logged instead.
 */
package com.brasalix.hyd.task;

import Net.IO.BackHandler;
import Net.IO.MTBaseTask;

import android.content.Context;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Manage_msglydl;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class SingleChatTastk extends MTBaseTask {
	/**
	 * Field initializers run after super returns, so m_msglydl is set before either constructor
	 * installs its handler.
	 */
	Manage_msglydl m_msglydl = new Manage_msglydl();
    public SingleChatTastk(final Context context, Parameter pa) {
		super(pa, 0);
		setBackHandler(new BackHandler() {

			@Override
			public void doResultInBack(
					ArrayList<HashMap<String, String>> result) {
				Map<String, String> temp = SingleChatTastk.this.pa.getData();
				temp.put("j", temp.get("j"));
				temp.put("fsjs", "1");			
				temp.put("status", "0");
				temp.put("p3", TimeUtil.getCurrentTime());
				// On success the stamped request map is not stored; only the server row is
				// written.
				if (result != null && !result.isEmpty()) {
					Map<String, String> map = result.get(0);
					map.put("status", map.get("p1"));
						m_msglydl.updateonemessage(map);
				} else {
					temp.put("status", "-1");
					m_msglydl.updateonemessage(temp);
					LogUtil.loge(getClass().getName(), "SingleChatTastk--//\u6ca1\u6709\u8fd4\u56de\u7ed3\u679c \u8bf4\u660e\u53d1\u9001\u5931\u8d25");
				
				}
			}
		});
	}
    
    public SingleChatTastk(final Context context, Parameter pa,
			String filepath) {
		super(pa, filepath);
		setBackHandler(new BackHandler() {

			@Override
			public void doResultInBack(
					ArrayList<HashMap<String, String>> result) {
				Map<String, String> temp = SingleChatTastk.this.pa.getData();
				temp.put("j", temp.get("j"));
				temp.put("fsjs", "1");
				temp.put("status", "0");
				temp.put("p3", TimeUtil.getCurrentTime());
				if (result != null && !result.isEmpty()) {
					Map<String, String> map = result.get(0);
					map.put("status", map.get("p1"));
						m_msglydl.updateonemessage(map);
				} else {
					// Same failure path as the first constructor: -1 replaces the status 0 set
					// above.
					temp.put("status", "-1");
					m_msglydl.updateonemessage(temp);
					LogUtil.loge(getClass().getName(), "SingleChatTastk--//\u6ca1\u6709\u8fd4\u56de\u7ed3\u679c \u8bf4\u660e\u53d1\u9001\u5931\u8d25");
				}
			}
		});
	}
    
    
    @Override
    public abstract void onResult(ArrayList<HashMap<String, String>> result);
}
