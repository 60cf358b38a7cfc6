/*
 * Passes both constructors straight through to MTBaseTask and leaves onResult empty. Follow-up
 * requests built on it therefore react only through a back handler, or through an override as
 * LoadYdListTask uses.
 */
package com.brasalix.hyd.task;

import Net.IO.MTBaseTask;

import com.brasalix.hyd.common.Parameter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 不做任何回调的第二次或多次请求<br>
 * 
 * @ClassName: NonTask
 */
public class NonTask extends MTBaseTask {

	public NonTask(Parameter pa, String filePath) {
		super(pa, filePath);
	}

	public NonTask(Parameter pa, int sendType) {
		super(pa, sendType);
	}

	@Override
	public void onResult(ArrayList<HashMap<String, String>> result) {
	
	}

}
