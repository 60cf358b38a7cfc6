/*
 * Sends a Kk1_f16_Pack add request for m_dd. When the first result row has p1 equal to "1", m_dd
 * is saved to the phone through MyBlackListDao. A null or empty result saves nothing, and
 * subclasses still supply the result callback.
 */
package com.brasalix.hyd.task;

import Net.IO.BackHandler;
import Net.IO.Conn_MTBaseTask;
import Net.IO.MTBaseTask;

import com.brasalix.hyd.dao.MyBlackListDao;
import com.brasalix.hyd.packdata.Kk1_f16_Pack;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AddBlackListTask extends MTBaseTask {
	public AddBlackListTask(String dd, String ssu, final String m_dd) {
		super(Kk1_f16_Pack.pack_add("11", dd, ssu, m_dd, "1", "0", "0"), 0);
		setBackHandler(new BackHandler() {
			@Override
			public void doResultInBack(ArrayList<HashMap<String, String>> res) {
				if (res != null && res.size() > 0) {
					if (res.get(0).get("p1").equals("1")) {
						// 添加成功
						// 保存到手机
						MyBlackListDao.save(m_dd, Conn_MTBaseTask.getApplication());
					}
				}
			}

		});

	}
}
