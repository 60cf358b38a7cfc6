/*
 * Sends a request built by the caller and only logs the outcome: an error line when the result
 * list is empty, otherwise every entry of its first row.
 */
package com.brasalix.hyd.task;

import Net.IO.Conn_MTBaseTask;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerServiceTask extends Conn_MTBaseTask {

	public CustomerServiceTask(Parameter pa) {
		super(pa, 0);
	}

	@Override
	public void onResult(ArrayList<HashMap<String, String>> result) {

		if (result.isEmpty()) {
			LogUtil.loge(getClass().getName(), "CustomerService||result is null");
		} else {
			HashMap<String, String> hashMap = result.get(0);
			LogUtil.ergodicHashMap("CustomerService", hashMap);
		}
	}

}
