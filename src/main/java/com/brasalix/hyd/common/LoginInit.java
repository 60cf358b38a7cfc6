/*
 * Runs post-login initialisation of the chat, XieHou and circle modules, mostly as tasks on
 * HiydApplication.database_threadpool. The constructor copies module singletons from
 * HiydApplication into static fields that those tasks later read, so an instance must exist before
 * loginInitDeal is called.
 */
package com.brasalix.hyd.common;

import com.brasalix.hyd.dao.Manage_yhxiehou;
import com.brasalix.hyd.entity.GroupChatPartVar;
import com.brasalix.hyd.entity.SingleChatPartVar;
import com.brasalix.hyd.entity.XieHouPartVar;
import com.brasalix.hyd.operation.dataOperation.Group_chat_Operation;
import com.brasalix.hyd.packdata.CircleModuleCachePartVar;
import com.brasalix.hyd.service.CircleOperation;

public class LoginInit {

	private static GroupChatPartVar groupChatPartVar; 			/* 群聊天模块使用的全局变量 */

	private static SingleChatPartVar singleChatPartVar; 		/* 单人聊天模块使用的全局变量 */

	private static XieHouPartVar xieHouPartVar; 			/* XieHou模块使用的全局变量 */
	
	private static Manage_yhxiehou manage_yhxiehou;			/* 对XieHou数据进行处理 */
			
	public LoginInit() {
		groupChatPartVar = HiydApplication.groupChatVar;

		singleChatPartVar = HiydApplication.singlechatpartVar;

		xieHouPartVar = HiydApplication.xieHouPartVar;
		
		manage_yhxiehou = new Manage_yhxiehou();
	}
	
	/**
	 * changeDDDeal and the forbid-group call run on the caller's thread; circleInit and singleInit
	 * only queue tasks, which may run in parallel on separate pool threads with no ordering
	 * between them.
	 */
	public static void loginInitDeal() {
		changeDDDeal();				//修改dd
		circleInit();				//圈圈初始化
		singleInit();				//单聊初始化
		Group_chat_Operation.getForbidGroupOperation();

	}
	
	
	/**
	 * 修改dd资料安全问题
	 */
	public static void changeDDDeal() {
		/* 检查本地是否有修改dd却没修改成功的，若有，则将修改过的dd直接替换老dd可登陆上的都是正确dd */
		HiydApplication.circlePropertyPartVar.changeCheckDD();
	}

	/**
	 * The four steps run in sequence inside one task, so XieHou rows are restored before
	 * manage_yhxiehou writes its initial data.
	 */
	private static void singleInit() {
		/*开启线程操作*/
		HiydApplication.database_threadpool.execute(new Runnable(){
			public void run(){
				//恢复单聊的聊天记录
				singleChatPartVar.S_GetdatasourceArr();
				/* 恢复XieHou的信息 */
				xieHouPartVar.getXieHouDataSourceFromDataBase();
				/* 将XieHou列表里每个用户的所有聊天记录为0写入数据库 */
				manage_yhxiehou.writeToXiehouInitDataToTable();
				groupChatPartVar.getDataSourceOfGroupToTable();
			}
			
		});
	}
	
	private static void circleInit() {
		/*开启线程操作*/
		HiydApplication.database_threadpool.execute(new Runnable(){
			public void run(){
				
				/*圈圈初始化*/
				CircleOperation.circleLoginInit();
				HiydApplication.circleThreeMemberPartVar.circleThreeMemberDataInit();
				CircleModuleCachePartVar.getGcoByConLan();
			}
			
		});
	}

}
