/*
 * What the stand-in server does for each request, by "kk f ss" (or "kk * ss" where f varies).
 */
package hydserver;

import hydserver.HydServer.Ans;
import hydserver.HydServer.Req;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Handlers {

	interface Handler {
		Object handle(HydServer s, Req r) throws Exception;
	}

	private static final Map<String, Handler> BY_KEY = new HashMap<>();

	static {
		BY_KEY.put("1 1 25", Handlers::register);
		BY_KEY.put("1 1 2", Handlers::login);
		BY_KEY.put("2 * 3", Handlers::profiles);
		BY_KEY.put("1 23 1", Handlers::location);
		BY_KEY.put("2 12 5", (s, r) -> new Ans(r).put("ver", s.store.version)
				.put("update", compare(s.store.version, s.store.minVersion) > 0 ? "2" : "3"));
		BY_KEY.put("1 19 5", (s, r) -> relationList(s, r, 5));
		BY_KEY.put("1 19 6", (s, r) -> relationList(s, r, 6));
		BY_KEY.put("1 19 7", (s, r) -> relationList(s, r, 7));
		BY_KEY.put("1 16 1", Handlers::blockList);
		BY_KEY.put("1 16 4", Handlers::blockList);
		BY_KEY.put("1 16 8", Handlers::blockList);
		BY_KEY.put("1 21 9", Handlers::keywords);
		Profiles.register(BY_KEY);
		Chats.register(BY_KEY);
		Groups.register(BY_KEY);
		Posts.register(BY_KEY);
		Finds.register(BY_KEY);
	}

	static Object handle(HydServer s, Req r) throws Exception {
		Handler h = BY_KEY.get(r.key());
		if (h == null) {
			h = BY_KEY.get(r.get("kk") + " * " + r.get("ss"));
		}
		if (h == null) {
			return new Ans(r).put("err", "-1");
		}
		boolean open = r.key().equals("1 1 25") || r.key().equals("1 1 2");
		if (!open && !s.store.validSession(r.get("j"), r.get("su"))) {
			return new Ans(r).put("err", "-11");
		}
		return h.handle(s, r);
	}

	static Object register(HydServer s, Req r) {
		Map<String, String> p = new HashMap<>();
		p.put("p2", r.get("nik"));
		p.put("p3", r.get("age"));
		p.put("p4", r.get("sex"));
		p.put("p23", r.get("lon"));
		p.put("p24", r.get("lat"));
		p.put("p34", "0");
		p.put("p36", "1");
		String dd = s.store.newUser(r.get("pwd"), p);
		if (r.file != null && r.file.length > 0) {
			String path = "head/" + dd + "/" + r.get("icon", "head.jpg");
			s.store.files.put(path, r.file);
			p.put("p33", path);
		}
		String ssu = s.store.login(dd, r.get("pwd"));
		String h = r.get("lat") == null ? "0" : cityOf(r)[0];
		return new Ans(r).put("h", h).put("dd", dd).put("ssu", ssu);
	}

	static Object login(HydServer s, Req r) {
		String dd = r.get("p2");
		String ssu = s.store.users.containsKey(dd) ? s.store.login(dd, r.get("p3")) : null;
		if (ssu == null) {
			return new Ans(r).put("p1", "-12");
		}
		Map<String, String> u = s.store.users.get(dd);
		if (r.get("lat") != null) {
			u.put("p23", r.get("lon"));
			u.put("p24", r.get("lat"));
		}
		String p1 = compare(r.get("p6", "0"), s.store.minVersion) < 0 ? "3"
				: compare(r.get("p6", "0"), s.store.version) < 0 ? "2" : "1";
		String home = r.get("lat") == null ? null : cityOf(r)[0];
		return new Ans(r).put("p1", p1).put("p3", "hiyd.apk").put("p4", ssu).put("p6", home);
	}

	static Object profiles(HydServer s, Req r) {
		Ans a = new Ans(r);
		for (Map<String, String> row : r.rows) {
			Map<String, String> p = s.store.profile(row.get("p1"), r.get("j"));
			if (p != null) {
				a.row(p);
			}
		}
		return a;
	}

	static Object location(HydServer s, Req r) {
		if (r.get("lat", "").isEmpty() || r.get("lon", "").isEmpty()) {
			return new Ans(r).put("err", "0");
		}
		Map<String, String> u = s.store.users.get(r.get("j"));
		u.put("p23", r.get("lon"));
		u.put("p24", r.get("lat"));
		String[] c = cityOf(r);
		return new Ans(r).put("h", c[0]).put("co3", c[0]).put("ad2", c[2]).put("ad3", c[3]);
	}

	/** 5 the users I follow, 6 those who follow me, 7 both. */
	static Object relationList(HydServer s, Req r, int type) throws IOException {
		String me = r.get("j");
		List<Map<String, String>> rows = new ArrayList<>();
		for (String dd : s.store.users.keySet()) {
			boolean iFollow = s.store.set(s.store.follows, me).contains(dd);
			boolean followsMe = s.store.set(s.store.follows, dd).contains(me);
			if (type == 5 ? iFollow : type == 6 ? followsMe : iFollow && followsMe) {
				rows.add(Store.row("dd", dd));
			}
		}
		return bytes(rows);
	}

	static Object blockList(HydServer s, Req r) {
		Ans a = new Ans(r);
		String me = r.get("j");
		if (r.get("ss").equals("4")) {
			for (Map.Entry<String, Set<String>> e : s.store.blocks.entrySet()) {
				if (e.getValue().contains(me)) {
					a.row(Store.row("p1", e.getKey(), "p2", "1"));
				}
			}
		} else if (r.get("ss").equals("1")) {
			for (String dd : s.store.set(s.store.blocks, me)) {
				a.row(Store.row("p1", dd, "p2", "1"));
			}
		}
		return a;
	}

	static Object keywords(HydServer s, Req r) {
		Ans a = new Ans(r);
		for (String k : s.store.keywords) {
			a.row(Store.row("skw", k));
		}
		return a;
	}

	static String[] cityOf(Req r) {
		return Store.city(Double.parseDouble(r.get("lat")), Double.parseDouble(r.get("lon")));
	}

	static int compare(String a, String b) {
		return Double.compare(parse(a), parse(b));
	}

	private static double parse(String v) {
		try {
			return Double.parseDouble(v);
		} catch (Exception e) {
			return 0;
		}
	}

	/** A byte answer: 0, then what MyBytesReader reads. */
	static byte[] bytes(List<Map<String, String>> rows) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bo);
		out.writeByte(0);
		out.writeInt(rows.size());
		for (Map<String, String> row : rows) {
			out.writeInt(row.size());
			for (Map.Entry<String, String> e : row.entrySet()) {
				for (String v : new String[] { e.getKey(), e.getValue() }) {
					byte[] b = v.getBytes(StandardCharsets.UTF_8);
					out.writeInt(b.length);
					out.write(b);
				}
			}
		}
		return bo.toByteArray();
	}
}
