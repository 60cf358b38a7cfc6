package com.brasalix.hyd.operation.dataOperation;

import android.content.Context;
import android.content.Intent;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.AttentionDao;
import com.brasalix.hyd.dao.BlackListDao;
import com.brasalix.hyd.dao.FansDao;
import com.brasalix.hyd.dao.FriendsDao;
import com.brasalix.hyd.dao.MyBlackListDao;
import com.brasalix.hyd.dao.XhXhDao;

import java.util.ArrayList;

public class Relation_Operation {
	
	
	public static boolean isInBlackList(String dd){
		
		return false;
		
	}
	
	
	public static void loadFrends(final String bh,final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				ArrayList<String> friends = FriendsDao.getAlldd(ct);
				
				Intent intent = new Intent(bh);
				intent.putExtra("data", friends);
				ct.sendBroadcast(intent);
			}
		});
		
	
	}

	public static void loadFans(final String bh,final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				ArrayList<String> fans = FansDao.getAlldd(ct);
				Intent intent = new Intent(bh);
				intent.putExtra("data", fans);
				ct.sendBroadcast(intent);
			}
		});
	}

	
	public static void loadhxxh(final String bh,final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				ArrayList<String> eachlike = XhXhDao.getAlldd(ct);
				Intent intent = new Intent(bh);
				intent.putExtra("data", eachlike);
				ct.sendBroadcast(intent);
			}
		});
		
	}
	
	public static void loadAttentions(final String bh,final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				ArrayList<String> attentions = AttentionDao.getAlldd(ct);
				Intent intent = new Intent(bh);
				intent.putExtra("data", attentions);
				ct.sendBroadcast(intent);
			}
		});
	}
	
	public static void loadBlackList(final String bh,final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				ArrayList<String> blacklists = MyBlackListDao.getAll(ct);
				Intent intent = new Intent(bh);
				intent.putExtra("data", blacklists);
				ct.sendBroadcast(intent);
			}
		});
	}
	
	public static void addFriend(final String dd,final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				FriendsDao.addhy(dd, ct);
			}
		});
		
	}
	
	
	public static void removeFriend(final String dd,final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				FriendsDao.deletehy(dd, ct);
			}
		});
		
	}
	
	
	public static void addAttention(final String dd,final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				AttentionDao.addgz(dd, ct);
			}
		});
		
	}
	
	
	public static void removeAttentions(final String dd,final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				AttentionDao.deletegz(dd, ct);
			}
		});
	}
	
	public static void addFan(final String dd,final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				FansDao.addfans(dd, ct);
			}
		});
		
	}
	
	
	public static void removeFan(final String dd,final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				FansDao.deletefans(dd, ct);
			}
		});
		
	}
	
	
	
	public static void clearFriends(final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				FriendsDao.deleteAllHy(ct);
			}
		});
		
	}
	
	public static void clearFans(final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				FansDao.deleteAllFans(ct);
			}
		});
		
	}
	
	
	
	public static void clearAttention(final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				AttentionDao.clear(ct);
			}
		});
		
	}
	
	
	

	public static void clearMyBlackList(final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				MyBlackListDao.deleteAllBlackList(ct);
			}
		});
		
	}

	public static void clearOtherBlackList(final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				BlackListDao.clear(ct);
			}
		});
		
	}

	public static void clearXhxh(final Context ct){
		HiydApplication.operation_threadpool.execute(new Runnable(){
			@Override
			public void run() {
				XhXhDao.deleteAllXhxh(ct);
			}
		});
		
	}



}
