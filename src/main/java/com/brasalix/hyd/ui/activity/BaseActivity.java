/*
 * Base for the app's activities, tracking them in two static lists and tying them to lifecycle
 * callbacks. onCreate adds an activity to acts, and finish and onDestroy remove it, so getTop,
 * closeActs and exitClient work on live activities. onResume starts a MiStat page record, adds the
 * activity to actShow and shows TastView. onPause ends the record, removes the activity from
 * actShow and hides TastView once another package's activity is on top.
 */
package com.brasalix.hyd.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.slefdefined.TastView;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;
import java.util.List;

import lu.calnerel.mhd.R;

public class BaseActivity extends Activity {

	/**
	 * acts holds every created activity until it finishes or is destroyed. actShow holds those
	 * currently between onResume and onPause.
	 */
	private static ArrayList<Activity> acts = new ArrayList<Activity>();
	private static ArrayList<Activity> actShow = new ArrayList<Activity>();

	/**
	 * Removing the activity here keeps getTop from returning a finishing activity. The later
	 * remove in onDestroy then finds nothing and changes nothing.
	 */
	@Override
	public void finish() {
		super.finish();
		acts.remove(this);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// toString yields something like "class com.brasalix.hyd.ui.activity.MainActivity".
		// Because lastIndexOf points at the dot and substring keeps it, the recorded page name is
		// ".MainActivity".
		String acityClzNameString = getClass().toString();
		int begin = acityClzNameString.lastIndexOf(".");
		int end = acityClzNameString.length();
		acityClzNameString = acityClzNameString.substring(begin, end);
		MiStatInterface.recordPageStart(this, acityClzNameString);
		addShowAct(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MiStatInterface.recordPageEnd();
		removeShowAct(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		acts.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		acts.remove(this);
	}

	/**
	 * Returns the most recently added activity still in acts. An empty list makes get(-1) throw
	 * IndexOutOfBoundsException.
	 */
	public static Activity getTop() {
		return acts.get(acts.size() - 1);
	}

	/**
	 * 退出应用程序
	 */
	public static void exitClient(Context ctx) {

		// finish() removes the activity from acts, so iterate over a copy
		ArrayList<Activity> copy = new ArrayList<Activity>(acts);
		for (int i = 0; i < copy.size(); i++) {
			if (copy.get(i) != null) {
				copy.get(i).finish();
			}
		}
		// Clearing afterwards drops entries finish did not remove, such as nulls added through
		// addAct.
		acts.clear();

		ActivityManager activityMgr = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		// System.exit(0) ends the process, so nothing after this call runs.
		activityMgr.restartPackage(ctx.getPackageName());
		System.exit(0);
	}

	/**
	 * 关闭所有记录的Activity
	 */
	public static void closeActs() {

		// finish() removes the activity from acts, so iterate over a copy
		ArrayList<Activity> copy = new ArrayList<Activity>(acts);
		for (int i = 0; i < copy.size(); i++) {
			if (copy.get(i) != null) {
				copy.get(i).finish();
			}
		}
		acts.clear();
	}

	/**
	 * Puts any Activity into the same list that onCreate fills, so closeActs and exitClient finish
	 * it as well.
	 */
	public static void addAct(Activity act) {
		acts.add(act);
	}

	public static void removeAct(Activity act) {
		acts.remove(act);
	}

	public static void addShowAct(Activity act) {
		actShow.add(act);
		TastView.show(GlobalVar.hiydapp);

	}

	public static void removeShowAct(Activity act) {
		actShow.remove(act);
		// TastView stays visible while the user moves between this app's own activities. It is
		// hidden only when the top activity belongs to another package.
		boolean b = isApplicationBroughtToBackground(GlobalVar.hiydapp);
		if (b) {

			TastView.hide(false);
		}

	}

	public static boolean isApplicationBroughtToBackground(
			final Context context) {

		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		// getRunningTasks(1) returns at most the front task. An empty list makes the method return
		// false.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

		if (!tasks.isEmpty()) {

			ComponentName topActivity = tasks.get(0).topActivity;

			if (!topActivity.getPackageName().equals(context.getPackageName())) {

				return true;

			}

		}
		return false;
	}
}
