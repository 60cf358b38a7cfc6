/*
 * Runs a request built by the caller from a Parameter. When the result arrives, it drops the first
 * row and, if rows remain, asks the shared location data for the province string of fco (sendType
 * 2) or its city string (sendType 3).
 */
package com.brasalix.hyd.task;

import Net.IO.BackHandler;
import Net.IO.MTBaseTask;

import android.content.Context;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AddCodeTask extends MTBaseTask {

	public AddCodeTask(final Context context, Parameter pa, final int sendType,
			final String fco) {
		super(pa, 0);

		setBackHandlerFrist(true);
		setBackHandler(new BackHandler() {

			@Override
			public void doResultInBack(ArrayList<HashMap<String, String>> result) {

				// The first row is removed before the size checks, so a result holding only that
				// row triggers no lookup.
				if (!result.isEmpty()) {
					result.remove(0);
				}

				if(sendType == 2 && result.size() > 0 ){
					HiydApplication.manageLocateData.getProvinceStr(fco);
				} else if(sendType == 3 && result.size() > 0 ){
					HiydApplication.manageLocateData.getCityStr(fco);
				}
			}
		});
	}

}
