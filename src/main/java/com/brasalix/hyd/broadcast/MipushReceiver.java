/*
 * Receives Mi Push callbacks and stores their state in instance fields. A pass-through message
 * records its content and either its topic or its alias. A command result with code 0 records the
 * registration id, alias, topic or accepted time window, taken from the command arguments. Apart
 * from the printout of mRegId, nothing in this class reads these fields back.
 */
package com.brasalix.hyd.broadcast;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MipushReceiver extends PushMessageReceiver{
	private String mRegId;
	private String mTopic;
	private String mAlias;
	// 时间段监控
	@SuppressWarnings("unused")
	private String mStartTime;
	@SuppressWarnings("unused")
	private String mEndTime;
	// 通用监控
	private String mReason;
	private String mCommand;
	@SuppressWarnings("unused")
	private String mMessage;
	@SuppressWarnings("unused")
	private long mResultCode = -1;

	// 接收透传消息时的回调函数
	@SuppressWarnings("unused")
	@Override
	public void onReceiveMessage(Context context, MiPushMessage message) {
		mMessage = message.getContent();
		// A topic takes precedence, so the alias is stored only when the message carries no topic.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
	}

	// 处理命令返回结果时的回调函数
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Arguments are read by position and fall back to null when the list is missing or too
		// short; a command with one argument leaves cmdArg2 null.
		String cmdArg1 = (arguments != null && arguments.size() > 0 ? arguments.get(0) : null);
		String cmdArg2 = (arguments != null && arguments.size() > 1 ? arguments.get(1) : null);
		// This prints the mRegId from an earlier successful register, or null, before the current
		// command is handled.
		System.out.println("1111111-22222:" + mRegId);
		if("register".equals(command)){
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				System.out.println("1111111-22222:" + mRegId);
			}
		}else if("set-alias".equals(command)){
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		}else if("unset-alias".equals(command)){
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		}else if(MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)){
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		}else if(MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)){
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		}else if("accept-time".equals(command)){
			if (message.getResultCode() == 0L) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			}
		}
	}
}
