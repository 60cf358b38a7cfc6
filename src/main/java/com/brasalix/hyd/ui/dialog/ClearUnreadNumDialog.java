/*
 * Shows a full-screen popup with a marker placed at the caller's x/y and two actions. Clear resets
 * unread counts and Ignore only closes the popup. While the popup is up, the caller's view shows
 * the sel background, and the dismiss listener puts unsel back. clear resets the single-chat
 * counts only for type 1 and the group-chat counts for every type, then refreshes
 * GroupChatActivity when that is the owner.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasalix.hyd.common.GroupSingNum;
import com.brasalix.hyd.common.Group_chat_CacheData;
import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Group_chat_cacheDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.operation.dataOperation.Group_chat_Operation;
import com.brasalix.hyd.operation.dataOperation.Single_chat_Operation;
import com.brasalix.hyd.ui.activity.GroupChatActivity;
import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

/**
 * 清除未读数：type 1 消息页（单聊和群聊），type 2 群聊列表
 */
public class ClearUnreadNumDialog {

	// sel: 对话框显示时按钮的背景，unsel: 关闭后恢复的背景
	public static void show(final Activity act, final int type, int x, int y,
			final View view, int sel, final int unsel) {
		final Dialog dialog = new Dialog(act, R.style.mmm);
		// Set before the dialog shows. cancel ends in dismiss, so Clear, Ignore and Back all
		// restore unsel through the listener.
		view.setBackgroundResource(sel);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				view.setBackgroundResource(unsel);
			}
		});
		View layout = ((LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dlg_clear_read, null);
		// The layout fills the screen so the margins below act as screen coordinates in pixels.
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil
				.getScreenWidthPx(act), LocalUtil.getScreenHeightPx(act)));
		View jiao = layout.findViewById(R.id.lysearch_jiao);
		// The cast needs jiao's parent layout to give MarginLayoutParams; lp.leftMargin and
		// lp.topMargin move the marker to x and y.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) jiao.getLayoutParams();
		lp.leftMargin = x;
		lp.topMargin = y;
		jiao.setLayoutParams(lp);
		layout.findViewById(R.id.ll_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The counts are cleared before the dialog closes, and the dismiss listener then
				// restores the background.
				clear(act, type);
				dialog.cancel();
			}
		});
		layout.findViewById(R.id.ll_ignore).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.setContentView(layout, layout.getLayoutParams());
		dialog.setOwnerActivity(act);
		dialog.show();
	}

	// 与 SettingActivity.click_clear_message 相同的清除
	private static void clear(Activity act, int type) {
		// The application context is used for the store calls rather than the activity.
		Context ct = act.getBaseContext();
		if (type == 1) {
			Single_chat_Operation.clearNum(GlobalVar.selfDd, ct);
			HiydApplication.singlechatpartVar.clearAllUnreadNum();
		}
		// Runs for every type, so type 2 clears only the group-chat counts.
		Group_chat_Operation.clearNum(GlobalVar.selfDd, ct);
		Group_chat_CacheData.getInstance().clearNum(ct);
		GroupSingNum.getInstance().clean();
		// The cached group counts are cleared on the shared operation thread pool, off the UI
		// thread, after the in-memory counts above.
		HiydApplication.operation_threadpool.execute(new Runnable() {
			@Override
			public void run() {
				Group_chat_cacheDao.cleanSingnum(GlobalVar.selfDd, GlobalVar.hiydapp);
			}
		});
		// Only GroupChatActivity is refreshed here; other owners refresh their own lists.
		if (act instanceof GroupChatActivity) {
			((GroupChatActivity) act).updateUI();
		}
	}
}
