/*
 * Packs a group message for section 4 and, on the shared thread pool, writes a local copy to the
 * group chat cache and the group chat data store. The copy is taken on the caller's thread right
 * after packing, with sender flags and two timestamps added. The packet is returned without
 * waiting for either write.
 */
package com.brasalix.hyd.packdata;

import android.content.Context;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Group_chat_cacheDao;
import com.brasalix.hyd.dao.Group_chat_dataDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.ProHead;
import com.brasalix.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class Kk4_pack {

	/**
	 * 4.1发送群消息（文字，语音，图片）
	 */
	public static Parameter pack_sendTextMsg(final Context ct, String dd, String ssu,String bh,
			final String h, String f, String nr,String q1, String q2, 
			String q3, String q4, String q5, String q6, String q7) {

		Parameter p = new Parameter();
		p.put(new ProHead("4", f, "1", dd, h, h, ssu));
		p.put("q1", q1);
		p.put("q2", q2);
		p.put("q3", q3);
		p.put("q4", q4);
		p.put("q5", q5);
		p.put("q6", q6);
		p.put("q7", q7);
		p.put("bh", bh);
		p.put("p1", nr);
		
		final Map<String, String> row = new HashMap<String, String>(p.getData());
		row.put("fsjs", "1");
		row.put("zrddh", GlobalVar.selfDd) ;
		row.put("status", "0");
		row.put("sj", TimeUtil.getCurrentTime());
		row.put("p3", TimeUtil.getCurrentTime());
		HiydApplication.operation_threadpool.execute(new Runnable() {
			
			@Override
			public void run() {
				try{
					// Each write has its own try, so a failure in the cache write still lets the
					// data save run; errors are only printed and never reach the caller.
					Group_chat_cacheDao.write_send(row, ct, GlobalVar.selfDd);
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					Group_chat_dataDao.save(row, ct);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		return p;
	}
}
