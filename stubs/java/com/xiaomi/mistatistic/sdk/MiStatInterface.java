// Stand-in for the Xiaomi statistics SDK: nothing is sent, events are only logged.
package com.xiaomi.mistatistic.sdk;

import android.content.Context;
import android.util.Log;

public class MiStatInterface {
	private static final String TAG = "MiStat";

	public static void recordCountEvent(String category, String key) {
		Log.d(TAG, "event " + category + "/" + key);
	}

	public static void recordPageStart(Context context, String pageName) {
		Log.d(TAG, "page start " + pageName);
	}

	public static void recordPageEnd() {
		Log.d(TAG, "page end");
	}
}
