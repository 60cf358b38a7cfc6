/*
 * The stand-in server's requests for profiles and relations: edits, avatar and album, follow, block, report.
 */
package hydserver;

import hydserver.HydServer.Ans;
import hydserver.HydServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Profiles {

	/** The reports received: reporter, reported, text. */
	public static final List<String[]> reports = new CopyOnWriteArrayList<>();

	/** Item of 1 1 3 -> the profile field it changes. */
	private static final Map<String, String> ITEMS = Store.row("1", "p2", "2", "p4", "3", "p3", "16", "p5", "20", "p6", "21", "p21");

	static void register(Map<String, Handlers.Handler> m) {
		m.put("1 1 3", Profiles::edit);
		m.put("1 1 13", Profiles::avatar);
		m.put("1 1 5", Profiles::albumAdd);
		m.put("1 1 8", Profiles::albumDelete);
		m.put("1 19 2", (s, r) -> follow(s, r, true));
		m.put("1 19 3", (s, r) -> follow(s, r, false));
		m.put("1 16 2", (s, r) -> block(s, r, true));
		m.put("1 16 3", (s, r) -> block(s, r, false));
		m.put("1 9 3", (s, r) -> {
			s.store.set(s.store.friends, r.get("j")).remove(r.get("m"));
			s.store.set(s.store.friends, r.get("m")).remove(r.get("j"));
			return new Ans(r).put("p1", "1");
		});
		m.put("1 10 2", (s, r) -> {
			boolean ok = !r.get("p1", "").trim().isEmpty() && s.store.users.containsKey(r.get("m"));
			if (ok) {
				reports.add(new String[] { r.get("j"), r.get("m"), r.get("p1") });
			}
			return new Ans(r).put("p1", ok ? "1" : "0");
		});
	}

	/** 1 1 3: p1 the item, p2 the new value (the password and e-mail items are the settings' part). */
	static Object edit(HydServer s, Req r) {
		String v = r.get("p2", "").trim();
		boolean ok = ITEMS.containsKey(r.get("p1")) && !v.isEmpty()
				&& (!"3".equals(r.get("p1")) || v.matches("[0-9]{1,3}") && Integer.parseInt(v) > 0 && Integer.parseInt(v) <= 120);
		if (ok) {
			s.store.users.get(r.get("j")).put(ITEMS.get(r.get("p1")), v);
		}
		return new Ans(r).put("p1", ok ? "1" : "0");
	}

	/** 1 1 13: the new avatar, in its three sizes (here one file); passed at once (kk 1 f 21 ss 4). */
	static Object avatar(HydServer s, Req r) {
		if (r.file == null || r.file.length == 0) {
			return new Ans(r).put("p1", "0");
		}
		String path = store(s, "head", r.get("j"), r.get("p1"), r.file);
		s.store.users.get(r.get("j")).put("p33", path + "|" + path + "|" + path);
		review(s, r.get("j"), "4");
		return new Ans(r).put("p1", path + "|" + path + "|" + path);
	}

	/** 1 1 5: one album photo (big|small, here one file) added to p26; passed at once (ss 7). */
	static Object albumAdd(HydServer s, Req r) {
		if (r.file == null || r.file.length == 0) {
			return new Ans(r).put("p2", "0");
		}
		String path = store(s, "xc", r.get("j"), r.get("p2"), r.file);
		Map<String, String> u = s.store.users.get(r.get("j"));
		String xc = u.getOrDefault("p26", "");
		u.put("p26", (xc.isEmpty() ? "" : xc + ",") + path + "|" + path);
		review(s, r.get("j"), "7");
		return new Ans(r).put("p2", path + "|" + path);
	}

	/** 1 1 8: p2 the album entry to remove, p1 its file name. */
	static Object albumDelete(HydServer s, Req r) {
		Map<String, String> u = s.store.users.get(r.get("j"));
		List<String> xc = new ArrayList<>(Arrays.asList(u.getOrDefault("p26", "").split(",")));
		boolean ok = xc.remove(r.get("p2", ""));
		if (ok) {
			u.put("p26", String.join(",", xc));
			for (String p : r.get("p2").split("[|]")) {
				s.store.files.remove(p);
			}
		}
		return new Ans(r).put("p1", ok ? "1" : "0");
	}

	private static String store(HydServer s, String dir, String dd, String name, byte[] file) {
		String path = dir + "/" + dd + "/" + System.nanoTime() + "_" + name;
		s.store.files.put(path, file);
		return path;
	}

	private static void review(HydServer s, String dd, String ss) {
		s.link.push(dd, push("21", ss).put("j", dd).put("m", dd));
	}

	/** A kk 1 push; bh keeps two alike from being taken for a repeat. */
	private static Ans push(String f, String ss) {
		return new Ans(null).put("kk", "1").put("f", f).put("ss", ss).put("bh", String.valueOf(System.nanoTime()));
	}

	/** 1 19 2 / 3 to m; the one followed gets kk 1 f 19 with the follower's profile. */
	static Object follow(HydServer s, Req r, boolean add) {
		String me = r.get("j");
		String other = r.get("m");
		if (other == null || other.equals(me) || !s.store.users.containsKey(other)) {
			return new Ans(r).put("p1", "0");
		}
		if (add ? s.store.set(s.store.follows, me).add(other) : s.store.set(s.store.follows, me).remove(other)) {
			Ans p = push("19", add ? "2" : "3");
			if (add) {
				s.store.profile(me, other).forEach(p::put);
				p.put("q1", r.get("q1"));
			}
			s.link.push(other, p.put("j", me).put("m", other));
		}
		return new Ans(r).put("p1", "1");
	}

	/** 1 16 2 / 3 to m; the one blocked or let back gets kk 1 f 16 ss 2 / 3. */
	static Object block(HydServer s, Req r, boolean add) {
		String me = r.get("j");
		String other = r.get("m");
		if (other == null || other.equals(me) || !s.store.users.containsKey(other)) {
			return new Ans(r).put("p1", "0");
		}
		if (add ? s.store.set(s.store.blocks, me).add(other) : s.store.set(s.store.blocks, me).remove(other)) {
			s.link.push(other, push("16", add ? "2" : "3").put("j", me).put("m", other));
		}
		return new Ans(r).put("p1", "1");
	}

}
