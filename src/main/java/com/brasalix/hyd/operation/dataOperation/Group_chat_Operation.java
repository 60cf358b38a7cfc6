package com.brasalix.hyd.operation.dataOperation;

import Net.IO.Conn_MTBaseTask;

import android.content.Context;
import android.content.Intent;

import com.brasalix.hyd.common.GroupSingNum;
import com.brasalix.hyd.common.Group_chat_CacheData;
import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.GroupAddedDao;
import com.brasalix.hyd.dao.Group_chat_cacheDao;
import com.brasalix.hyd.dao.Group_chat_dataDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk4_pack;
import com.brasalix.hyd.packdata.Kk6_pack;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class Group_chat_Operation {

	/**
	 * 群聊总界面的读取缓存
	 * @param selfDd
	 * @param ct
	 */
	public static void loadGroupChatCache(final String selfDd,final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				ArrayList<HashMap<String, String>> list = Group_chat_cacheDao.read_function(selfDd, ct);
				Group_chat_CacheData.getInstance().addRows(list,ct);
			}
		});
		
		
	}
	
	
	/**
	 * 清空群组未读数
	 */
	public static void cleanAllUnreadNumOfGroup(){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				Group_chat_dataDao.deleteAllQd(GlobalVar.selfDd);
			}
		});
		
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				Group_chat_cacheDao.clearGroupsUnm(GlobalVar.selfDd);
			}
		});
		
		HiydApplication.groupChatVar.clearAllGroupUnread();
	}
	
	
	//==============进入到每个群聊界面后的数据操作==============
	
	/**
	 * 设置群组限制
	 */
	public static void setGroupLimit(final String dd,final String gno,final String ql,final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				GroupAddedDao.setGroupLimit(dd, gno, ql, ct);
			}
		});
	}
	
	/**
	 * 获取群组限制
	 */
	public static void getGroupLimit(final String dd,final String gno,final Context ct,final String bh){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				String ql = GroupAddedDao.getGroupLimit(dd, gno, ct);
				Intent intent = new Intent(bh);
				intent.putExtra("ql", ql);
				ct.sendBroadcast(intent);
			}
		});
	}
	
	
	/**
	 * 删除所有聊天数据
	 * @param zrdd
	 * @param ct
	 * @param bh
	 */
	public static void deleteqlBydd(final String zrdd,final Context ct,final String bh){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				Group_chat_dataDao.deleteGroupMessage(zrdd, ct);
				ct.sendBroadcast(new Intent(bh));
			}
		});
	}
	
	/**
	 * 删除所有聊天缓存列表
	 * @param zrdd
	 * @param ct
	 * @param bh
	 */
	public static void deleteCacheqlBydd(final String zrdd,final Context ct,final String bh){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				Group_chat_cacheDao.deleteGroupMessage(zrdd, ct);
				ct.sendBroadcast(new Intent(bh));
			}
		});
	}
	
	
	/**
	 * 根据群聊的gno和dd删除缓存和数据
	 * @param gno
	 * @param dd
	 * @param ct
	 */
	public static void deleteByGno(final String gno,final String dd,final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				Group_chat_dataDao.deleteByGno(gno, dd, ct);
				Group_chat_cacheDao.deleteByGno(gno, dd, ct);
			}
		});
	}
	
	

	public static void clearNum(final String dd,final Context ct) {
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				Group_chat_cacheDao.setUnm(dd, 0, ct);
			}
		});
	}
	public static void loadSingMessageByZrdd_gno(final String selfDd,final String gno_now,final Context ct,final String bh) {
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				ArrayList<HashMap<String, String>> list = Group_chat_dataDao.readSingMsgByDD_GNO(selfDd, gno_now, ct);
				
				Intent intent = new Intent(bh);
				intent.putExtra("data", list);
				ct.sendBroadcast(intent);
			}
		});
	}

	
	/**
	 * 通过网络获取被禁群的gno
	 */
	public static void getForbidGroupOperation(){
		Parameter pa = Kk6_pack.getForbidGroup();
		new Conn_MTBaseTask(pa,0){
			@Override
			public void onResult(ArrayList<HashMap<String, String>> result) {
				if(result!=null){
					if(result.size()==0){
						LogUtil.logw(this.getClass().getName(), "result have only the head");
					}else{
						//remove the head
						result.remove(0);
						
						HiydApplication.forbidGroupPartVar.setArrayList(result);
						
						LogUtil.logw(this.getClass().getName(), "被禁群大小="+result.size());
					}
				}
				
			}
		}.exc();
	}
	
	// ==========聊天协议======================
	
	public  static void sendHello(){
		LogUtil.logw("sendHello",  "Group_chat_Operation");
		HashMap<String, String> hashmap=HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource();
		String f=hashmap.get("f");
		String p1="大家好";
		String p2 = System.currentTimeMillis() + "";
		String p3 = TimeUtil.getCurrentTime();
		String q6=hashmap.get("gco");
		String q7=hashmap.get("gna");
		String q1=GlobalVar.selfinfoHash.get("p3");
		String q2=GlobalVar.selfinfoHash.get("p4");
		String q3=GlobalVar.selfinfoHash.get("p2");
		String q4=GlobalVar.selfinfoHash.get("p33");
		String q5=GlobalVar.online_statue;
		String j=GlobalVar.selfDd;
		String m=hashmap.get("h");
		String kk = "4";
		String bh = System.currentTimeMillis() + "";
		String ss = "1";
		String h = hashmap.get("h");
		
		
		if (q6 == null)
		{
			LogUtil.loge("Group_chat_Operation,sendHello", "q6=" + q6);
			return;
		}
		HashMap<String, String> hashMap = new HashMap<String, String>();
		
		hashMap.put("f", f);
		hashMap.put("p1", p1);
		hashMap.put("p2", p2);
		hashMap.put("p3", p3);
		hashMap.put("q6", q6);
		hashMap.put("q7", q7);
		hashMap.put("q1", q1);
		hashMap.put("q2", q2);
		hashMap.put("q3", q3);
		hashMap.put("q4", q4);
		hashMap.put("q5", q5);
		hashMap.put("j", j);
		hashMap.put("m", m);
		hashMap.put("kk", kk);
		hashMap.put("bh", bh);
		hashMap.put("ss", ss);
		hashMap.put("h", h);
		hashMap.put("groupNo", h);
		hashMap.put("msgnum", "0");
		
		
		send(hashMap);
	}
	
	private static void send(final HashMap<String, String> hash) {
		
		Parameter pa =Kk4_pack.pack_sendTextMsg(GlobalVar.hiydapp,
				GlobalVar.selfDd, GlobalVar.ssu, hash.get("bh"), hash.get("h"),
				hash.get("f"), hash.get("p1"), hash.get("q1"), hash.get("q2"),
				hash.get("q3"), hash.get("q4"), hash.get("q5"), hash.get("q6"),
				hash.get("q7"));
		

		Group_chat_CacheData.getInstance().addrow_send(hash,GlobalVar.hiydapp,GroupSingNum.getInstance().getNumByGno(hash.get("h")));
		String sex = hash.get("q2");

		if (SpecificStringUtil.isMan(sex)) {
			hash.put("status", "-1");
		
			HiydApplication.circleThreeMemberPartVar.circleGroupUpdateUI();
			return;
		} else {
			HiydApplication.circleThreeMemberPartVar.sendGroupMessage(pa,hash);
		}
	
	}
	

}
