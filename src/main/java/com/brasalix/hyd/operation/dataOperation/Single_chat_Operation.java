package com.brasalix.hyd.operation.dataOperation;

import android.content.Context;
import android.content.Intent;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.CacheLikeDAO;
import com.brasalix.hyd.dao.Manage_msglydl;
import com.brasalix.hyd.dao.Manage_singlechatcache;
import com.brasalix.hyd.dao.Manage_yhds;
import com.brasalix.hyd.dao.Manage_yhfs;
import com.brasalix.hyd.dao.Manage_yhxhxh;
import com.brasalix.hyd.dao.Manage_yhxiehou;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.util.LogUtil;

import java.util.Map;

public class Single_chat_Operation {
	private static Manage_msglydl m_msglydl = new Manage_msglydl();
	private static Manage_singlechatcache m_singlechatcache = new Manage_singlechatcache();
	private static Manage_yhfs m_Yhfs = new Manage_yhfs();
	private static Manage_yhxhxh m_yhxhxh = new Manage_yhxhxh();
	private static Manage_yhds m_yhds = new Manage_yhds();
	private static Manage_yhxiehou m_yhxiehou = new Manage_yhxiehou();
	
	/**
	 * 设置单聊的未读数
	 * @param j
	 * @param num
	 */
	public static void setcommon_num(final String j,final int num) {
		LogUtil.logi("Single_chat_Operation", "setcommon_num-enter");
		final Manage_singlechatcache m_singlechatcache = new Manage_singlechatcache();
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				m_singlechatcache.update_unreadnum(j, GlobalVar.selfDd,num);
				HiydApplication.singlechatpartVar.S_setNum(j, num);
			}
		});
	}
	
	/**
	 * 删除单聊消息01
	 * @param data
	 */
	public static void deleteTypeOneOfSingle(Map<String, String>data){
		String j=data.get("j");
		String m=data.get("m");
		String dd=null;
		if(j.equals(GlobalVar.selfDd)){
			dd=m;
		}
		if(m.equals(GlobalVar.selfDd)){
			dd=j;
		}
		HiydApplication.singlechatpartVar.removeRow(data);
		final String finalDd=dd;
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				m_singlechatcache.deleteOneMessageOfTalker(finalDd);
			}
		});
	}
	
	/**
	 * 删除单聊消息02
	 */
	public static void deleteTypeTwoOfSingle(){
		HiydApplication.xieHouPartVar.deleteType3UnreadNum();
		HiydApplication.xieHouPartVar.deleteType2UnreadNum();
		HiydApplication.xieHouPartVar.deleteType4UnreadNum();
		
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				m_yhxiehou.updateType3YoXieHou();
				CacheLikeDAO.syn(GlobalVar.selfDd);
				m_Yhfs.delete_AllFsData(GlobalVar.selfDd);
				m_yhxiehou.updateType2YoXieHou();
				m_yhds.delete_dashanmessage(GlobalVar.selfDd);
				m_yhxiehou.updateType4YoXieHou();
				m_yhxhxh.delete_AllEachLoveData(GlobalVar.selfDd);
			}
		});
	}
	
	
	/**
	 * 数组中的每个dd删除相应的聊天消息
	 * @param dd
	 * @param ct
	 * @param bh
	 */
	public static void deleteBydd(final String[] dd,final Context ct,final String bh){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				for (int i = 0; i < dd.length; i++) {
					m_msglydl.delete_onemessage(dd[i]);
				}
				ct.sendBroadcast(new Intent(bh));
			}
		});
	}
	
	/**
	 * 根据数组删除缓存列表
	 * @param zrdd
	 * @param dd
	 * @param ct
	 * @param bh
	 */
	public static void deleteCacheBydd(final String zrdd,final String[] dd,final Context ct,final String bh){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				for (int i = 0; i < dd.length; i++) {
					m_singlechatcache.delete_onemessage(dd[i]);
				}
				ct.sendBroadcast(new Intent(bh));
			}
		});
	}
	
	/**
	 * 删除所有聊天数据
	 * @param dd
	 * @param ct
	 * @param bh
	 */
	public static void deletelyBydd(final String dd,final Context ct,final String bh){
		HiydApplication.operation_threadpool.execute( new Runnable(){
			@Override
			public void run() {
				m_msglydl.delete_allmessage();
				ct.sendBroadcast(new Intent(bh));
			}
		});
	}
	
	/**
	 * 删除所有缓存数据
	 * @param dd
	 * @param ct
	 * @param bh
	 */
	public static void deleteCacheLyBydd(final String dd,final Context ct,final String bh){
		HiydApplication.operation_threadpool.execute( new Runnable(){
			@Override
			public void run() {
				m_singlechatcache.delete_allmessage();
				ct.sendBroadcast(new Intent(bh));
			}
		});
	}

	/**
	 * 清除单聊界面某个人的未读数
	 * @param dd
	 * @param ct
	 */
	public static void clearNum(final String dd,final Context ct) {
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				m_singlechatcache.update_unreadnum(dd, null, 0);
			}
		});
	}
}
