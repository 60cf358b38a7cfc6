/*
 * The stand-in server's requests for chat: one-to-one messages, greetings, encounters, customer service.
 */
package hydserver;

import hydserver.HydServer.Ans;
import hydserver.HydServer.Req;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Chats {

	/** The customer service's dd. */
	public static final String KF = "9786497";
	/** Every one-to-one message delivered, as pushed to its receiver. */
	public static final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();
	/** What users wrote to the customer service: j det time. */
	public static final List<Map<String, String>> kfInbox = new CopyOnWriteArrayList<>();

	private static final String[] FORWARD = { "kk", "f", "ss", "j", "m", "h", "bh", "p1", "q1", "q2", "q3", "q4", "q5", "q6", "q7", "q8" };

	static void register(Map<String, Handlers.Handler> m) {
		for (String ss : new String[] { "1", "2", "3", "4", "5", "8" }) {
			m.put("3 * " + ss, Chats::message);
		}
		m.put("1 10 5", (s, r) -> {
			kfInbox.add(Store.row("j", r.get("j"), "det", r.get("det"), "time", now()));
			return new Ans(r).put("p1", "1");
		});
	}

	/** 3 f ss to m: stored and pushed to m as kk 3 with the time p3; a file goes under chat/j/. */
	static Object message(HydServer s, Req r) {
		String j = r.get("j"), to = r.get("m");
		if (!s.store.users.containsKey(to) || r.get("p1") == null) {
			return new Ans(r).put("p1", "0");
		}
		if (s.store.set(s.store.blocks, to).contains(j)) {
			return new Ans(r).put("p1", "-1");
		}
		Ans push = new Ans(null);
		for (String k : FORWARD) {
			push.put(k, r.get(k));
		}
		push.put("p3", now());
		if (r.file != null) {
			String path = "chat/" + j + "/" + r.get("p1");
			s.store.files.put(path, r.file);
			push.put("p1", path);
		}
		messages.add(push.head);
		s.link.push(to, push);
		return new Ans(r).put("p1", "1");
	}

	/** The customer service answers dd: pushed as kk 1 f 10. */
	public static void kfReply(HydServer s, String dd, String det) {
		s.link.push(dd, new Ans(null).put("kk", "1").put("f", "10").put("ss", "5").put("j", KF).put("m", dd).put("det", det));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
