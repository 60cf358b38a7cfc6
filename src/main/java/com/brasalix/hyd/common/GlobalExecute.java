package com.brasalix.hyd.common;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 全局执行器
 */
public class GlobalExecute {
	/**
	 * 请求任务用AsyncTask的线程池：不像operation_threadpool那样在排满时丢掉任务
	 */
	public static final Executor OPERATION_EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;

	/**
	 * 主线程执行：在主线程调用时立即执行，否则按顺序投递到主线程
	 */
	public static final Executor MAIN_EXECUTOR = new Executor() {
		private final Handler handler = new Handler(Looper.getMainLooper());

		@Override
		public void execute(Runnable command) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				command.run();
			} else {
				handler.post(command);
			}
		}
	};
}
