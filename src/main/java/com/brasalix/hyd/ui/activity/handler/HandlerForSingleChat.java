/*
 * Gates sending text, voice and photo messages from the single chat screen, and loads that chat's
 * stored messages. check() applies login, blacklist, friend and profile rules and posts a result
 * code to checkHandler. The handler stores the code in checkState and shows a toast or dialog for
 * rejections. The first send runs check() in the background; once a code has been handled, later
 * sends reuse checkState instead of checking again. A static map shared by all instances holds
 * SingleChatTastk objects by key.
 */
package com.brasalix.hyd.ui.activity.handler;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brasalix.hyd.dao.BlackListDao;
import com.brasalix.hyd.dao.FriendsDao;
import com.brasalix.hyd.dao.Manage_msglydl;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.task.SingleChatTastk;
import com.brasalix.hyd.ui.activity.ChatActivity_for_Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

public class HandlerForSingleChat {

	/**
	 * Static, so an entry outlives any one chat screen until removeTask is called.
	 */
	private static final Map<String, SingleChatTastk> tasks = new HashMap<String, SingleChatTastk>();

	public static void addTask(String bh, SingleChatTastk task) {
		tasks.put(bh, task);
	}

	public static void removeTask(String bh) {
		tasks.remove(bh);
	}

	private Manage_msglydl m_msglydl = new Manage_msglydl();
	private ChatActivity_for_Single act;
	/**
	 * Last code handled by checkHandler; -1 means no result yet, so the next send runs a fresh
	 * check. Nothing in this class sets it back to -1.
	 */
	private int checkState = -1;
	/**
	 * Codes posted by check(). check_ok is the only code for an allowed send, and it has no
	 * handler case, so it shows nothing.
	 */
	public final int check_nochack=-1;
	public final int check_noSelfInfo = 0;
	public final int check_inblack = 1;
	public final int check_ok = 2;
	public final int check_only_like = 3;
	public final int check_like_each = 4;

	public HandlerForSingleChat(ChatActivity_for_Single chatAct) {
		act = chatAct;
	}

	/**
	 * Only detaches the screen; checkHandler still records codes, and background sends skip their
	 * screen calls.
	 */
	public void close() {
		act = null;
	}

	public static SingleChatTastk getTask(String bn) {
		return tasks.get(bn);
	}

	/**
	 * Loads the messages in the background, then passes them to the screen and selects the last
	 * one, but only if the list is non-null and the screen is still attached.
	 */
	public void loadMessage(final String dd) {
		new AsyncTask<Object, Object, ArrayList<HashMap<String, String>>>() {

			@Override
			protected ArrayList<HashMap<String, String>> doInBackground(
					Object... params) {
				return m_msglydl.select_onemessage(dd);
			}

			@Override
			protected void onPostExecute(
					ArrayList<HashMap<String, String>> data) {
				if (data != null && act != null) {
					act.setData(data);
					act.selectLastOne();
				}
			}
		}.execute("");
	}

	public boolean check(final String dd,final Map<String, String> userInfo) {

		boolean flag = false;
		// Every path posts exactly one code, so checkState is set once the handler receives it.
		if (GlobalVar.selfinfoHash == null) {
			checkHandler.sendEmptyMessage(check_noSelfInfo);
		} else {
			boolean b = BlackListDao.isIn(dd, GlobalVar.hiydapp);

			if (b) {// 黑名单
				checkHandler.sendEmptyMessage(1);
			} else {
				boolean isFrends = FriendsDao.isInFriends(dd, GlobalVar.hiydapp);

				if (isFrends) {
					checkHandler.sendEmptyMessage(2);
					flag = true;
				} else {// 陌生人

					if (userInfo.get("p36") == null) {
						checkHandler.sendEmptyMessage(2);
						flag = true;
					} else if ("1".equals(userInfo.get("p36"))) {
						String tome = userInfo.get("p30");
						if ("1".equals(tome)) {
							checkHandler.sendEmptyMessage(2);
							flag = true;
						} else {// 1只对喜欢自己的人敞开心扉
							checkHandler.sendEmptyMessage(3);

						}
					} else if ("2".equals(userInfo.get("p36"))) {// 2只对与喜欢自己的人
						// Example: p30 "1" with p31 missing posts 4 and returns false; there is no
						// extra flag to relax this rule.
						String tome = userInfo.get("p30");
						String toshe = userInfo.get("p31");
						if ("1".equals(tome) && "1".equals(toshe)) {
							checkHandler.sendEmptyMessage(2);
							flag = true;
						} else {
							checkHandler.sendEmptyMessage(4);
						}
					} else {
						checkHandler.sendEmptyMessage(2);
						flag = true;
					}

				}

			}

		}
		return flag;
	}

