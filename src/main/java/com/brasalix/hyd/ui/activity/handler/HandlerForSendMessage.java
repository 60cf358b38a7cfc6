/*
 * Decides whether the current user may message another user from the SendMessage screen, and shows
 * the outcome. check() reads login state, the blacklist, the friend list and the other user's
 * profile values. It records the reason in checkType and posts a code to checkhandler, which turns
 * codes 0 to 3 into a toast or dialog. checkAndSend() runs check() off the main thread and calls
 * send(null) when it is allowed. checkHy() and checkGz() each show or hide two views.
 */
package com.brasalix.hyd.ui.activity.handler;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brasalix.hyd.dao.BlackListDao;
import com.brasalix.hyd.dao.FriendsDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.SendMessage;

import java.util.HashMap;

import lu.calnerel.mhd.R;

/**
 * 发消息
 * */
public class HandlerForSendMessage {

	/**
	 * Reason codes kept in checkType; each equals the message code check() posts for that reason.
	 */
	public final int NO_LOGININFO = 0;
	public final int IN_BLACKLIST = 1;
	public final int ONLY_SHELIKE = 2;
	public final int ONLY_EACHOTHER = 3;

	/**
	 * -1 means either no check has run or the last check allowed sending.
	 */
	private int checkType = -1;
	private SendMessage smAct;

	public int getCheckType() {
		return checkType;
	}

	public HandlerForSendMessage(SendMessage sm) {
		smAct = sm;
	}

	/**
	 * After this, check() posts nothing, and any pending message is dropped by the handler because
	 * smAct is null.
	 */
	public void close() {
		checkhandler = null;
		smAct = null;
	}

	// 检查身份
	public void checkHy(final String dd,final View tv_tjbar,final View llt_tj) {
		// The views are hidden only when the other user is a friend and the screen is still
		// attached; otherwise they are shown.
		new AsyncTask<Object, Object, Boolean>() {
			@Override
			protected Boolean doInBackground(Object... params) {
				return FriendsDao.isInFriends(dd, GlobalVar.hiydapp);
			}
			@Override
			protected void onPostExecute(Boolean result) {
				if (result && smAct != null) {
					tv_tjbar.setVisibility(View.GONE);
					llt_tj.setVisibility(View.GONE);
				}else{
					tv_tjbar.setVisibility(View.VISIBLE);
					llt_tj.setVisibility(View.VISIBLE);
				}
			}
		}.execute("");

	}
	public void checkGz(HashMap<String, String> data

			,View tv_gzbar,View llt_gz) {
		// Only whether p31 is present matters: any value, even "0", hides the views, and a missing
		// key shows them. A null map leaves them unchanged.
		if (data != null) {
			String toshe = data.get("p31");
			if (toshe == null) {
				toshe="0";
			} else {
				toshe="1";
			}
			if(toshe.equals("1")){
				tv_gzbar.setVisibility(View.GONE);
				llt_gz.setVisibility(View.GONE);
			}else{
				tv_gzbar.setVisibility(View.VISIBLE);
				llt_gz.setVisibility(View.VISIBLE);
			}
		}
	}	
	// 检查是查可以对话
	public boolean check(final String m_dd, final HashMap<String, String> data

			,boolean ds_addst) {

		boolean flag = false;
		// Reset so that a reason from an earlier call cannot survive an allowed result.
		checkType = -1;

		if (GlobalVar.selfinfoHash == null) {
			if (checkhandler != null) {
				checkhandler.sendEmptyMessage(0);
			}
			checkType = 0;
		} else {
			boolean b = BlackListDao.isIn(m_dd, smAct);

			if (b) {// 黑名单
				if (checkhandler != null) {
					checkhandler.sendEmptyMessage(1);
				}
				checkType = IN_BLACKLIST;
			} else {
				boolean isFrends = FriendsDao.isInFriends(m_dd, smAct);

				if (isFrends) {
					flag = true;
				} else {// 陌生人

					// For strangers p36 picks the rule: a missing value or any value other than
					// "1" or "2" allows sending; "1" needs p30 "1"; "2" needs p30 "1" plus either
					// p31 "1" or ds_addst.
					if (data.get("p36") == null) {
						flag = true;
					} else if ("1".equals(data.get("p36"))) {
						String tome = data.get("p30");
						if ("1".equals(tome)) {
							flag = true;
						} else {// 1只对喜欢自己的人敞开心扉
							if (checkhandler != null) {
								checkhandler.sendEmptyMessage(2);
							}
							checkType = ONLY_SHELIKE;

						}
					} else if ("2".equals(data.get("p36"))) {// 2只对与喜欢自己的人
						String tome = data.get("p30");
						String toshe = data.get("p31");
						if ("1".equals(tome) && "1".equals(toshe)) {
							flag = true;
						} else if ("1".equals(tome) && ds_addst) {
							flag = true;
						} else {
							if (checkhandler != null) {
								checkhandler.sendEmptyMessage(3);
							}
							checkType = ONLY_EACHOTHER;

						}
					} else {
						flag = true;
					}

				}

			}

		}
		return flag;
	}

	public void checkAndSend(final String m_dd, final HashMap<String, String> data

			,final boolean ds_addst) {
		new AsyncTask<Object, Object, Boolean>() {
			@Override
			protected Boolean doInBackground(Object... params) {
				return check(m_dd, data
						,ds_addst);
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result && smAct != null) {
					smAct.send(null);
				}
			}
		}.execute("");
	}

	/**
	 * Bound to the Looper of the thread that builds this object, so the dialogs appear there even
	 * though check() runs on a worker thread.
	 */
	private Handler checkhandler = new Handler() {
		public void handleMessage(Message msg) {
			if (smAct == null) {
				return;
			}

			switch (msg.what) {
			case 0:
				// 信息不全
				Toast.makeText(smAct, R.string.getdata_fail_login_again,Toast.LENGTH_LONG).show();

				break;
			case 1:
				// 对方在你的黑名单中
				new AlertDialog.Builder(smAct)
						.setTitle(R.string.sendmessage_sorry_you_had_inblacklist)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton(R.string.ok, null).show();
				break;
			case 2:
				// 对方只对喜欢自己的人敞开心扉
				new AlertDialog.Builder(smAct)
						.setTitle(
								R.string.sendmessage_sorry_other_olny_recieve_Ta_like)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton(R.string.ok, null).show();

				break;
			case 3:
				// 对方只对与喜欢自己的人敞开心扉
				new AlertDialog.Builder(smAct)
						.setTitle(
								R.string.sendmessage_sorry_other_olny_recieve_eachother_like)

						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton(R.string.ok, null).show();
				break;
			}
		}
	};

}
