/*
 * Exercises the message tab's conversation list for one peer's chat: unread counts, a row from a
 * sender who sent no avatar or sex fields, and deleting rows with a long press. It also covers the
 * online-status dialog and a second status dialog, and checks each change both in GlobalVar and in
 * the server's store. It extends ChatsTest to reuse the inherited server field and the start, say,
 * list and me members.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.dialog;
import static com.brasalix.hyd.App.screen;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.brasalix.hyd.dao.Manage_singlechatcache;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.service.NoteUtil;
import com.brasalix.hyd.ui.activity.frament.FramentMain;
import com.brasalix.hyd.ui.activity.frament.MessageFrament;

import lu.calnerel.mhd.R;

import org.junit.Test;

public class ConversationListTest extends ChatsTest {

	@Test
	public void conversationListDialogsAndDelete() throws Exception {
		server = App.server();
		Peer peer = Peer.register(server, "小红", "女");
		FramentMain main = start(peer, "第一条");
		say(peer, "1", "第二条", null);
		ListView list = list(main);
		// screen reads laid-out child views, so the wait also needs the list to have children, not
		// just adapter data.
		waitFor("two unread", () -> list.getChildCount() > 0 && screen(list.getChildAt(0)).contains("[第二条]")
				&& screen(list.getChildAt(0)).contains("[2]"));
		// 提醒的文字：末尾的"|ue"后不足三个字时照原样(消息的提醒各在线程池里发出，先后不定，故直接取)
		assertEquals("好的|ue1", NoteUtil.setFaceText("好的|ue1", main));
		// 没设头像、性别的人发来的消息不带q2、q4：这一行用默认头像列出
		Peer plain = Peer.register(server, "小兰", "女");
		plain.send("3", "12", "1", me, "p1", "没头像", "q1", "20", "q3", "小兰", "q8", "1");
		waitFor("row without avatar", () -> list.getChildCount() > 1 && screen(list.getChildAt(0)).contains("没头像"));
		// The long-click listener is called directly on row 0. After the wait above, that row is
		// the one showing the plain sender's message.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		click(dialog(), R.id.attention_Ok);
		waitFor("its row deleted", () -> !screen(list).contains("没头像"));

		View page = App.page(main, MessageFrament.class).getView();
		// 登录后按服务器的在线状态为在线（14）：先改为隐身，再改回在线
		waitFor("own profile", () -> "14".equals(GlobalVar.online_statue));
		click(page, R.id.iv_dl_online);
		click(dialog(), R.id.ll_dl_offline);
		waitFor("invisible", () -> "13".equals(GlobalVar.online_statue) && "修改成功".equals(App.toast()));
		// The server's hidden set is the server-side proof that the invisible status was sent.
		assertTrue(server.store.hidden.contains(me));
		click(page, R.id.iv_dl_online);
		click(dialog(), R.id.ll_dl_online);
		waitFor("online", () -> "14".equals(GlobalVar.online_statue));
		assertFalse(server.store.hidden.contains(me));

		click(page, R.id.iv_dl_ds);
		click(dialog(), R.id.ll_dl_ds_eachother);
		waitFor("mutual only", () -> "2".equals(GlobalVar.ds_statue));
		// The server keeps the chosen setting in the user's p36 field, which must match
		// GlobalVar.ds_statue.
		assertEquals("2", server.store.users.get(me).get("p36"));

		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		click(dialog(), R.id.attention_Ok);
		waitFor("row deleted", () -> !screen(list).contains("第二条"));
		// The local single-chat cache must empty too, not just the visible row.
		waitFor("cache deleted", () -> new Manage_singlechatcache().select_allmessage().isEmpty());
	}
}
