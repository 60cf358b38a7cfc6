/*
 * Delivers a named audio file to a Handler, downloading it first when it is not already on disk.
 * If the file exists, a message with what=1 and the file name in its data is sent at once.
 * Otherwise a one-shot BroadcastReceiver is registered for an action unique to this call, and the
 * download is queued on the shared executor with that action. When that action is broadcast, the
 * receiver sends the same message.
 */
package com.brasalix.hyd.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brasalix.hyd.common.GlobalExecute;
import com.brasalix.hyd.operation.DownloadOperation;
import com.brasalix.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AudioLoadHandle {

	public static void loadAudio(final String path, final String uri, final String fileName,
			final Handler handler, final Context appContext) {
		// The action is built from the current time so each pending load listens only for its own
		// broadcast; two calls in the same millisecond would share one action.
		String broadStr = System.currentTimeMillis()+"file";
		FileUtils fu = new FileUtils();
		if(fu.isFileExist(path,fileName)){
			Message msg = new Message();
			msg.what = 1;
			Bundle data=new Bundle();
			data.putString("fileName", fileName);
			msg.setData(data);
			handler.sendMessage(msg);
		}else{
			appContext.registerReceiver(
					new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							// Unregisters first so the receiver handles a single broadcast and is
							// not leaked.
							appContext.unregisterReceiver(this);
							Bundle bundle = intent.getExtras();
							ArrayList<HashMap<String, Object>> loadResult= 
									(ArrayList<HashMap<String, Object>>) bundle.get("result");
							HashMap<String, Object> result = (HashMap<String, Object>)loadResult.get(0);
							Message msg = new Message();
							msg.what = 1;
							Bundle data=new Bundle();
							data.putString("fileName", fileName);
							msg.setData(data);
							handler.sendMessage(msg);
						}
					}, new IntentFilter(broadStr));
			// Queued only after the receiver is registered, so a broadcast sent when the download
			// ends cannot arrive before anyone is listening.
			GlobalExecute.OPERATION_EXECUTOR
			.execute(new DownloadOperation(path,fileName,uri,broadStr,appContext));
		}
	}
	
}
