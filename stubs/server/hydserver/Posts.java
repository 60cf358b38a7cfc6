/*
 * The stand-in server's requests for posts and the dynamics tab: posts, comments, ups, remarks, friend circle.
 * Pushes: kk5 ss1 (new post) to the poster's fans, kk5 ss9/ss11 (comment, up) to the post's owner,
 * kk7 ss1 (a user arrived nearby) to the users of the other sex in the same city.
 */
package hydserver;

import hydserver.HydServer.Ans;
import hydserver.HydServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Posts {

	static final int PAGE = 10, CMT_PAGE = 38;

	/** Published posts, newest first: sno dd nik sex icon tim det cap dir bcc up gco. */
	public static final List<Map<String, String>> posts = new ArrayList<>();
	/** Posts still receiving their images (no end=1 yet), by sno. */
	static final Map<String, Map<String, String>> pending = new ConcurrentHashMap<>();
	/** sno -> comments, newest first (the app puts the one it just sent first too). */
	static final Map<String, List<Map<String, String>>> comments = new ConcurrentHashMap<>();
	/** sno -> who upped, who downed. */
	static final Map<String, Set<String>> ups = new ConcurrentHashMap<>(), downs = new ConcurrentHashMap<>();
	private static int nextSno = 1;

	static void register(Map<String, Handlers.Handler> m) {
		m.put("5 12 1", Posts::post);
		m.put("5 * 5", (s, r) -> list(r, p -> r.get("h", "").equals(p.get("gco"))));
		m.put("5 12 6", (s, r) -> list(r, p -> p.get("dd").equals(r.get("m"))));
		m.put("5 12 13", (s, r) -> list(r, p -> s.store.set(s.store.follows, r.get("j")).contains(p.get("dd"))));
		m.put("5 12 7", Posts::delete);
		m.put("5 12 9", Posts::comment);
		m.put("5 12 10", Posts::commentList);
		m.put("5 12 11", Posts::upOrDown);
		m.put("5 12 14", (s, r) -> xList(s, r, p -> p.get("dd").equals(r.get("j"))
				&& (comments.containsKey(p.get("sno")) || ups.containsKey(p.get("sno")))));
		m.put("7 12 3", (s, r) -> xList(s, r, p -> !p.get("dd").equals(r.get("j"))
				&& (s.store.set(s.store.follows, r.get("j")).contains(p.get("dd")) || sameCity(s, p.get("dd"), r.get("j")))));
		Handlers.Handler location = m.get("1 23 1");
		m.put("1 23 1", (s, r) -> {
			Object a = location.handle(s, r);
			arrived(s, r.get("j"));
			return a;
		});
	}

	/** One image of a post; the first creates it (sno), end=1 publishes it. */
	static synchronized Object post(HydServer s, Req r) {
		String me = r.get("j");
		Map<String, String> p = pending.get(r.get("sno", ""));
		if (p == null) {
			if (r.get("sno") != null) {
				return new Ans(r).put("p1", "0");
			}
			Map<String, String> u = s.store.users.get(me);
			p = Store.row("sno", String.valueOf(nextSno++), "dd", me, "nik", u.get("p2"), "sex", u.get("p4"),
					"icon", u.get("p33"), "det", r.get("det"), "cap", r.get("cap"), "dir", "", "bcc", "0", "up", "0",
					"gco", r.get("h"));
			pending.put(p.get("sno"), p);
		}
		if (r.file != null && r.file.length > 0) {
			String path = "wb/" + me + "/" + r.get("fnm");
			s.store.files.put(path, r.file);
			p.put("dir", (p.get("dir").isEmpty() ? "" : p.get("dir") + ",") + path + "|" + path + "|" + path);
		}
		if (r.get("end") != null) {
			pending.remove(p.get("sno"));
			p.put("tim", now());
			posts.add(0, p);
			for (Map.Entry<String, Set<String>> e : s.store.follows.entrySet()) {
				if (e.getValue().contains(me)) {
					s.link.push(e.getKey(), push("5", "1", me, e.getKey()).put("sno", p.get("sno")));
				}
			}
		}
		return new Ans(r).put("p1", "1").put("sno", p.get("sno"));
	}

	/** A page (ind) of the posts that pass, as rows. */
	static Object list(Req r, Predicate<Map<String, String>> which) {
		Ans a = new Ans(r);
		for (Map<String, String> p : page(which, r.get("ind"))) {
			a.row(blog(p));
		}
		return a;
	}

	static synchronized List<Map<String, String>> page(Predicate<Map<String, String>> which, String ind) {
		List<Map<String, String>> all = new ArrayList<>();
		for (Map<String, String> p : posts) {
			if (which.test(p)) {
				all.add(p);
			}
		}
		int from = (Math.max(1, parse(ind)) - 1) * PAGE;
		return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())));
	}

	/** Deletes the asker's own posts among the sno rows: p1 1 when any went, else 0. */
	static synchronized Object delete(HydServer s, Req r) {
		boolean gone = false;
		for (Map<String, String> row : r.rows) {
			Map<String, String> p = find(row.get("sno"));
			if (p != null && p.get("dd").equals(r.get("j"))) {
				gone |= posts.remove(p);
			}
		}
		return new Ans(r).put("p1", gone ? "1" : "0");
	}

	static synchronized Object comment(HydServer s, Req r) {
		Map<String, String> p = find(r.get("sno"));
		if (p == null || r.get("det", "").trim().isEmpty()) {
			return new Ans(r).put("p1", "0");
		}
		String me = r.get("j");
		Map<String, String> u = s.store.users.get(me);
		List<Map<String, String>> cs = comments.computeIfAbsent(p.get("sno"), k -> new ArrayList<>());
		Map<String, String> c = Store.row("dd", me, "nik", u.get("p2"), "sex", u.get("p4"), "icon", u.get("p33"),
				"age", u.get("p3"), "tim", now(), "det", r.get("det"), "cmtno", String.valueOf(cs.size() + 1));
		String to = r.get("to");
		if (to != null && s.store.users.containsKey(to)) {
			c.put("to", to);
			c.put("nik1", s.store.users.get(to).get("p2"));
		}
		cs.add(0, c);
		p.put("bcc", String.valueOf(cs.size()));
		if (!p.get("dd").equals(me)) {
			s.link.push(p.get("dd"), push("9", me, p));
		}
		return new Ans(r).put("p1", "1");
	}

	/** Comments of each sno row, page ind of each. */
	static synchronized Object commentList(HydServer s, Req r) {
		Ans a = new Ans(r);
		for (Map<String, String> row : r.rows) {
			List<Map<String, String>> cs = comments.getOrDefault(row.get("sno"), new ArrayList<>());
			int from = (Math.max(1, parse(row.get("ind"))) - 1) * CMT_PAGE;
			for (int i = from; i < Math.min(from + CMT_PAGE, cs.size()); i++) {
				a.row(cs.get(i));
			}
		}
		return a;
	}

	/** An up or a down, once a user and post. */
	static synchronized Object upOrDown(HydServer s, Req r) {
		Map<String, String> p = find(r.get("sno"));
		String me = r.get("j");
		boolean up = r.get("up") != null;
		if (p == null || !(up ? ups : downs).computeIfAbsent(p.get("sno"), k -> ConcurrentHashMap.newKeySet()).add(me)) {
			return new Ans(r).put("p1", "0");
		}
		if (up) {
			p.put("up", String.valueOf(ups.get(p.get("sno")).size()));
			if (!p.get("dd").equals(me)) {
				s.link.push(p.get("dd"), push("11", me, p));
			}
		}
		return new Ans(r).put("p1", "1");
	}

	/** A page of posts as x items: head kk=5, blog, top (who upped), cmt (the SAXPraserXML layout). */
	static Object xList(HydServer s, Req r, Predicate<Map<String, String>> which) {
		XAns a = new XAns(r);
		for (Map<String, String> p : page(which, r.get("ind"))) {
			StringBuilder x = new StringBuilder("<kk>5</kk><blog>");
			leaves(x, blog(p)).append("</blog><top>");
			int i = 1;
			for (String dd : ups.getOrDefault(p.get("sno"), new java.util.HashSet<>())) {
				Map<String, String> u = s.store.users.get(dd);
				leaves(x.append("<x").append(i).append('>'), Store.row("dd", dd, "nik", u.get("p2"), "icon", u.get("p33"),
						"sex", u.get("p4"), "age", u.get("p3"))).append("</x").append(i++).append('>');
			}
			x.append("</top><cmt>");
			i = 1;
			for (Map<String, String> c : comments.getOrDefault(p.get("sno"), new ArrayList<>())) {
				leaves(x.append("<x").append(i).append('>'), c).append("</x").append(i++).append('>');
			}
			a.xs.add(x.append("</cmt>").toString());
		}
		return a;
	}

	/** When dd's location arrives: tell the users of the other sex in the same city (kk7 ss1, dd's profile). */
	static void arrived(HydServer s, String dd) {
		Map<String, String> u = s.store.users.get(dd);
		for (Map<String, String> o : s.store.users.values()) {
			String od = o.get("p1");
			if (!od.equals(dd) && !o.get("p4").equals(u.get("p4")) && sameCity(s, dd, od)
					&& !s.store.set(s.store.follows, od).contains(dd) && !s.store.set(s.store.blocks, od).contains(dd)) {
				s.link.push(od, push("7", "1", dd, od).row(s.store.profile(dd, od)));
			}
		}
	}

	static boolean sameCity(HydServer s, String a, String b) {
		String[] ca = city(s, a), cb = city(s, b);
		return ca != null && cb != null && ca[0].equals(cb[0]);
	}

	static String[] city(HydServer s, String dd) {
		Map<String, String> u = s.store.users.get(dd);
		try {
			return Store.city(Double.parseDouble(u.get("p24")), Double.parseDouble(u.get("p23")));
		} catch (Exception e) {
			return null;
		}
	}

	static Ans push(String kk, String ss, String from, String to) {
		return new Ans(null).put("kk", kk).put("f", "12").put("ss", ss).put("j", from).put("m", to)
				.put("h", "0").put("bh", String.valueOf(System.nanoTime()));
	}

	static Ans push(String ss, String from, Map<String, String> p) {
		return push("5", ss, from, p.get("dd")).put("sno", p.get("sno"));
	}

	static Map<String, String> blog(Map<String, String> p) {
		Map<String, String> b = new LinkedHashMap<>(p);
		b.remove("gco");
		return b;
	}

	static Map<String, String> find(String sno) {
		for (Map<String, String> p : posts) {
			if (p.get("sno").equals(sno)) {
				return p;
			}
		}
		return null;
	}

	static StringBuilder leaves(StringBuilder sb, Map<String, String> m) {
		for (Map.Entry<String, String> e : m.entrySet()) {
			if (e.getValue() != null) {
				sb.append('<').append(e.getKey()).append('>').append(Ans.escape(e.getValue())).append("</").append(e.getKey()).append('>');
			}
		}
		return sb;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static int parse(String v) {
		try {
			return Integer.parseInt(v);
		} catch (Exception e) {
			return 1;
		}
	}

	/** An answer whose x items are nested XML (blog, top, cmt). */
	static class XAns extends Ans {
		final List<String> xs = new ArrayList<>();

		XAns(Req r) {
			super(r);
		}

		@Override
		public String toXml() {
			String head = super.toXml();
			StringBuilder sb = new StringBuilder(head.substring(0, head.length() - "</en>".length()));
			for (int i = 0; i < xs.size(); i++) {
				sb.append("<x").append(i + 1).append('>').append(xs.get(i)).append("</x").append(i + 1).append('>');
			}
			return sb.append("</en>").toString();
		}
	}
}