	public void sendVoice(final String content,final String dd,final Map<String, String> userInfo) {
		// A cached rejection re-posts its code, so the dialog shows again; a cached check_ok sends
		// at once.
		if (checkState != -1) {
			
			if(checkState!=check_ok){
				checkHandler.sendEmptyMessage(checkState);
			}else{
				act.sendVoice(content);
			}
		} else {
			new AsyncTask<Object, Object, Boolean>() {

				@Override
				protected Boolean doInBackground(Object... params) {
					return check(dd, userInfo);
				}

				@Override
				protected void onPostExecute(Boolean result) {
					if (result && act != null) {
						act.sendVoice(content);
					}
				}
			}.execute("");
		}
	}

	public void sendText(final CharSequence content,final String dd,final Map<String, String> userInfo) {

		if (checkState != -1) {
			if(checkState!=check_ok){
				checkHandler.sendEmptyMessage(checkState);
				// The text is handed back to the screen on rejection, here and after a failed
				// background check, so the typed message is restored. Voice and photo sends have
				// no such step.
				act.reSetText(content);
			}else{
				act.send(content);
			}

		} else {
			new AsyncTask<Object, Object, Boolean>() {
				@Override
				protected Boolean doInBackground(Object... params) {

					return check(dd, userInfo);
				}

				@Override
				protected void onPostExecute(Boolean result) {
					if (result) {
						if(act!=null){
							act.send(content);
						}
					} else {
						if(act!=null){
							act.reSetText(content);
						}
						
					}
				}
			}.execute("");
		}
	}

	
	public void sendPhoto(final String content,final String dd,final Map<String, String> userInfo) {
		if (checkState != -1) {
			
			if(checkState!=check_ok){
				checkHandler.sendEmptyMessage(checkState);
			}else{
				act.sendPhoto(content);
			}
		} else {
			new AsyncTask<Object, Object, Boolean>() {
				@Override
				protected Boolean doInBackground(Object... params) {
					return check(dd, userInfo);
				}

				@Override
				protected void onPostExecute(Boolean result) {
					if (result && act != null) {
						act.sendPhoto(content);
					}
				}
			}.execute("");
		}
	}
	private Handler checkHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Set before the switch for every code, including 2, which is how the first check's
			// result becomes the cache the send methods read.
			checkState = msg.what;
			switch (msg.what) {
			case 0:
				// 信息不全
				Toast.makeText(GlobalVar.hiydapp,
						R.string.getdata_fail_login_again, Toast.LENGTH_LONG)
						.show();

				break;
			case 1:
				// 对方在你的黑名单中
				if (act != null) {
					new AlertDialog.Builder(act)
							.setTitle(
									R.string.sendmessage_sorry_you_had_inblacklist)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setPositiveButton(R.string.ok, null).show();
				}
				break;
			case 3:
				// 对方只对喜欢自己的人敞开心扉
				if (act != null) {
					new AlertDialog.Builder(act)
							.setTitle(
									R.string.sendmessage_sorry_other_olny_recieve_Ta_like)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setPositiveButton(R.string.ok, null).show();
				}

				break;
			case 4:
				// 对方只对与喜欢自己的人敞开心扉
				if (act != null) {
					new AlertDialog.Builder(act)
							.setTitle(
									R.string.sendmessage_sorry_other_olny_recieve_eachother_like)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setPositiveButton(R.string.ok, null).show();
				}
				break;
			}
		}
	};
}
