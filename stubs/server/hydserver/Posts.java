/*
 * The stand-in server's requests for posts and the dynamics tab: posts, comments, ups, remarks, friend circle.
 */
package hydserver;

import java.util.Map;

class Posts {

	static void register(Map<String, Handlers.Handler> m) {
	}
}
