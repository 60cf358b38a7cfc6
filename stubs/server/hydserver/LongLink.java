/*
 * The long link of the stand-in server (9527). Frames both ways: [u32 BE length, counting these
 * 4 bytes, the status byte and the payload][status][coded payload]. A heartbeat (status 's'
 * online, 'l' logging out) carries "dd-ssu-1" and is answered at once with an 'r' frame; 'r'
 * from the app acks a push. Pushes (status 's') go to the connection that last sent dd's
 * heartbeat; while dd has none they wait and go out after its next heartbeat.
 */
package hydserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LongLink {

	private final Store store;
	private final Map<String, Socket> online = new ConcurrentHashMap<>();
	private final Map<String, List<byte[]>> waiting = new ConcurrentHashMap<>();

	LongLink(Store store, int port) throws IOException {
		this.store = store;
		ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName(HydServer.HOST));
		Thread t = new Thread(() -> {
			while (true) {
				try {
					Socket s = ss.accept();
					new Thread(() -> serve(s), "longlink").start();
				} catch (IOException e) {
					return;
				}
			}
		}, "longlink-accept");
		t.setDaemon(true);
		t.start();
	}

	public boolean isOnline(String dd) {
		return online.containsKey(dd);
	}

	/** Pushes an answer-format message to dd. */
	public void push(String dd, HydServer.Ans msg) {
		byte[] frame = frame('s', HydServer.code(msg.toXml().getBytes(StandardCharsets.UTF_8)));
		Socket s = online.get(dd);
		if (s == null || !send(s, frame)) {
			waiting.computeIfAbsent(dd, k -> new ArrayList<>()).add(frame);
		}
	}

	/** Takes the pushes waiting for dd, as the XML they carry. */
	public List<String> drain(String dd) {
		List<String> r = new ArrayList<>();
		List<byte[]> w = waiting.remove(dd);
		if (w != null) {
			for (byte[] f : w) {
				r.add(new String(HydServer.code(java.util.Arrays.copyOfRange(f, 5, f.length)), StandardCharsets.UTF_8));
			}
		}
		return r;
	}

	private void serve(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			while (true) {
				int len = in.readInt();
				byte status = in.readByte();
				byte[] payload = new byte[len - 5];
				in.readFully(payload);
				if (status == 'r') {
					continue;
				}
				String[] p = new String(HydServer.code(payload), StandardCharsets.UTF_8).split("-");
				send(s, frame('r', new byte[0]));
				if (p.length < 2 || !store.validSession(p[0], p[1])) {
					continue;
				}
				String dd = p[0];
				if (status == 'l') {
					online.remove(dd, s);
					store.users.get(dd).put("p34", "0");
				} else {
					online.put(dd, s);
					store.users.get(dd).put("p34", store.hidden.contains(dd) ? "0" : "1");
					List<byte[]> w = waiting.remove(dd);
					if (w != null) {
						for (byte[] f : w) {
							send(s, f);
						}
					}
				}
			}
		} catch (IOException e) {
			online.values().remove(s);
		}
	}

	private static synchronized boolean send(Socket s, byte[] frame) {
		try {
			OutputStream out = s.getOutputStream();
			out.write(frame);
			out.flush();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	static byte[] frame(char status, byte[] payload) {
		return ByteBuffer.allocate(5 + payload.length).putInt(5 + payload.length).put((byte) status).put(payload).array();
	}
}
