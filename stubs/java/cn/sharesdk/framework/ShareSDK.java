// Stand-in for ShareSDK: no sharing platforms are set up, so there is nothing to initialise.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
	public static void initSDK(Context context) {
		Log.d("ShareSDK", "initSDK");
	}
}
