/*
 * Checks two ways a one-to-one message is refused, using the ChatsTest helpers. First, the user is
 * added to the peer's blocks set, so the server rejects the send: the row is marked failed and no
 * push reaches her. Then p36 is set to 2 while only she follows the user. The send is refused
 * without any push, the text stays in the box, and a dialog explains why. For this second half the
 * local profile is overwritten through UserInfoDao before the chat is opened again.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.dialog;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.screen;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.brasalix.hyd.dao.UserInfoDao;
import com.brasalix.hyd.ui.activity.ChatActivity_for_Single;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.Store;

import lu.calnerel.mhd.R;

import org.junit.Test;

public class ChatRulesTest extends ChatsTest {

	@Test
	public void chatRefusedByBlockOrPermission() throws Exception {
		server = App.server();
		Peer peer = Peer.register(server, "小红", "女");
		// p36 is 0 here and 2 in the second half; only the second value leads to the mutual-likes
		// refusal checked below.
		server.store.users.get(peer.dd).put("p36", "0");
		FramentMain main = start(peer, "你好");
		// The block is added only after start, so the incoming 你好 is delivered before the server
		// begins refusing.
		server.store.set(server.store.blocks, peer.dd).add(me);
		ListView list = list(main);
		waitFor("row", () -> list.getChildCount() > 0 && screen(list.getChildAt(0)).contains("[你好]"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		ChatActivity_for_Single chat = next(ChatActivity_for_Single.class);
		ListView msgs = (ListView) chat.findViewById(R.id.chatlist);
		waitFor("history", () -> screen(msgs).contains("[你好]"));
		send(chat, "被拉黑了吗");
		// 发送失败 on the sent row is the failure marker; the empty pushes list confirms that nothing
		// was forwarded.
		waitFor("refused by the server", () -> screen(msgs).contains("[被拉黑了吗] [发送失败]"));
		assertTrue(peer.pushes().isEmpty());
		chat.finish();

		// 对方只接收互相喜欢的人的消息，TA只是喜欢我：不发送，文字放回输入框
		server.store.users.get(peer.dd).put("p36", "2");
		// Only her follow of the user is added, not his of her, so the pair is not mutual.
		server.store.set(server.store.follows, peer.dd).add(me);
		UserInfoDao.upDateUserInfo(chat, new java.util.HashMap<>(Store.row("p1", peer.dd, "p36", "2", "p30", "1"))); // 本地资料已刷新
		// Reuses the list from the first half; the first chat was finished, so a new activity
		// instance opens.
		list.performItemClick(list.getChildAt(0), 0, 0);
		ChatActivity_for_Single chat2 = next(ChatActivity_for_Single.class);
		waitFor("history", () -> screen(chat2.findViewById(R.id.chatlist)).contains("[你好]"));
		send(chat2, "在吗");
		waitFor("dialog", () -> App.dialog() != null && screen(App.dialog().getWindow().getDecorView()).contains("抱歉，对方只接收互相喜欢的人的消息"));
		assertEquals("在吗", ((android.widget.TextView) chat2.findViewById(R.id.et_content)).getText().toString());
		assertTrue(peer.pushes().isEmpty());
	}
}
