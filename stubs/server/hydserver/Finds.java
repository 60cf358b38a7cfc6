/*
 * The stand-in server's requests for the find tab, venues, settings and pictures.
 */
package hydserver;

import java.util.Map;

class Finds {

	static void register(Map<String, Handlers.Handler> m) {
	}
}
