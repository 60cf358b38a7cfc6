/*
 * A Service whose binding returns null, plus a static check that passes calls from this process or
 * from callers granted the given permission.
 */
package com.brasalix.hyd.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
* @ClassName DILService
*/
public class DILService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/** 判断调用进程是否有权限 */
	public static boolean checkPermission(Context ct, String permission) {
		if (Binder.getCallingPid() == android.os.Process.myPid()) {
			return true;
		}
		// 0 is PackageManager.PERMISSION_GRANTED.
		if (ct.checkCallingPermission(permission) == 0) {
			return true;
		}
		return false;
	}
	

}
