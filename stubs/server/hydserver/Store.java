/*
 * The stand-in server's state, in memory: users with their profile fields (p1..p37), passwords,
 * sessions, relations and the files uploaded.
 */
package hydserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

	/** The app version the server offers, and the lowest one it still lets in. */
	public volatile String version = "1.0";
	public volatile String minVersion = "1.0";

	public final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
	public final Map<String, String> passwords = new ConcurrentHashMap<>();
	public final Map<String, String> sessions = new ConcurrentHashMap<>();
	public final Map<String, byte[]> files = new ConcurrentHashMap<>();
	/** who -> the users that one follows */
	public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
	/** who -> the users that one blocked */
	public final Map<String, Set<String>> blocks = new ConcurrentHashMap<>();
	public final List<String> keywords = new ArrayList<>();
	/** the users who hide that they are online (1 1 14) */
	public final Set<String> hidden = ConcurrentHashMap.newKeySet();
	/** Venues by code: p1 logo, p2 name, p3/p4 lon/lat, p5 address, p6 code, p7 phone, p8 photos
	 * "add|add,big|thumb,...", p9 area code, p10 offer, p11 validity; owner the dd that created it. */
	public final Map<String, Map<String, String>> venues = new ConcurrentHashMap<>();

	private int nextDd = 100001;

	/** The cities of the locate database: code, province code, province, city, lat, lon. */
	static final String[][] CITIES = {
			{ "0010101", "00101", "北京", "北京", "39.90", "116.40" },
			{ "0010201", "00102", "上海", "上海", "31.23", "121.47" },
			{ "0010301", "00103", "广东", "广州", "23.13", "113.26" },
			{ "0010302", "00103", "广东", "深圳", "22.54", "114.06" },
			{ "0010401", "00104", "浙江", "杭州", "30.27", "120.15" } };

	public synchronized String newUser(String pwd, Map<String, String> profile) {
		String dd = String.valueOf(nextDd++);
		profile.put("p1", dd);
		users.put(dd, profile);
		passwords.put(dd, pwd);
		return dd;
	}

	/** A new session for dd, or null when the password is wrong. */
	public String login(String dd, String pwd) {
		if (pwd == null || !pwd.equals(passwords.get(dd))) {
			return null;
		}
		String ssu = Long.toHexString(Double.doubleToLongBits(Math.random()));
		sessions.put(dd, ssu);
		users.get(dd).put("p27", Posts.now());
		return ssu;
	}

	public boolean validSession(String dd, String ssu) {
		return ssu != null && ssu.equals(sessions.get(dd));
	}

	public Set<String> set(Map<String, Set<String>> m, String dd) {
		return m.computeIfAbsent(dd, k -> ConcurrentHashMap.newKeySet());
	}

	/** A user's profile as the viewer sees it: p30 follows the viewer, p31 followed by the viewer, p34 online. */
	public Map<String, String> profile(String dd, String viewer) {
		Map<String, String> u = users.get(dd);
		if (u == null) {
			return null;
		}
		Map<String, String> p = new LinkedHashMap<>(u);
		p.put("p30", set(follows, dd).contains(viewer) ? "1" : "0");
		if (dd.equals(viewer)) {
			// 自己看到的是自己设的在线或隐身
			p.put("p34", hidden.contains(dd) ? "0" : "1");
		}
		if (set(follows, viewer).contains(dd)) {
			p.put("p31", "1");
		}
		int fans = 0;
		for (Set<String> s : follows.values()) {
			if (s.contains(dd)) {
				fans++;
			}
		}
		p.put("p32", String.valueOf(fans));
		return p;
	}

	/** The city nearest to a point. */
	public static String[] city(double lat, double lon) {
		String[] best = CITIES[0];
		double bd = Double.MAX_VALUE;
		for (String[] c : CITIES) {
			double d = Math.pow(lat - Double.parseDouble(c[4]), 2) + Math.pow(lon - Double.parseDouble(c[5]), 2);
			if (d < bd) {
				bd = d;
				best = c;
			}
		}
		return best;
	}

	public static Map<String, String> row(String... kv) {
		Map<String, String> m = new HashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	/** who -> that one's friends (kept both ways) */
	public final Map<String, Set<String>> friends = new ConcurrentHashMap<>();
}
