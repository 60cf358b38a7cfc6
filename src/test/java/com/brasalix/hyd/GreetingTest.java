/*
 * Covers greeting someone from their profile, with a friend request sent at the same time, and
 * then the chat message menu. The peer never shared a location, and the peer only takes messages
 * from people they like. Setup and the conversation helpers (`server`, `me`, `start`, `list`,
 * `child`, `lastPush`) come from ChatsTest.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.dialog;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.screen;
import static com.brasalix.hyd.App.type;
import static com.brasalix.hyd.App.waitFor;
import static com.brasalix.hyd.ProfilesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;

import com.brasalix.hyd.ui.activity.ChatActivity_for_Single;
import com.brasalix.hyd.ui.activity.PersonalHomePage_OtherActivity;
import com.brasalix.hyd.ui.activity.SendMessage;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.Chats;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lu.calnerel.mhd.R;

import org.junit.Test;

public class GreetingTest extends ChatsTest {

	@Test
	public void greetingFriendRequestAndMessageMenu() throws Exception {
		server = App.server();
		Peer peer = Peer.register(server, "小红", "女");
		// 对方从没共享过位置
		server.store.users.get(peer.dd).put("p23", "");
		server.store.users.get(peer.dd).put("p24", "");
		FramentMain main = start(peer, "你好");
		// 对方只接收TA喜欢的人的消息（p36=1），TA喜欢我
		server.store.set(server.store.follows, peer.dd).add(me);
		ListView list = list(main);
		waitFor("row", () -> list.getChildCount() > 0 && screen(list.getChildAt(0)).contains("[你好]"));
		click(list.getChildAt(0), R.id.ly_tx);
		PersonalHomePage_OtherActivity home = next(PersonalHomePage_OtherActivity.class);
		waitFor("profile", () -> screen(home.getWindow().getDecorView()).contains("小红"));
		assertEquals(home.getString(R.string.unknow), text(home, R.id.usn_jl));
		click(home, R.id.mycd22);
		SendMessage sm = next(SendMessage.class);
		// 搭讪默认已选，再选加好友
		click(sm, R.id.llttj);
		type(sm, R.id.myeded, "交个朋友");
		sm.send(null);
		waitFor("both sent", sm::isFinishing);
		List<Map<String, String>> p = peer.pushes();
		// One push for the greeting and one for the friend request, both with the same text and
		// sender name.
		assertEquals(2, p.size());
		for (Map<String, String> m : p) {
			assertEquals("交个朋友", m.get("p1"));
			assertEquals("小明", m.get("q3"));
		}
		// Sorting the two `ss` values makes the check independent of the order the pushes arrive
		// in.
		assertEquals("[4, 8]", p.stream().map(m -> m.get("ss")).sorted().collect(Collectors.toList()).toString());
		// 搭讪换掉了对方的行，关系留着
		waitFor("sent row", () -> screen(list.getChildAt(0)).contains("[交个朋友]"));
		assertTrue(screen(list.getChildAt(0)).contains("[互相喜欢]"));

		// 聊天里点对方的消息：复制；点自己的消息：重发（TA喜欢我，q8=2，作为文字发出）
		list.performItemClick(list.getChildAt(0), 0, 0);
		ChatActivity_for_Single chat = next(ChatActivity_for_Single.class);
		ListView msgs = (ListView) chat.findViewById(R.id.chatlist);
		waitFor("history", () -> screen(msgs).contains("[交个朋友]") && screen(msgs).contains("[你好]"));
		child(msgs, "[你好]").findViewById(R.id.tv_message).performClick();
		click(dialog(), R.id.tv_message_click_fz);
		assertEquals("你好", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		child(msgs, "[交个朋友]").findViewById(R.id.tv_message).performClick();
		click(dialog(), R.id.tv_message_click_cf);
		// Three copies of my text: the greeting, the friend request, and now the resend.
		waitFor("resent", () -> Chats.messages.stream().filter(m -> me.equals(m.get("j")) && "交个朋友".equals(m.get("p1"))).count() == 3);
		// The resend reaches the peer as a plain text message.
		assertEquals("2", lastPush(peer, "1").get("q8"));
	}
}
