package com.brasalix.hyd.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 全局执行器
 */
public class GlobalExecute {
	/**
	 * 操作任务交给HiydApplication.operation_threadpool（onCreate里创建）
	 */
	public static final Executor OPERATION_EXECUTOR = new Executor() {
		@Override
		public void execute(Runnable command) {
			HiydApplication.operation_threadpool.execute(command);
		}
	};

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
