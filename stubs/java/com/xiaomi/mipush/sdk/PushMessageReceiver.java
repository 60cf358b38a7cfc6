// Stand-in for the Xiaomi push SDK: base receiver; no push service sends it anything.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 没有推送服务，不会收到推送的广播
	}

	// 透传消息
	public void onReceiveMessage(Context context, MiPushMessage message) {
	}

	// 命令结果
	public void onCommandResult(Context context, MiPushCommandMessage message) {
	}
}
