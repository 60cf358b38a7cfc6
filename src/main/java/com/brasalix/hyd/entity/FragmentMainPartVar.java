package com.brasalix.hyd.entity;

import android.content.Intent;

import com.brasalix.hyd.common.GlobalExecute;

/**
 * 首页：动态标签上的未读总数。
 * 数目变化时发广播ACTION_DONGTAI_NUM（extra "num"），首页收到后显示
 */
public class FragmentMainPartVar {
	public static final String ACTION_DONGTAI_NUM = "brasalix.dongtai_num";

	private static FragmentMainPartVar fragmentMainPartVar;

	/** 在打开数据库和设置context之前创建，不能使用它们 */
	private FragmentMainPartVar() {
	}

	public static FragmentMainPartVar getInstance() {
		if (fragmentMainPartVar == null) {
			fragmentMainPartVar = new FragmentMainPartVar();
		}
		return fragmentMainPartVar;
	}

	/**
	 * 按动态列表重新计算未读总数并通知首页
	 */
	public static void resetAllDongTaiNums() {
		GlobalExecute.MAIN_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				sendNum(DongTaiPartVar.getAllUnreadNum());
			}
		});
	}

	/**
	 * 未读总数显示为0（退出登录）
	 */
	public void zeroDongTaiNums() {
		GlobalExecute.MAIN_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				sendNum(0);
			}
		});
	}

	private static void sendNum(int num) {
		Intent intent = new Intent(ACTION_DONGTAI_NUM);
		intent.putExtra("num", num);
		GlobalVar.hiydapp.sendBroadcast(intent);
	}
}
