/*
 * The stand-in server's requests for groups and the circle tab: group messages, members, filters.
 */
package hydserver;

import java.util.Map;

class Groups {

	static void register(Map<String, Handlers.Handler> m) {
	}
}
