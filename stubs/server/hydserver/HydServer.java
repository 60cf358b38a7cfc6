/*
 * Stand-in for the app's own server, which we don't have: plain JDK, state in memory, on
 * 127.0.0.1. 8025 takes a coded XML request, 8026 the same with a file after an 8-byte head
 * and a plain XML head, 8077 serves the files it stored, 9527 is the long link (LongLink).
 * Each request is answered from the request and the state (Store): no canned answers.
 */
package hydserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HydServer {

	public static final String HOST = System.getProperty("hyd.server", "127.0.0.1");

	private static HydServer running;

	public final Store store = new Store();
	public final LongLink link;
	private final List<HttpServer> httpServers = new ArrayList<>();

	private HydServer() throws IOException {
		link = new LongLink(store, 9527);
		for (int port : new int[] { 8025, 8026, 8077 }) {
			HttpServer s = HttpServer.create(new InetSocketAddress(HOST, port), 50);
			s.createContext("/", port == 8077 ? this::file : this::request);
			s.setExecutor(Executors.newCachedThreadPool());
			s.start();
			httpServers.add(s);
		}
	}

	/** Starts the server once in this process and returns it. */
	public static synchronized HydServer start() throws IOException {
		if (running == null) {
			running = new HydServer();
		}
		return running;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in server on " + HOST + ": 8025 8026 8077 9527");
		Thread.currentThread().join();
	}

	/** Answers a request as if it had come in on 8025 (8026 with a file). */
	public Object handle(Req req) throws Exception {
		return Handlers.handle(this, req);
	}

	/** The coding of libmhd1: XOR with a key that runs with the position; its own inverse. */
	public static byte[] code(byte[] b) {
		byte[] r = new byte[b.length];
		for (int i = 0; i < b.length; i++) {
			r[i] = (byte) (b[i] ^ (0x5A + i * 7));
		}
		return r;
	}

	private void file(HttpExchange ex) throws IOException {
		byte[] b = store.files.get(ex.getRequestURI().getPath().replaceFirst("^/+", ""));
		if (b == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
		}
		ex.close();
	}

	private void request(HttpExchange ex) throws IOException {
		byte[] body = readAll(ex.getRequestBody());
		byte[] file = null;
		String xml;
		if (ex.getLocalAddress().getPort() == 8026) {
			int xmlLen = ((body[4] & 0xff) << 24) | ((body[5] & 0xff) << 16) | ((body[6] & 0xff) << 8) | (body[7] & 0xff);
			xml = new String(body, 8, xmlLen, StandardCharsets.UTF_8);
			file = new byte[body.length - 8 - xmlLen];
			System.arraycopy(body, 8 + xmlLen, file, 0, file.length);
		} else {
			xml = new String(code(body), StandardCharsets.UTF_8);
		}
		byte[] out;
		try {
			Req req = Req.parse(xml);
			req.file = file;
			Object ans = handle(req);
			out = ans instanceof byte[] ? (byte[]) ans : code(((Ans) ans).toXml().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			out = code(new Ans(null).put("err", "-1").toXml().getBytes(StandardCharsets.UTF_8));
		}
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		ex.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while ((n = in.read(b)) > 0) {
			bo.write(b, 0, n);
		}
		return bo.toByteArray();
	}

	/** A request: the top-level fields, and a row for each x element. */
	public static class Req {
		public final Map<String, String> head = new LinkedHashMap<>();
		public final List<Map<String, String>> rows = new ArrayList<>();
		public byte[] file;

		public String get(String k) {
			return head.get(k);
		}

		public String get(String k, String def) {
			String v = head.get(k);
			return v == null ? def : v;
		}

		public String key() {
			return get("kk") + " " + get("f") + " " + get("ss");
		}

		public static Req parse(String xml) throws Exception {
			Element en = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
			Req r = new Req();
			for (Node n = en.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (!(n instanceof Element)) {
					continue;
				}
				if (n.getNodeName().startsWith("x")) {
					Map<String, String> row = new LinkedHashMap<>();
					for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
						if (c instanceof Element) {
							row.put(c.getNodeName(), c.getTextContent());
						}
					}
					r.rows.add(row);
				} else {
					r.head.put(n.getNodeName(), n.getTextContent());
				}
			}
			return r;
		}
	}

	/** An answer: row0 echoes the request head, then the result fields; rows become x1, x2, ... */
	public static class Ans {
		public final Map<String, String> head = new LinkedHashMap<>();
		public final List<Map<String, String>> rows = new ArrayList<>();

		public Ans(Req req) {
			if (req != null) {
				for (String k : new String[] { "kk", "f", "ss", "j", "m", "h", "su", "bh" }) {
					if (req.get(k) != null) {
						head.put(k, req.get(k));
					}
				}
			}
		}

		public Ans put(String k, String v) {
			if (v != null) {
				head.put(k, v);
			}
			return this;
		}

		public Ans row(Map<String, String> r) {
			rows.add(r);
			return this;
		}

		public String toXml() {
			StringBuilder sb = new StringBuilder("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><en>");
			fields(sb, head);
			for (int i = 0; i < rows.size(); i++) {
				sb.append("<x").append(i + 1).append('>');
				fields(sb, rows.get(i));
				sb.append("</x").append(i + 1).append('>');
			}
			return sb.append("</en>").toString();
		}

		private static void fields(StringBuilder sb, Map<String, String> m) {
			for (Map.Entry<String, String> e : m.entrySet()) {
				if (e.getValue() == null) {
					continue;
				}
				sb.append('<').append(e.getKey()).append('>').append(escape(e.getValue()))
						.append("</").append(e.getKey()).append('>');
			}
		}

		static String escape(String s) {
			return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
		}
	}
}
