/*
 * Takes the serialized list of string maps sent under "BACKGROUND_MESSAGE", keeps only its first
 * map, and wraps that map in an Operation. The Operation is queued on the application's shared
 * operation thread pool, so the message is handled there rather than in onReceive.
 */
package com.brasalix.hyd.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasalix.hyd.common.HiydApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

public class Backgroun_Receiver extends BroadcastReceiver {
	HiydApplication hiydApplication;
    ThreadPoolExecutor threadpool;
    public Backgroun_Receiver(HiydApplication parem){
    	hiydApplication=parem;
    	// The pool is read from the static HiydApplication field when the receiver is constructed,
    	// so that field must already be set.
    	threadpool =HiydApplication.operation_threadpool;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		ArrayList<HashMap<String,String>> list = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("BACKGROUND_MESSAGE");
		HashMap<String, String> entity=list.get(0);
	    Operation operation= new Operation(entity);
        threadpool.execute(operation);
	}
}
