/*
 * The stand-in server's requests for profiles and relations: edits, avatar and album, follow, block, report.
 */
package hydserver;

import java.util.Map;

class Profiles {

	static void register(Map<String, Handlers.Handler> m) {
	}
}
