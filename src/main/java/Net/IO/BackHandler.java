/*
 * Runs a result list through doResultInBack on the shared operation thread pool. When the task's
 * backHandlerFrist flag is set, it then passes the same list to the task's onResult.
 */
package Net.IO;

import android.os.Handler;
import android.os.Message;

import com.brasalix.hyd.common.HiydApplication;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BackHandler {

	protected void startBack(Mt_MTBaseTask task, final ArrayList<HashMap<String, String>> resulet) {
		if (task.backHandlerFrist) {
			// This Handler binds to the calling thread's Looper, so startBack needs a thread that
			// has one. onResult runs there only after doResultInBack has finished.
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					task.onResult(resulet);
				}
			};
			HiydApplication.operation_threadpool.execute(new Runnable() {

				@Override
				public void run() {
					doResultInBack(resulet);
					handler.sendEmptyMessage(1);
				}
			});
		} else {

			HiydApplication.operation_threadpool.execute(new Runnable() {

				@Override
				public void run() {
					doResultInBack(resulet);
				}
			});

		}
	}

	public abstract void doResultInBack(ArrayList<HashMap<String, String>> result);
}
