/*
 * Stores a kk=4 group chat message and alerts the user. It derives h and m from q6 according to f
 * and marks the row as own or received. For received rows it takes the sender's head image from
 * user info. It then fills cache columns, writes the group cache and, only if that returns
 * nonzero, the message table. Only when both writes return nonzero is the list broadcast and a
 * notification raised, using quiet hours and a 5-second throttle shared through NoteUtil.lastTime.
 */
package com.brasalix.hyd.service;

import android.content.Context;
import android.content.Intent;

import com.brasalix.hyd.dao.Group_chat_cacheDao;
import com.brasalix.hyd.dao.Group_chat_dataDao;
import com.brasalix.hyd.dao.UserInfoDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.util.LocalUtil;
import com.brasalix.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

/**
* @ClassName Back_kk4_operation
* 处理群消息的回执信息
*/
public class Back_kk4_operation extends Back_baseOperation {

	public Back_kk4_operation(ArrayList<HashMap<String, String>> m, Context c) {
		super(m, c);
	}

	@Override
	public void executeBackoperation() {
		
		HashMap<String, String> row = message.get(0);
		String m =  row.get("j");
		String ncode = row.get("q6");

		// Rows without q6 are ignored entirely.
		if (ncode != null) {

			row.put("q6", ncode);

			String f = row.get("f");
			// For f 12 the key is q6 itself. For f 3 or 5 it is f prefixed, so f 3 with q6 88
			// gives 388. Other f values keep their h and m.
			if("12".equals(f))
			{
				row.put("h", ncode);
				row.put("m", ncode);
			}else  if ("3".equals(f)||
					"5".equals(f)) {
				row.put("h", f + ncode);
				row.put("m", f + ncode);
			}
			//收到的是自己发到别的群里的信息
			if (m.equals(GlobalVar.selfDd)) {
				row.put("fsjs", "1");
				row.put("status", "1");
			}
			//收到的是别的人发的信息
			else {
				row.put("fsjs", "2");
				
				// 找到头像
				Map<String, String> userInfo = UserInfoDao.isUserExist(m, ct,
						259200000L); // 查信息表

				if (userInfo != null) {
					row.put("head", userInfo.get("p33"));
				}

			}	
			
			row.put("lastsj", row.get("p3"));
			row.put("zrddh", GlobalVar.selfDd);
			row.put("nr", row.get("p1"));
			
			row.put("groupNo", row.get("m"));
			row.put("myddh", GlobalVar.selfDd);

			// An exception leaves the count at 0, which skips the message write and everything
			// after it.
			int cache = 0;
			try {
				//写缓存记录
				cache = Group_chat_cacheDao.write_receive(row, ct, GlobalVar.selfDd);
			} catch (Exception e) {
				e.printStackTrace();
			}

			int ys = 0;
			if (cache != 0) {
				try {
					//写消息记录
					ys = Group_chat_dataDao.save(row, ct);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (ys != 0 && cache != 0) {
					Intent i = new Intent("brasalix_hiclub");
					i.putExtra("BACKGROUND_MESSAGE", message);
					ct.sendBroadcast(i);
					
					//提醒功能
					long now = System.currentTimeMillis();
					//免打扰时间段
					if(TimeUtil.timeIsNight()||TimeUtil.timeIsNoon())
					{
						NoteUtil.note(ct, ct.getString(R.string.app_name),row.get("p1"), row.get("p1"),"1");
						
					}else
					{
						
					

						// 为了解决 每个消息进来都报警
						if (now - NoteUtil.lastTime > 5000L) {
							// 震动
							if (GlobalVar.lyqlshake.equals("0")) {
								LocalUtil.Vibrate(ct, 500L);
							}
							// 报警
							NoteUtil.note(ct, ct.getString(R.string.app_name), row.get("p1"),
									row.get("p1"), GlobalVar.lyqlsound);
							NoteUtil.lastTime = now;
						} 
						// 没到时间，值闪烁
						else {
							NoteUtil.note(ct, ct.getString(R.string.app_name),row.get("p1"), row.get("p1"),"1");
						}
						
					}

				}
			}

		}
	
		
	
	}

}
