/*
 * The stand-in server's requests for groups and the circle tab: group messages, members, filters.
 * A circle is a group (gno): its members are the users who applied to it (6 f 1), and a user's
 * groups are listed back at login (6 f 5); a member takes its messages (kk 4 pushes) unless it
 * turned them off (6 f 4). Schools are a small list of its own for each city of Store.CITIES.
 */
package hydserver;

import hydserver.HydServer.Ans;
import hydserver.HydServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Groups {

	/** gno -> members, in the order they joined */
	public static final Map<String, Set<String>> members = new ConcurrentHashMap<>();
	/** gno -> the group: gno gco gna gty, each as the first applicant that gave it did */
	static final Map<String, Map<String, String>> groups = new ConcurrentHashMap<>();
	/** gno -> members that don't take its messages */
	static final Map<String, Set<String>> muted = new ConcurrentHashMap<>();
	/** gno -> its messages, oldest first */
	public static final Map<String, List<Map<String, String>>> messages = new ConcurrentHashMap<>();
	/** dd -> the stored messages dd already has (sent, pushed or in a history), each given once */
	static final Map<String, Set<Map<String, String>>> delivered = new ConcurrentHashMap<>();
	/** dd -> the groups dd may not speak in: gno, f, until (ms) */
	static final Map<String, List<String[]>> bans = new ConcurrentHashMap<>();

	/** Find users and load messages, by f: the ss of each (proData memss / groupss). */
	private static final String[][] CIRCLE_SS = { { "12", "6", "7" }, { "2", "16", "17" }, { "4", "2", "3" },
			{ "5", "1", "2" }, { "3", "1", "2" } };

	static void register(Map<String, Handlers.Handler> m) {
		m.put("6 * 1", Groups::join);
		m.put("6 * 5", Groups::joined);
		m.put("6 * 2", (s, r) -> mute(r, false));
		m.put("6 * 4", (s, r) -> mute(r, true));
		m.put("6 * 15", Groups::host);
		m.put("6 12 21", Groups::banList);
		m.put("4 * 1", Groups::message);
		m.put("4 * 4", Groups::message);
		for (String[] c : CIRCLE_SS) {
			m.put("1 " + c[0] + " " + c[1], (s, r) -> Handlers.bytes(findUsers(s, r)));
			m.put("1 " + c[0] + " " + c[2], Groups::history);
		}
		m.put("1 4 1", Groups::schools);
	}

	static Set<String> set(Map<String, Set<String>> m, String gno) {
		return m.computeIfAbsent(gno, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
	}

	static Object join(HydServer s, Req r) {
		for (Map<String, String> row : r.rows) {
			set(members, row.get("gno")).add(r.get("j"));
			Map<String, String> g = groups.computeIfAbsent(row.get("gno"), k -> new ConcurrentHashMap<>());
			for (String k : new String[] { "gno", "gco", "gna", "gty" }) {
				if (row.get(k) != null) {
					g.putIfAbsent(k, row.get(k));
				}
			}
		}
		return new Ans(r);
	}

	/** The groups the one who asks has joined, Finds.PAGE_SIZE a page (ind). */
	static Object joined(HydServer s, Req r) {
		List<Map<String, String>> mine = new ArrayList<>();
		for (Map.Entry<String, Map<String, String>> g : groups.entrySet()) {
			if (set(members, g.getKey()).contains(r.get("j"))) {
				mine.add(g.getValue());
			}
		}
		Ans a = new Ans(r);
		int from = (Integer.parseInt(r.get("ind", "1")) - 1) * Finds.PAGE_SIZE;
		for (int i = Math.max(0, from); i < Math.min(from + Finds.PAGE_SIZE, mine.size()); i++) {
			a.row(mine.get(i));
		}
		return a;
	}

	static Object mute(Req r, boolean off) {
		Set<String> s = set(muted, r.get("h"));
		if (off) {
			s.add(r.get("j"));
		} else {
			s.remove(r.get("j"));
		}
		return new Ans(r).put("err", "1");
	}

	/** The group's host: its earliest member that is online now. */
	static Object host(HydServer s, Req r) {
		Ans a = new Ans(r);
		for (String dd : new ArrayList<>(set(members, String.valueOf(r.get("gno"))))) {
			Map<String, String> u = s.store.users.get(dd);
			if (s.link.isOnline(dd) && u != null) {
				return a.row(Store.row("dd", dd, "sex", u.get("p4"), "icon", u.get("p33")));
			}
		}
		return a;
	}

	static Object banList(HydServer s, Req r) {
		Ans a = new Ans(r);
		for (String[] b : bans.getOrDefault(r.get("j"), Collections.emptyList())) {
			long mins = (Long.parseLong(b[2]) - System.currentTimeMillis()) / 60000;
			if (mins > 0) {
				a.row(Store.row("gno", b[0], "f", b[1], "mis", String.valueOf(mins)));
			}
		}
		return a;
	}

	/** Bans dd from speaking in a group for some minutes, and tells dd over the long link (kk 6 ss 20). */
	public static void ban(HydServer s, String gno, String f, String dd, long mins) {
		bans.computeIfAbsent(dd, k -> new ArrayList<>())
				.add(new String[] { gno, f, String.valueOf(System.currentTimeMillis() + mins * 60000) });
		Ans push = new Ans(null);
		push.head.putAll(Store.row("kk", "6", "f", f, "ss", "20", "j", "0", "m", dd, "h", gno, "gno", gno));
		s.link.push(dd, push.put("mis", String.valueOf(mins)));
	}

	static boolean banned(String dd, String gno) {
		for (String[] b : bans.getOrDefault(dd, Collections.emptyList())) {
			if (b[0].equals(gno) && Long.parseLong(b[2]) > System.currentTimeMillis()) {
				return true;
			}
		}
		return false;
	}

	/** A group message (ss 1) or check-in (ss 4): stored and pushed to the members that take them. */
	static Object message(HydServer s, Req r) {
		String gno = r.get("h"), me = r.get("j");
		if (banned(me, gno)) {
			return new Ans(r).put("p1", "0");
		}
		Map<String, String> msg = new LinkedHashMap<>(r.head);
		msg.remove("su");
		msg.put("p3", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		messages.computeIfAbsent(gno, k -> Collections.synchronizedList(new ArrayList<>())).add(msg);
		deliver(me, msg);
		for (String dd : new ArrayList<>(set(members, gno))) {
			if (!dd.equals(me) && !set(muted, gno).contains(dd) && deliver(dd, msg)) {
				s.link.push(dd, pushOf(msg));
			}
		}
		return new Ans(r).put("p1", "1");
	}

	static Ans pushOf(Map<String, String> msg) {
		Ans a = new Ans(null);
		a.head.putAll(msg);
		return a;
	}

	/** The group's messages that the one who asks doesn't have yet, pushed; the answer itself says nothing. */
	static Object history(HydServer s, Req r) {
		for (Map<String, String> msg : new ArrayList<>(messages.getOrDefault(String.valueOf(r.get("gno")), Collections.emptyList()))) {
			if (deliver(r.get("j"), msg)) {
				s.link.push(r.get("j"), pushOf(msg));
			}
		}
		return new Ans(r);
	}

	/** Marks msg as given to dd; false when dd already had it. */
	static boolean deliver(String dd, Map<String, String> msg) {
		return delivered.computeIfAbsent(dd, k -> Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>())))
				.add(msg);
	}

	/** The other members of the circle gno: sex 2 women, 3 men, else all; seen within mis minutes. */
	static List<Map<String, String>> findUsers(HydServer s, Req r) {
		List<Map<String, String>> rows = new ArrayList<>();
		String sex = r.get("sex", "1");
		String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis() - Long.parseLong(r.get("mis", "10080")) * 60000));
		for (String dd : new ArrayList<>(set(members, String.valueOf(r.get("gno"))))) {
			Map<String, String> u = s.store.users.get(dd);
			boolean man = String.valueOf(u.get("p4")).contains("男") || "3".equals(u.get("p4"));
			if (dd.equals(r.get("j")) || sex.equals("2") && man || sex.equals("3") && !man
					|| u.getOrDefault("p27", "").compareTo(since) < 0) {
				continue;
			}
			rows.add(Store.row("dd", dd));
		}
		return rows;
	}

	/** Three schools in each city, 38 a page (ind). */
	static Object schools(HydServer s, Req r) {
		Ans a = new Ans(r);
		for (String[] c : Store.CITIES) {
			if (c[0].equals(r.get("cco")) && "1".equals(r.get("ind", "1"))) {
				for (String n : new String[] { "大学", "师范学院", "理工学院" }) {
					a.row(Store.row("gno", c[0] + a.rows.size(), "gna", c[3] + n));
				}
			}
		}
		return a;
	}
}
