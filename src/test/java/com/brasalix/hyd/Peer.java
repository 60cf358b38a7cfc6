/*
 * Acts as a second user by building requests and passing them straight to `HydServer.handle`,
 * skipping the app. It reads that user's pushes back from the server's link queue. `register` must
 * run first, because `dd` and `ssu` from its answer fill the head of every later request.
 */
package com.brasalix.hyd;

import hydserver.HydServer;
import hydserver.HydServer.Ans;
import hydserver.HydServer.Req;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The other side of a two-user job: a user on another device, talking to the server directly. */
public class Peer {

	private final HydServer server;
	public final String dd;
	public final String ssu;

	private Peer(HydServer server, String dd, String ssu) {
		this.server = server;
		this.dd = dd;
		this.ssu = ssu;
	}

	public static Peer register(HydServer server, String nick, String sex) throws Exception {
		// Register request with fixed password and age; the answer head carries the new user's
		// `dd` and session `ssu`.
		Ans a = (Ans) server.handle(req("1", "1", "25", "0", "0", "0", "0", "nik", nick, "pwd", "pw1234", "sex", sex, "age", "25"));
		return new Peer(server, a.head.get("dd"), a.head.get("ssu"));
	}

	/** Sends kk f ss to m with the fields given as name, value pairs; rows as maps after them. */
	public Ans send(String kk, String f, String ss, String m, Object... fields) throws Exception {
		// The sender and session are always this peer's; `h` is fixed at "0".
		Req r = req(kk, f, ss, dd, m, "0", ssu);
		for (int i = 0; i < fields.length; i++) {
			// Maps become rows, copied so the caller's map is not shared. Anything else is read as
			// a name followed by its value, and `++i` skips the value. A name with no value after
			// it throws ArrayIndexOutOfBoundsException.
			if (fields[i] instanceof Map) {
				r.rows.add(new HashMap<>((Map<String, String>) fields[i]));
			} else {
				r.head.put((String) fields[i], (String) fields[++i]);
			}
		}
		return (Ans) server.handle(r);
	}

	/** The pushes the server holds for this user, row0 of each. */
	public List<Map<String, String>> pushes() {
		List<Map<String, String>> r = new ArrayList<>();
		// `drain` hands over the queued XML for this user; only the head of each parsed push is
		// kept.
		for (String xml : server.link.drain(dd)) {
			try {
				r.add(Req.parse(xml).head);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return r;
	}

	private static Req req(String kk, String f, String ss, String j, String m, String h, String su, String... kv) throws Exception {
		// Starts from an empty request and fills the head.
		Req r = Req.parse("<en/>");
		// `bh` comes from `System.nanoTime()`, so each request gets its own `bh` value.
		String[] head = { "kk", kk, "f", f, "ss", ss, "j", j, "m", m, "h", h, "su", su, "bh", String.valueOf(System.nanoTime()) };
		for (int i = 0; i < head.length; i += 2) {
			r.head.put(head[i], head[i + 1]);
		}
		// Extra pairs are put after the standard ones, so a repeated key overrides it.
		for (int i = 0; i < kv.length; i += 2) {
			r.head.put(kv[i], kv[i + 1]);
		}
		return r;
	}
}
