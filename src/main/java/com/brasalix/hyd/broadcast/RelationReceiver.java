/*
 * Keeps Address_DataManager in step with relation-change broadcasts. On
 * "brasalix_RELATION_DATA_CHANGE", an a_d of "a" adds dd to the list for the given type. Any other
 * a_d, including a missing one, removes dd from that list.
 */
package com.brasalix.hyd.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasalix.hyd.common.Address_DataManager;

public class RelationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent arg1) {
		String str =arg1.getAction();
		if ("brasalix_RELATION_DATA_CHANGE".equals(str)) {
			// The type defaults to 0 when absent and becomes the string key; for example, 2
			// becomes "2".
			int type=arg1.getIntExtra("type", 0);
			String dd=arg1.getStringExtra("dd");
			String a_d=arg1.getStringExtra("a_d");
			if("a".equals(a_d)){
				 Address_DataManager.getInstance().addDD(dd, type+"");
			}else{
				 Address_DataManager.getInstance().removeDd(dd, type+"");
			}

		}
	}
}
