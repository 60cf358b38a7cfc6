/*
 * The stand-in server's requests for the find tab, venues, settings and pictures: check-in state
 * per user, the magazine (issues and pages from small data of its own, pictures served on 8077),
 * venues with logo and photos (Store.venues, shared with the venue list), feedback, and the
 * settings requests (1 1 14 online status, 1 1 15 chat permission, 1 1 3 password and e-mail).
 */
package hydserver;

import hydserver.HydServer.Ans;
import hydserver.HydServer.Req;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class Finds {

	/** Users checked in today. */
	public static final Set<String> checkedIn = ConcurrentHashMap.newKeySet();
	/** Feedback: who, text. */
	public static final List<String[]> feedback = new ArrayList<>();
	public static final Map<String, String> emails = new ConcurrentHashMap<>();
	/** Magazine issues: qkh -> type, title; each issue has PAGES pages. */
	static final String[][] ISSUES = { { "101", "1", "春季衣尚" }, { "102", "1", "夏日搭配" }, { "201", "2", "清透妆容" } };
	static final int PAGES = 3;
	static final int PAGE_SIZE = 38;
	private static int nextVenue = 20001;

	static void register(Map<String, Handlers.Handler> m) {
		m.put("1 1 19", (s, r) -> new Ans(r).put("err", checkedIn.contains(r.get("j")) ? "1" : "0"));
		m.put("1 1 18", (s, r) -> {
			if ("1".equals(r.get("on"))) {
				checkedIn.add(r.get("j"));
			} else if ("2".equals(r.get("on"))) {
				checkedIn.remove(r.get("j"));
			} else {
				return new Ans(r).put("err", "0");
			}
			return new Ans(r).put("on", r.get("on"));
		});
		m.put("1 1 14", (s, r) -> {
			// p1 1 隐身（别人看到离线），2 在线；p34 是别人看到的在线与否
			String dd = r.get("j");
			if ("1".equals(r.get("p1"))) {
				s.store.hidden.add(dd);
			} else if ("2".equals(r.get("p1"))) {
				s.store.hidden.remove(dd);
			} else {
				return new Ans(r).put("p1", "0");
			}
			return setting(s, r, "p34", !s.store.hidden.contains(dd) && s.link.isOnline(dd) ? "1" : "0");
		});
		m.put("1 1 15", (s, r) -> setting(s, r, "p36", r.get("p1") != null && r.get("p1").matches("[012]") ? r.get("p1") : null));
		Handlers.Handler profileEdit = m.get("1 1 3");
		m.put("1 1 3", (s, r) -> {
			if ("18".equals(r.get("p1"))) {
				String dd = r.get("j"), pwd = r.get("p2", "");
				if (pwd.length() < 4 || !s.store.passwords.get(dd).equals(r.get("p3"))) {
					return new Ans(r).put("p1", "0");
				}
				s.store.passwords.put(dd, pwd);
				return new Ans(r).put("p1", "1");
			}
			if ("9".equals(r.get("p1"))) {
				if (!r.get("p2", "").contains("@")) {
					return new Ans(r).put("p1", "0");
				}
				emails.put(r.get("j"), r.get("p2"));
				return new Ans(r).put("p1", "1");
			}
			return profileEdit == null ? new Ans(r).put("err", "-1") : profileEdit.handle(s, r);
		});
		m.put("1 10 1", (s, r) -> {
			if (r.get("p1", "").trim().isEmpty()) {
				return new Ans(r).put("p1", "0");
			}
			synchronized (feedback) {
				feedback.add(new String[] { r.get("j"), r.get("p1") });
			}
			return new Ans(r).put("p1", "1");
		});
		m.put("1 20 7", Finds::issues);
		m.put("1 20 4", Finds::pages);
		m.put("1 2 9", Finds::createVenue);
		m.put("1 2 1", Finds::venueList);
		m.put("1 2 4", Finds::venueInfo);
		m.put("1 2 12", Finds::editVenue);
		m.put("1 2 13", (s, r) -> upload(s, r, false));
		m.put("1 2 14", (s, r) -> upload(s, r, true));
		m.put("1 2 15", Finds::deletePhoto);
	}

	static Ans setting(HydServer s, Req r, String field, String value) {
		if (value == null) {
			return new Ans(r).put("p1", "0");
		}
		s.store.users.get(r.get("j")).put(field, value);
		return new Ans(r).put("p1", "1");
	}

	/** The issues of a type, PAGE_SIZE a page: p1 number, p3 title, p5 cover "big|thumb|big". */
	static Object issues(HydServer s, Req r) throws Exception {
		Ans a = new Ans(r);
		List<String[]> of = new ArrayList<>();
		for (String[] i : ISSUES) {
			if (i[1].equals(r.get("p2"))) {
				of.add(i);
			}
		}
		int from = (Integer.parseInt(r.get("p1", "1")) - 1) * PAGE_SIZE;
		for (int k = Math.max(from, 0); k < Math.min(from + PAGE_SIZE, of.size()); k++) {
			String[] i = of.get(k);
			a.row(Store.row("p1", i[0], "p3", i[2], "p5", picture(s, i[0], 0)));
		}
		return a;
	}

	/** The pages of an issue: p1 issue, p2 page title, p3 its two pictures "big|thumb|big,...". */
	static Object pages(HydServer s, Req r) throws Exception {
		Ans a = new Ans(r);
		for (String[] i : ISSUES) {
			if (i[0].equals(r.get("p1"))) {
				for (int p = 1; p <= PAGES; p++) {
					a.row(Store.row("p1", i[0], "p2", i[2] + " 第" + p + "页", "p3", picture(s, i[0], 2 * p - 1) + "," + picture(s, i[0], 2 * p)));
				}
			}
		}
		return a;
	}

	/** A picture of the magazine, stored to be served on 8077: "big|thumb|big". */
	static String picture(HydServer s, String qkh, int page) throws Exception {
		String big = "mgz/" + qkh + "/" + page + ".png", thumb = "mgz/" + qkh + "/" + page + "_s.png";
		if (!s.store.files.containsKey(big)) {
			s.store.files.put(big, png(120, 160, Integer.parseInt(qkh) * 7919 + page));
			s.store.files.put(thumb, png(60, 80, Integer.parseInt(qkh) * 7919 + page));
		}
		return big + "|" + thumb + "|" + big;
	}

	static byte[] png(int w, int h, int rgb) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				img.setRGB(x, y, rgb * (1 + y / 20));
			}
		}
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bo);
		return bo.toByteArray();
	}

	static Object createVenue(HydServer s, Req r) {
		for (String k : new String[] { "p1", "p2", "p3", "p4", "p5", "p6" }) {
			if (r.get(k, "").trim().isEmpty()) {
				return new Ans(r).put("p1", "0");
			}
		}
		String code;
		synchronized (Finds.class) {
			code = String.valueOf(nextVenue++);
		}
		Map<String, String> v = new LinkedHashMap<>();
		v.put("owner", r.get("j"));
		v.put("p1", "");
		if (r.file != null && r.file.length > 0) {
			v.put("p1", "yd/" + code + "/" + r.get("p7", "logo.jpg"));
			s.store.files.put(v.get("p1"), r.file);
		}
		v.put("p2", r.get("p1"));
		v.put("p3", r.get("p3"));
		v.put("p4", r.get("p4"));
		v.put("p5", r.get("p5"));
		v.put("p6", code);
		v.put("p7", r.get("p2"));
		// 第 0 张是占位图；头像也是第一张晒图
		v.put("p8", "add|add" + (v.get("p1").isEmpty() ? "" : "," + v.get("p1") + "|" + v.get("p1")));
		v.put("p9", r.get("p6"));
		s.store.venues.put(code, v);
		return new Ans(r).put("p1", "1");
	}

	/** The venues of an area (p1 a code the venue's area code starts with), PAGE_SIZE a page (p2). */
	static Object venueList(HydServer s, Req r) {
		Ans a = new Ans(r);
		List<Map<String, String>> in = new ArrayList<>();
		for (Map<String, String> v : s.store.venues.values()) {
			if (v.get("p9").startsWith(r.get("p1", "-"))) {
				in.add(v);
			}
		}
		in.sort((x, y) -> x.get("p6").compareTo(y.get("p6")));
		int from = (Integer.parseInt(r.get("p2", "1")) - 1) * PAGE_SIZE;
		for (int k = Math.max(from, 0); k < Math.min(from + PAGE_SIZE, in.size()); k++) {
			Map<String, String> v = in.get(k);
			a.row(Store.row("p1", v.get("p1"), "p2", v.get("p2"), "p3", v.get("p3"), "p4", v.get("p4"), "p5", v.get("p5"), "p6", v.get("p6")));
		}
		return a;
	}

	static Object venueInfo(HydServer s, Req r) {
		Ans a = new Ans(r);
		Map<String, String> v = r.rows.isEmpty() ? null : s.store.venues.get(r.rows.get(0).get("p1"));
		if (v != null) {
			Map<String, String> row = new HashMap<>(v);
			row.remove("owner");
			row.remove("p6");
			a.row(row);
		}
		return a;
	}

	/** The venue addressed by m, when the sender owns it. */
	static Map<String, String> own(HydServer s, Req r) {
		Map<String, String> v = s.store.venues.get(r.get("m", ""));
		return v != null && v.get("owner").equals(r.get("j")) ? v : null;
	}

	static Object editVenue(HydServer s, Req r) {
		Map<String, String> v = own(s, r);
		if (v == null || r.get("p1", "").trim().isEmpty()) {
			return new Ans(r).put("p1", "0");
		}
		String[][] map = { { "p1", "p2" }, { "p2", "p7" }, { "p3", "p3" }, { "p4", "p4" }, { "p5", "p5" }, { "p6", "p9" }, { "p7", "p10" }, { "p8", "p11" } };
		for (String[] f : map) {
			if (r.get(f[0]) != null) {
				v.put(f[1], r.get(f[0]));
			}
		}
		return new Ans(r).put("p1", "1");
	}

	/** Logo (p1 its path) or a photo (p1 big, p2 thumb, added to p8). */
	static Object upload(HydServer s, Req r, boolean photo) {
		Map<String, String> v = own(s, r);
		if (v == null || r.file == null || r.file.length == 0) {
			return new Ans(r).put("p1", "0");
		}
		String path = "yd/" + v.get("p6") + "/" + r.get("p1", System.nanoTime() + ".jpg");
		s.store.files.put(path, r.file);
		if (!photo) {
			v.put("p1", path);
			return new Ans(r).put("p1", path);
		}
		String thumb = path.replaceFirst("(\\.\\w+)?$", "_s$1");
		s.store.files.put(thumb, r.file);
		v.put("p8", v.get("p8") + "," + path + "|" + thumb);
		return new Ans(r).put("p1", path).put("p2", thumb);
	}

	/** Deletes the photo p2 ("big|thumb"), named by its file name p1. */
	static Object deletePhoto(HydServer s, Req r) {
		Map<String, String> v = own(s, r);
		List<String> kept = new ArrayList<>();
		boolean found = false;
		for (String p : v == null ? new String[0] : v.get("p8").split(",")) {
			if (p.equals(r.get("p2")) && p.split("[|]")[0].endsWith("/" + r.get("p1"))) {
				found = true;
				s.store.files.remove(p.split("[|]")[0]);
			} else {
				kept.add(p);
			}
		}
		if (!found) {
			return new Ans(r).put("p1", "0");
		}
		v.put("p8", String.join(",", kept));
		return new Ans(r).put("p1", "1");
	}
}
