/*
 * Holds the DDP message list for the current user and the activity that shows it. New messages are
 * copied into a fresh map, marked new and inserted at the front, and the activity is refreshed
 * after inserts and replacements. The favourite flag lives in each entry's h key: saveFavoriteInfo
 * sets it to "1" on the entry whose p1 matches, and getFavoriteInfos collects p1 from flagged
 * entries. The list is created by the private constructor, so getInstance must run before the
 * static methods that read it.
 */
package com.brasalix.hyd.entity;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Manage_YhDdpDAO;
import com.brasalix.hyd.ui.activity.DDPActivity;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 用来存储DDP消息
 */
public class DdpPartVar {
	public static ArrayList<HashMap<String,String >> ddpMessageDataSource;
	private static DdpPartVar ddpPartVar;
	public static DDPActivity ddpActivity;
	private DdpPartVar(){
		ddpMessageDataSource=new ArrayList<HashMap<String,String >>();
	}
	/**
	 * 单例模式，实现DDPVar的唯一化实例
	 */
	public static DdpPartVar getInstance(){
		if(ddpPartVar==null){
			ddpPartVar=new  DdpPartVar();
		}
		// This runs on every getInstance call, not only the first, queueing contractTable for the
		// current user on the database pool. The instance is returned without waiting for it.
		HiydApplication.database_threadpool.execute(new Runnable() {
            @Override
            public void run() {
                Manage_YhDdpDAO.contractTable(GlobalVar.selfDd);
            }
        });
		return ddpPartVar;
	}
	/**
	 * 获取DDP Message 数据源
	 */
	public ArrayList<HashMap<String, String>> getddpMessageDataSource() {
		return ddpMessageDataSource;
	}
	/**
	 * 设置DDP Message 数据源
	 * @param ddpMessageDataSource
	 */
	public static void setDataSource(ArrayList<HashMap<String, String>> ddpMessageDataSource) {
		DdpPartVar.ddpMessageDataSource = ddpMessageDataSource;
		if(ddpActivity!=null){
			ddpActivity.updateUI();
		}
	}
	
	/**
	 * 添加一条消息
	 * @param hash
	 */
	public static void writeOneDdpMessageOfUser(HashMap<String, String> hash){
		// A new map is built so that only the listed keys are kept; m is set to the current user
		// rather than copied from the source.
		HashMap<String, String> hashMap =new HashMap<String, String>();
		String kk=hash.get("kk");
		String f=hash.get("f");
		String ss=hash.get("ss");
		String h=hash.get("h");
		String s=hash.get("m");
		String p1=hash.get("p1");
		hashMap.put("kk",kk);
		hashMap.put("f",f);
		hashMap.put("ss",ss);
		hashMap.put("h",h);
		hashMap.put("m", GlobalVar.selfDd);
        hashMap.put("p1",p1);
        hashMap.put("isnew","1");
        // Copies p2 through p37 where present; keys outside that range are dropped.
        for (int i = 2; i < 38; i++) {
            if (hash.containsKey("p" + i)) {
                hashMap.put("p" + i, hash.get("p" + i));
            }
        }
		// Inserting at index 0 keeps the newest message first.
		ddpMessageDataSource.add(0,hashMap);
		if(ddpActivity!=null){
			ddpActivity.updateUI();
		}
	}
	
	/**
	 * 清除所有消息的new标志
	 */
	public static void clearAllNewDdpMessage(){
		for (int i = 0; i < ddpMessageDataSource.size(); i++) {
			HashMap<String,String> hashmap = ddpMessageDataSource.get(i);

			String m=hashmap.get("m");
			// Every entry needs a non-null m; only the current user's entries lose the new flag.
			if(m.equals(GlobalVar.selfDd)){
				hashmap.put("isnew", "0"); // 修改数据
			}
		}
	}
	
	/**
	 * 获取收藏标题信息
	 */
	public static ArrayList<String> getFavoriteInfos() {
		ArrayList<String> rs=new ArrayList<String>();
		for (HashMap<String, String> ddp : ddpMessageDataSource) {
			String h=ddp.get("h");
			LogUtil.loge("curr ", Thread.currentThread());
			if (h != null && h.equals("1"))
				rs.add(ddp.get("p1"));
		}
		return rs;
	}

	/**
	 * 保存收藏标题
	 * 
	 * @return 0 转换成功，-1库里面没有
	 */
	public static int saveFavoriteInfo(String shedd) {

		if (ddpMessageDataSource != null) {
			Iterator<HashMap<String, String>> iterator = ddpMessageDataSource.iterator();
			while (iterator.hasNext()) {
				HashMap<String, String> h = iterator.next();
				String dd = h.get("p1");
				if (shedd.equals(dd)) {

					// The entry is put back at its own index, so list order is unchanged.
					// Returning right away means the iterator is not used again after the list was
					// modified. shedd must be non-null.
					int ind = ddpMessageDataSource.indexOf(h);
					// 修改收藏标志
					h.put("h", "1");
					ddpMessageDataSource.remove(ind);
					ddpMessageDataSource.add(ind, h);
					return 0;

				}
			}

		}

		return -1;
	}
}
