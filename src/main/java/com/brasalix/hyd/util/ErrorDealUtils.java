/*
 * Maps error conditions to recovery steps. Server timeouts and network failures both start a
 * fastest-IP retest through the shared global state, while server error codes are matched by their
 * value.
 */
package com.brasalix.hyd.util;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;

public class ErrorDealUtils {

	/**
	 * 服务器未返回异常处理。
	 */
	public static void serverOverTimeException(){
		testFastedIP();
	}

	/**
	 * 网络异常处理，测试最优IP。
	 */
	public static void netWorkExeption() {
		testFastedIP();
	}

	/**
	 * 服务器返回异常处理
	 * 
	 * @param code
	 */
	public static void serverReturnException(String code) {
		// Codes -1 to -9 return at once, -10 and -11 do nothing, and only -12 reaches error12Deal.
		// Any other code also does nothing, and a null code throws.
		if (code.equals("-1") || code.equals("-2") || code.equals("-3")
				|| code.equals("-4") || code.equals("-5") || code.equals("-6")
				|| code.equals("-7") || code.equals("-8") || code.equals("-9")) {
			return;
		}else if (code.equals("-10")) {
		} else if (code.equals("-11")) {
		} else if (code.equals("-12")) {
			error12Deal();
		}
	}

	private static void error12Deal() {
	}

	/**
	 * 测试最优IP
	 */
	private static void testFastedIP() {
		LogUtil.logw("ErrorDealUtils-testFastedIP", "开始测试IP");
		GlobalVar.flagIP = false;
		HiydApplication.globalVar.testFastestIP();
	}
}
