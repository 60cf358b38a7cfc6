/*
 * Checks the customer-service conversation. Replies from Chats.kfReply fold into one row whose
 * unread counts add up. Text the user sends lands in Chats.kfInbox. A reply seen while the chat is
 * open stops counting only after onPause. After logout and a second registration, the new user's
 * service chat shows only his own messages. me is reassigned after that register, so every lambda
 * from there on reads the new dd.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.screen;
import static com.brasalix.hyd.App.type;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.ChatActivity_for_CustomerService;
import com.brasalix.hyd.ui.activity.LoginActivity;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.Chats;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;

public class CustomerServiceTest extends ChatsTest {

	@Test
	public void customerService() throws Exception {
		server = App.server();
		FramentMain main = App.newUser("小明");
		me = GlobalVar.selfDd;
		// 两条回复（推送并行处理，哪条在后不定）：一行客服，未读数相加
		Chats.kfReply(server, me, "欢迎使用");
		Chats.kfReply(server, me, "有问题请留言");
		ListView list = list(main);
		// The regex accepts either reply as the shown text, since their order is not fixed,
		// together with a count of 2; the second clause fails if both texts are on screen, which
		// would mean two rows.
		waitFor("one service row", () -> list.getChildCount() > 0 && screen(list.getChildAt(0)).matches("\\[(欢迎使用|有问题请留言)\\] \\[2\\].*")
				&& !(screen(list).contains("欢迎使用") && screen(list).contains("有问题请留言")));
		list.performItemClick(list.getChildAt(0), 0, 0);
		ChatActivity_for_CustomerService cs = next(ChatActivity_for_CustomerService.class);
		ListView msgs = (ListView) cs.findViewById(R.id.customerlist);
		// Opening the chat must clear the count of 2 from the list row.
		waitFor("unread cleared", () -> !screen(list.getChildAt(0)).contains("[2]"));

		type(cs, R.id.et_content, "怎么加好友");
		click(cs, R.id.iv_btn_send);
		waitFor("in the mailbox", () -> Chats.kfInbox.stream().anyMatch(m -> me.equals(m.get("j")) && "怎么加好友".equals(m.get("det"))));
		Chats.kfReply(server, me, "在对方主页点发消息");
		waitFor("answer shown", () -> screen(msgs).contains("[在对方主页点发消息]"));
		// child finds the sent row among the attached children; its text must begin with a
		// bracketed yyyy-MM-dd date and time, followed by the message.
		String sent = screen(child(msgs, "[怎么加好友]"));
		assertTrue(sent, sent.matches("\\[\\d{4}-\\d\\d-\\d\\d [\\d:]+\\] .*"));
		// 在客服界面看过的回复，离开后不算未读
		waitFor("counted", () -> screen(list.getChildAt(0)).contains("[1]"));
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(cs);
		waitFor("read", () -> !screen(list.getChildAt(0)).contains("[1]"));

		// 退出登录，另注册一个用户：他的客服对话里只有他自己的消息
		LoginActivity login = App.logOut(main);
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(cs); // 退出时关掉的界面由系统销毁
		App.register(login, "小刚", "secret2");
		ListView list2 = list(next(FramentMain.class));
		// selfDd is read again after the second register; the link wait, the reply and the final
		// assert all depend on the new value.
		me = GlobalVar.selfDd;
		waitFor("long link up", () -> server.link.isOnline(me));
		Chats.kfReply(server, me, "你好小刚");
		waitFor("service row", () -> list2.getChildCount() > 0 && screen(list2.getChildAt(0)).contains("你好小刚"));
		list2.performItemClick(list2.getChildAt(0), 0, 0);
		ListView msgs2 = (ListView) next(ChatActivity_for_CustomerService.class).findViewById(R.id.customerlist);
		waitFor("his reply shown", () -> screen(msgs2).contains("[你好小刚]"));
		assertFalse(screen(msgs2), screen(msgs2).contains("怎么加好友"));
	}
}
