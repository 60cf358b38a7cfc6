package com.brasalix.hyd.entity;

import com.brasalix.hyd.common.GlobalExecute;
import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Group_chat_dataDao;
import com.brasalix.hyd.ui.activity.ChatActivity_for_Group;
import com.brasalix.hyd.ui.activity.frament.CircleGroupChatFrament;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 当前打开的群的聊天记录和签到记录
 */
public class GroupChatRecordPartVar {
	private static GroupChatRecordPartVar groupChatRecordPartVar;

	public static ArrayList<HashMap<String, String>> msg_datasource = new ArrayList<HashMap<String, String>>();		// 聊天记录
	public static ArrayList<HashMap<String, String>> checkin_datasource = new ArrayList<HashMap<String, String>>();	// 签到记录(ss=4)

	public ChatActivity_for_Group chatActivity;
	public static CircleGroupChatFrament circleGroupChatFrament;

	private GroupChatRecordPartVar() {
	}

	public static GroupChatRecordPartVar getInstance() {
		if (groupChatRecordPartVar == null) {
			groupChatRecordPartVar = new GroupChatRecordPartVar();
		}
		return groupChatRecordPartVar;
	}

	/**
	 * 读取dd在群gno的聊天记录和签到记录，打开群聊界面之前调用
	 */
	public static void getDataSource(String gno, String dd) {
		msg_datasource = Group_chat_dataDao.readByDD_GNO(dd, gno, HiydApplication.context);
		checkin_datasource = Group_chat_dataDao.readSingMsgByDD_GNO(dd, gno, HiydApplication.context);
	}

	/**
	 * 清空签到记录
	 */
	public void clearCheckinList() {
		GlobalExecute.MAIN_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				checkin_datasource.clear();
			}
		});
	}
}
