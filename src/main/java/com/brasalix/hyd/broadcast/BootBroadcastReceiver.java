package com.brasalix.hyd.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasalix.hyd.service.MhdService;
import com.brasalix.util.LocalUtil;

public class BootBroadcastReceiver extends BroadcastReceiver{
	public static boolean flag=false;
	@Override
	public void onReceive(final Context context, Intent intent) {
		String action=intent.getAction();

		if(action.equals(Intent.ACTION_SCREEN_ON)){
				if (!LocalUtil.isWorked(context, "com.brasalix.hyd.service.MhdService")) {
					Intent i = new Intent(context,MhdService.class);
					context.startService(i);
				}
				//开屏
		}else{
				// 等5秒在另一线程里，主线程不停住；广播等到finish才算处理完
				final PendingResult result = goAsync();
				new Thread() {
					public void run() {
						try {
							Thread.sleep(5000);
							if (!LocalUtil.isWorked(context, "com.brasalix.hyd.service.MhdService")) {
								Intent i = new Intent(context,MhdService.class);
								context.startService(i);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						result.finish();
					}
				}.start();
		}
	
	}

}
