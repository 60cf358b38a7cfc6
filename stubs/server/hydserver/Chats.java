/*
 * The stand-in server's requests for chat: one-to-one messages, greetings, encounters, customer service.
 */
package hydserver;

import java.util.Map;

class Chats {

	static void register(Map<String, Handlers.Handler> m) {
	}
}
