/*
 * Logs in with dd and pwd, then turns the first result row into saved settings and one of five
 * callbacks. p1 picks the path: "1" is normal, "2" an optional update, "3" a forced update, null
 * empty, and anything else goes to onErr. Every path except onErr then saves the login time and
 * starts the follow, fan, mutual, black list, group and keyword loads. onResult is final, so
 * subclasses react only through the abstract hooks.
 */
package com.brasalix.hyd.task;

import Net.IO.MTBaseTask;

import android.content.Context;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.packdata.Kk1_f1_Pack;
import com.brasalix.hyd.task.realation.LoadBlackListTask;
import com.brasalix.hyd.task.realation.LoadGroupAddedTask;
import com.brasalix.hyd.task.realation.LoadGzFsXhxhTask;
import com.brasalix.hyd.task.realation.LoadKeyWrodsTask;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class LoginTask extends MTBaseTask {
	private String dd;
	private String pwd;

	public LoginTask(String dd, String pwd, Context ct) {
		super(Kk1_f1_Pack.pack_login(dd, pwd, "111"), 0);
		this.dd = dd;
		this.pwd = pwd;
		context = ct;
	}

	protected Context context;

	@Override
	public final void onResult(ArrayList<HashMap<String, String>> list) {

		// The remember flag is read once up front. Each success branch saves pwd only when it is
		// true and stores null for self_pwd otherwise.
		boolean isRemenber = Setting.getBoolean(context, "isRemenberPwd", false);
		if (list != null && list.size() > 0) {
			Map<String, String> xx = list.get(0);// 只有取出第一条是登陆的信息
			
			//获取用户的默认页面
			String p6 = xx.get("p6");
			
			String p1 = xx.get("p1");
			String p3 = xx.get("p3");
			String ssu = xx.get("p4");
			// p6 is applied before p1 is checked, so it takes effect whatever the status.
			if (p6 != null) {
				LogUtil.logw(getClass().getName(), "\u7f3a\u7701\u6d4b\u8bd5 p6=" + p6);
				HiydApplication.circlePropertyPartVar.defaultProperty(p6);
			}
			// A null p1 calls onEmpty but does not return. It still falls through to the login
			// time save and the follow-up loads below, with ssu taken from p4.
			if (p1 == null) {
				// 数据错误
				onEmpty();
			} else if (p1.equals("1")) {
				// 正常
				Setting.saveBoolean(context, "is_app_update", false);
				// A normal login resets both update flags to false, so earlier update state is not
				// kept.
				Setting.saveBoolean(context, "foce_update", false);
				Setting.saveString(context, "self_dd", dd);
				Setting.saveString(context, "slef_ssu", ssu);
				if (isRemenber) {
					Setting.saveString(context, "self_pwd", pwd);
				} else {
					Setting.saveString(context, "self_pwd", null);
				}

				onNormal(list);
			} else if (p1.equals("2")) {
				// 有更新,可选更新
				Setting.saveString(context, "self_dd", dd);
				Setting.saveString(context, "slef_ssu", ssu);
				Setting.saveBoolean(context, "foce_update", false);
				Setting.saveBoolean(context, "is_app_update", true);
				// Only the two update branches store p3, under app_path.
				Setting.saveString(context, "app_path", p3);
				if (isRemenber) {
					Setting.saveString(context, "self_pwd", pwd);
				} else {
					Setting.saveString(context, "self_pwd", null);
				}

				// is_undate_note is set only on the optional update path.
				Setting.saveBoolean(context, "is_undate_note", true);
				onUpdateNote(list);
			} else if (p1.equals("3")) {
				// 有更新,必须更新
				Setting.saveString(context, "self_dd", dd);
				Setting.saveString(context, "slef_ssu", xx.get("p4"));
				Setting.saveBoolean(context, "is_app_update", true);
				Setting.saveString(context, "app_path", p3);
				Setting.saveBoolean(context, "foce_update", true);// 强制更新
				if (isRemenber) {
					Setting.saveString(context, "self_pwd", pwd);
				} else {
					Setting.saveString(context, "self_pwd", null);
				}

				onUpdateForce(list);
			} else {
				onErr(p1);
				// This return is the only path that skips the login time save and the follow-up
				// loads.
				return;
			}
			// 记录下 登陆的时间

			Setting.saveLong(context, "login_time", System.currentTimeMillis());
			// 登陆后直接取消息
			new LoadGzFsXhxhTask(dd, ssu, 1, context).exc();// 取关注列表
			new LoadGzFsXhxhTask(dd, ssu, 2, context).exc();// 取粉丝列表
			new LoadGzFsXhxhTask(dd, ssu, 3, context).exc();// 取互相关注列表

			new LoadBlackListTask(dd, ssu, 1, 1, context).exc();
			new LoadBlackListTask(dd, ssu, 2, 1, context).exc();
			new LoadGroupAddedTask(context, dd, ssu, "12", 1).exc();// 刷新群列表
			new LoadKeyWrodsTask(dd, ssu, context).exc(); // 取关键词表

			new LoadBlackListTask(dd, ssu, 3, 1, context).exc();
		} else {
			// A null or empty list gets onEmpty and skips all saving and follow-up loads.
			onEmpty();
		}

	}

	/**
	 * 登陆 正常
	 */
	public abstract void onNormal(ArrayList<HashMap<String, String>> ydlist);

	/**
	 * 有更新 可选更新
	 */
	public abstract void onUpdateNote(ArrayList<HashMap<String, String>> ydlist);

	/**
	 * 有更新 强行更新
	 */
	public abstract void onUpdateForce(ArrayList<HashMap<String, String>> ydlist);

	/**
	 * 返回数据为空或错误
	 */
	public abstract void onEmpty();

	/**
	 * 其他错误
	 */
	public abstract void onErr(String state);

}
