/*
 * Stores kk=3 single-chat records. The first row's q8 relation code is first swapped to the local
 * viewpoint, then ss picks the path. Values below 7 go to the chat cache and the message log. 8
 * writes yhds, the message log and a type 2 xiehou entry. 7 and values above 8 are not stored.
 */
package com.brasalix.hyd.service;

import android.content.Context;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Manage_msglydl;
import com.brasalix.hyd.dao.Manage_singlechatcache;
import com.brasalix.hyd.dao.Manage_yhds;
import com.brasalix.hyd.dao.Manage_yhxiehou;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
* @ClassName Back_kk3_operation
*/
public class Back_kk3_operation extends Back_baseOperation {
	
	//留言和对话记录
	private  Manage_singlechatcache m_singlechatcache;
	private Manage_yhxiehou  m_yhxiehou ;
	private Manage_msglydl m_msglydl;
	private Manage_yhds m_yhds;
	private Boolean flag;

	public Back_kk3_operation(ArrayList<HashMap<String, String>> m, Context c) {
		super(m, c);
		
		m_singlechatcache= new Manage_singlechatcache();
		m_yhxiehou = new Manage_yhxiehou();
		m_msglydl = new Manage_msglydl();
		m_yhds = new Manage_yhds();
	}

	@Override
	public void executeBackoperation() {
		
		HashMap<String, String> row = message.get(0);
		
		// An empty first row is ignored. A missing or non-numeric ss makes parseInt throw
		// NumberFormatException.
		if(!row.isEmpty())
		{				
			String ss =    row.get("ss");
			
			RelationshipConversion(row);

	
			int i = Integer.parseInt(ss);
			//是对话信息
			if(i<7)
			{
				operate_comm(row);
			}
			if(i==8)
			{
				operate_ds(row);
			}


		}
}
		 
	private void operate_ds(HashMap<String, String> hash) {

		// flag only drives error logging, so a failed yhds write still goes on to the log and
		// xiehou writes.
		flag =	m_yhds.w_yhds(hash);
		
		if (!flag) {
			LogUtil.loge(getClass().getName(), "operate_ds-w_yhds error");
		}
		
		m_msglydl.w_msglydl(hash);//写记录(m)
		
		
		//写谐后表
		HiydApplication.xieHouPartVar.writeType2ToXiehou(hash.get("m"));
		
	}

	private void operate_comm(HashMap<String, String> hash) {

		flag =	m_singlechatcache.w_common_mess(hash);
		if (!flag) {
			LogUtil.loge(getClass().getName(), "operate_comm-w_common_mess error");
		}
		
		// Both writes are tried independently, and a failure is only logged.
		flag =	m_msglydl.w_msglydl(hash);
		if (!flag) {
			LogUtil.loge(getClass().getName(), "operate_comm-w_msglydl error");
		}
	}
	
	/****
	 * 单聊信息内，对方关系关系与本地关系对换
	 * 2-->3; 3-->2
	 * @param hash
	 */
	private void RelationshipConversion(HashMap<String, String> hash){
		
		
		// Only 2 and 3 are swapped, and other values or an absent q8 are left as they are. The map
		// is changed in place, so the later writes and the list see the swapped value.
		if (hash.containsKey("q8")) {
			String q8 = hash.get("q8");
			if (q8.equals("2")) {
				hash.put("q8", "3");
			} else if (q8.equals("3")) {
				hash.put("q8", "2");
				
			}
		}

	}
	
	
}
