/*
 * On any broadcast, clears every relation list held by Relation_Operation: attention, fans,
 * friends, both blacklists and Xhxh. It then clears the single-chat and group-chat caches, so none
 * of that cached data outlives the broadcast.
 */
package com.brasalix.hyd.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasalix.hyd.common.Group_chat_CacheData;
import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.operation.dataOperation.Relation_Operation;

public class BeakLoginReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Relation_Operation.clearAttention(context);
		Relation_Operation.clearFans(context);
		Relation_Operation.clearFriends(context);
		Relation_Operation.clearMyBlackList(context);
		Relation_Operation.clearOtherBlackList(context);
		Relation_Operation.clearXhxh(context);
		HiydApplication.singlechatpartVar.cleanInstance();
		Group_chat_CacheData.cleanInstance();
	}

}
