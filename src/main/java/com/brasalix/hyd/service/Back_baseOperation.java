/*
 * Wraps a parsed background message list and a Context as a Runnable, and picks the concrete
 * handler from the first row's kk field. Callers get an instance from getEnOperation and then run
 * it. run only delegates to executeBackoperation, which each subclass implements. Only the first
 * map in the list is looked at for dispatch.
 */
package com.brasalix.hyd.service;

import android.content.Context;

import com.brasalix.hyd.util.LogUtil;
import com.brasalix.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
* @ClassName Back_baseOperation
*/
public abstract class Back_baseOperation implements Runnable {

	protected ArrayList<HashMap<String, String>> message;
	protected Context ct;
	public Back_baseOperation(ArrayList<HashMap<String, String>> m, Context c) {
		this.message = m;
		this.ct = c;
	}

	@Override
	public void run() {
		executeBackoperation();  
	}
	
	/**
	 * 根据message多态创建BOperation实例
	 */
	 public static Back_baseOperation getEnOperation(ArrayList<HashMap<String, String>> message,Context ct){
		 
		 	LogUtil.logi("mhdxtb", TimeUtil.getCurrentTime()+"读到状态 - 处理");
		 	Back_baseOperation enOperation;

			// A null or empty list falls back to Back_NullOperation. So does any kk other than 3,
			// 4, 1 or 5, including a missing kk, since the equals checks are null-safe. The result
			// is never null.
			if (message == null || message.size() == 0) {
				enOperation = new Back_NullOperation();
			} else {
				HashMap<String, String> m = message.get(0);
				String kk = m.get("kk");

				 if ("3".equals(kk)) {
					enOperation = new Back_kk3_operation(message,ct);
					//回执聊天信息(留言、对话)
				}
				else if ("4".equals(kk)) {
					enOperation = new Back_kk4_operation(message,ct);
					//回执群聊状态
				}else if ("1".equals(kk)) {
					enOperation = new Back_kk1_operation(message,ct);
				}
				
				else if("5".equals(kk)){
					enOperation = new Back_kk5_operation(message,ct);
				}
				else {
					enOperation = new Back_NullOperation();
				}
				
			}

		 return enOperation;
	 }
	 
	 //测试运行方法
	 public void showMessage(){
		 LogUtil.logi("mhdopt", message);
	 }
	 

	 public abstract void executeBackoperation();
}
