/*
 * Base for the chat tests: it holds the server and the logged-in user's dd, and builds incoming
 * messages by handing a parsed request straight to server.handle. Subclasses must assign server
 * before calling start, because say reads it. start sets me, which say, mutual and the subclasses
 * use afterwards. The static helpers find the conversation list, send text with retries, check a
 * single expected push, and find a row by its screen text.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.screen;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.frament.FramentMain;
import com.brasalix.hyd.ui.activity.frament.MessageFrament;

import hydserver.HydServer;
import hydserver.HydServer.Req;

import java.util.List;
import java.util.Map;

import lu.calnerel.mhd.R;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public abstract class ChatsTest {

	HydServer server;
	String me;

	/** The app's user on the main screen, and another user who sent it text. */
	FramentMain start(Peer peer, String text) throws Exception {
		FramentMain main = App.newUser("小明");
		me = GlobalVar.selfDd;
		say(peer, "1", text, null);
		return main;
	}

	/** peer sends me 3 12 ss with p1 (a file's name when file is given). */
	void say(Peer peer, String ss, String p1, byte[] file) throws Exception {
		Req r = Req.parse("<en/>");
		// Every message carries the same fixed q values, so it always shows the name 小红 and
		// head/a.png whatever the peer; bh comes from System.nanoTime so that back-to-back
		// messages differ.
		String[] kv = { "kk", "3", "f", "12", "ss", ss, "j", peer.dd, "m", me, "h", "0", "su", peer.ssu,
				"bh", String.valueOf(System.nanoTime()), "p1", p1, "q1", "22", "q2", "女", "q3", "小红", "q4", "head/a.png", "q6", "0010101", "q7", "12", "q8", "1" };
		// kv is read in pairs, so its length must stay even; an odd entry would throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < kv.length; i += 2) {
			r.head.put(kv[i], kv[i + 1]);
		}
		if ("8".equals(ss)) {
			r.head.remove("q8"); // 搭讪不带关系（pack_sendDs）
		}
		r.file = file;
		// An accepted message is answered with p1 1; any other answer fails here, so a rejected
		// say stops the test at its source.
		assertEquals("1", ((HydServer.Ans) server.handle(r)).head.get("p1"));
	}

	/** Types and sends in a chat; while the other's profile is still loading the app only says so and clears the box, and the user tries again. */
	static void send(Activity chat, String text) {
		// Each try resets the toast, types and sends; if the latest toast is the loading notice,
		// the box was cleared and waitFor tries again. Any other toast, or none, counts as sent.
		App.waitFor("profile loaded", () -> {
			ShadowToast.reset();
			App.type(chat, R.id.et_content, text);
			App.click(chat, R.id.iv_btn_send);
			return !"正在加载对方资料。。。".equals(App.toast());
		});
	}

	static ListView list(FramentMain main) {
		return (ListView) App.page(main, MessageFrament.class).getView().findViewById(R.id.nkj_list);
	}

	/**
	 * Asserts that the peer holds exactly one push, of kk 3 with the given ss, and returns it; use
	 * it after an action that pushes once.
	 */
	static Map<String, String> lastPush(Peer peer, String ss) throws Exception {
		List<Map<String, String>> p = peer.pushes();
		assertEquals(1, p.size());
		assertEquals("3", p.get(0).get("kk"));
		assertEquals(ss, p.get(0).get("ss"));
		return p.get(0);
	}

	/**
	 * Writes follows in both directions straight into the server store, without going through the
	 * app.
	 */
	void mutual(Peer peer) {
		server.store.set(server.store.follows, me).add(peer.dd);
		server.store.set(server.store.follows, peer.dd).add(me);
	}

	/**
	 * Searches only the ListView's attached children, not the adapter, so rows outside the window
	 * are not found; on a miss it fails with the whole list's text.
	 */
	static View child(ListView l, String text) {
		for (int i = 0; i < l.getChildCount(); i++) {
			if (screen(l.getChildAt(i)).contains(text)) {
				return l.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text + " in " + screen(l));
	}
}
