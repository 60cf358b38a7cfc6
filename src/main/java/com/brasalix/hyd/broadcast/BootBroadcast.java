/*
 * Starts MhdService on any broadcast, unless LocalUtil.isWorked reports that a service with that
 * class name is already running. Repeated broadcasts therefore start it only when it is not
 * running.
 */
package com.brasalix.hyd.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasalix.hyd.service.MhdService;
import com.brasalix.util.LocalUtil;

public class BootBroadcast extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!LocalUtil.isWorked(context, "com.brasalix.hyd.service.MhdService")) {
			Intent i = new Intent(context,MhdService.class);
			context.startService(i);
		}
	}

}
