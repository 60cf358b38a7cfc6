/*
 * Posts chat notifications and turns "|ue" emoticon tokens into display text. note() passes the
 * content through setFaceText, which calls changeFace for each token. changeFace loads its lookup
 * table from the facemean.bin asset on first use and keeps it in a static field.
 */
package com.brasalix.hyd.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brasalix.hyd.ui.activity.WelcomeActivity;
import com.brasalix.util.FileUtils;
import com.brasalix.util.ObjectSerializHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class NoteUtil {
	public static long lastTime = 0;

	/**
	 * Each notification uses id 100, so a new one replaces the one already shown; tapping opens
	 * WelcomeActivity and dismisses it. A sound of "0" turns on the default sound; any other value
	 * leaves it silent.
	 */
	public static void note(Context ct, String title, String content,
			String ticker, String sound) {

		Notification notification = new Notification(R.drawable.logo,
				setFaceText(content, ct), System.currentTimeMillis());
		Intent intent = new Intent(ct, WelcomeActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(ct, 100,
				intent, 0);
		notification.setLatestEventInfo(ct, title,
				setFaceText(content, ct), pendingIntent);

		// 声音

		if (sound.equals("0")) {

			notification.defaults = Notification.DEFAULT_SOUND;
		} else {
			notification.sound = null;
		}

		notification.flags = Notification.FLAG_AUTO_CANCEL; // 点击后消除图标
		notification.icon = R.drawable.logo;
		NotificationManager manager = (NotificationManager) ct
				.getSystemService(Context.NOTIFICATION_SERVICE);
		/** 所有通知使用同一个ID */
		manager.notify(100, notification);
	}

	private static HashMap<String, String> facemean;

	/**
	 * Each "|ue" starts a 6-character token that is replaced through changeFace. For example,
	 * "a|ue123b" becomes "a" + changeFace("|ue123") + "b". A "|ue" with fewer than three
	 * characters after it stays as it is, and text without the token is returned unchanged.
	 */
	public static String setFaceText(String nr, Context ct) {
		int x;
		x = nr.indexOf("|ue");
		StringBuffer sb = new StringBuffer();
		if (x > -1) {
			while (true) {
				String gg = nr.substring(0, x);
				sb.append(gg);
				if (nr.length() < x + 6) {
					// 不足三个字符的"|ue"按原文留下，与SpecificStringUtil.setFaceText一样
					sb.append(nr.substring(x));
					nr = sb.toString();
					break;
				}
				String g = nr.substring(x, x + 6);
				String f = changeFace(g, ct);
				sb.append(f);
				// The handled prefix is dropped, so x is searched from the start of the remaining
				// text. Example: "x|ue111y|ue222" appends "x" and the first replacement, leaves
				// "y|ue222", finds x = 1, appends "y" and the second replacement, then appends the
				// empty rest.
				nr = nr.substring(x + 6);
				x = nr.indexOf("|ue");
				if (x != -1) {
				} else {
					sb.append(nr);
					nr = sb.toString();
					break;
				}
			}
		}
		return nr;
	}

	@SuppressWarnings("unchecked")
	public static String changeFace(String s, Context ct) {
		// The table is read once and cached. If loading fails it stays null: the lookup's
		// exception is swallowed, the token comes back unchanged, and the next call tries to load
		// again. Tokens not in the table also come back as given.
		String result = null;
		if (facemean == null) {
			InputStream in;
			try {
				in = ct.getAssets().open("facemean.bin");
				facemean = (HashMap<String, String>) ObjectSerializHelper
						.unserializ(FileUtils.getBytesFromStream(in));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			result = facemean.get(s);
		} catch (Exception e) {
		}
		return result == null ? s : result;
	}
}
