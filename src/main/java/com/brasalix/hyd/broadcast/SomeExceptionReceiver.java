/*
 * Shows a long toast asking the user to free disk space when "com.brasalix.db.full" arrives; other
 * actions are ignored.
 */
package com.brasalix.hyd.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class SomeExceptionReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.brasalix.db.full".equals(action)) {
			Toast.makeText(context, "您的磁盘空间不足，请清理文件！", Toast.LENGTH_LONG)
					.show();
		}
	}
}
