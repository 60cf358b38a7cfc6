// Stand-in for the Xiaomi push SDK: no push service here, aliases are only kept in memory.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {
	public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
	public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscribe-topic";

	private static final Set<String> aliases = new LinkedHashSet<String>();

	public static synchronized List<String> getAllAlias(Context context) {
		return new ArrayList<String>(aliases);
	}

	/**
	 * The alias is added at once, with no server call and no onCommandResult, unlike the real
	 * client; category is ignored.
	 */
	public static synchronized void setAlias(Context context, String alias, String category) {
		if (alias != null)
			aliases.add(alias);
		Log.d("MiPushClient", "setAlias " + alias);
	}

	public static synchronized void unsetAlias(Context context, String alias, String category) {
		aliases.remove(alias);
		Log.d("MiPushClient", "unsetAlias " + alias);
	}
}
