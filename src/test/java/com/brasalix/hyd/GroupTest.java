/*
 * Tests group chat end to end. The app user joins the default group, a peer posts there, and the
 * user opens the chat from the message tab's group row. It checks @-mention editing and sending,
 * and an unknown message type pushed straight through the server link. It also checks the travel
 * and business dialogs, muting and unmuting, the check-in badge and list, and a ban that stops
 * sending. The static helpers clickRow, got and cat are used by other tests too.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.dialog;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.screen;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.ChatActivity_for_Group;
import com.brasalix.hyd.ui.activity.GroupChatActivity;
import com.brasalix.hyd.ui.activity.Sing_for_Group;
import com.brasalix.hyd.ui.activity.frament.FramentMain;
import com.brasalix.hyd.ui.activity.frament.MessageFrament;

import hydserver.Groups;
import hydserver.HydServer;

import java.util.List;
import java.util.Map;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class GroupTest {

	/** Taps row pos of a list, as a user would. */
	static void clickRow(AbsListView lv, int pos) {
		// Builds the row fresh and passes the adapter's item id. Since the condition is already
		// true, waitFor skips its loop and only idles the main looper once, so work posted by the
		// tap runs.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
		App.waitFor("tap", () -> true);
	}

	static boolean got(Peer p, List<Map<String, String>> seen, String text) {
		try {
			// Appends each pushes() batch to seen, so a match from an earlier poll still counts.
			// The checked exception is rethrown unchecked because this runs inside a waitFor
			// lambda.
			seen.addAll(p.pushes());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return seen.stream().anyMatch(m -> text.equals(m.get("p1")));
	}

	@Test
	public void groupChatWithHostLimitCheckInAndBan() throws Exception {
		HydServer server = App.server();
		FramentMain main = App.newUser("小红");
		String me = GlobalVar.selfDd;
		// 圈子页一开始就申请加入所在的群(默认全国 001)
		waitFor("joined 001", () -> Groups.members.getOrDefault("001", java.util.Collections.emptySet()).contains(me));

		Peer b = Peer.register(server, "阿强", "男");
		b.send("6", "12", "1", b.dd, Map.of("gno", "001", "gna", "同城交友圈", "gty", "2"));
		Object[] msg = { "h", "001", "q2", "男", "q3", "阿强", "q6", "001", "q7", "同城交友圈" };
		b.send("4", "12", "1", "001", cat(msg, "p1", "大家好，我是阿强"));

		// 消息页出现群聊行 → 群列表 → 群聊
		List<Map<String, String>> rows = HiydApplication.singlechatpartVar.getSin_datasource();
		// Waits on the app's shared row data, not the view. clickRow below uses this list's index,
		// so it relies on the data and the adapter keeping the same order.
		waitFor("group row", () -> rows.stream().anyMatch(r -> "3".equals(r.get("type"))));
		AbsListView list = (AbsListView) App.page(main, MessageFrament.class).getView().findViewById(R.id.nkj_list);
		for (int i = 0; i < rows.size(); i++) {
			if ("3".equals(rows.get(i).get("type"))) {
				clickRow(list, i);
			}
		}
		GroupChatActivity groups = next(GroupChatActivity.class);
		// Opens the first group in the list.
		clickRow((AbsListView) groups.findViewById(R.id.chatlist), 0);
		ChatActivity_for_Group chat = next(ChatActivity_for_Group.class);
		waitFor("message shown", () -> screen(chat.findViewById(R.id.chatlist)).contains("大家好，我是阿强"));
		waitFor("host shown", () -> chat.findViewById(R.id.ll_host).getVisibility() == View.VISIBLE);

		// 点阿强的话，输入框里@阿强，再打几个字和空格：按一下删除只删掉那个空格
		click(ChatsTest.child((ListView) chat.findViewById(R.id.chatlist), "大家好，我是阿强"), R.id.tv_message);
		EditText et = (EditText) chat.findViewById(R.id.et_content);
		et.append("你好 ");
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertEquals("@阿强 你好", et.getText().toString());

		List<Map<String, String>> seen = new java.util.ArrayList<>();
		ChatsTest.send(chat, "你好阿强");
		// b's push and the chat's own row are separate waits, because the send reaches the peer
		// and updates the screen on different paths.
		waitFor("b gets it", () -> got(b, seen, "你好阿强"));
		waitFor("sent", () -> screen(chat.findViewById(R.id.chatlist)).contains("你好阿强"));

		// 服务器推来本版不认识的消息类型(ss 7)：不显示，之后的话照常显示
		AbsListView chatlist = (AbsListView) chat.findViewById(R.id.chatlist);
		// The count before the push, so the wait can tell the odd message was added to the
		// adapter.
		int shown = chatlist.getAdapter().getCount();
		// Built by hand with a unique bh from nanoTime and the sender fields copied in pairs from
		// msg, then pushed to the user directly through server.link without any peer.
		HydServer.Ans odd = new HydServer.Ans(null).put("kk", "4").put("f", "12").put("ss", "7").put("j", b.dd).put("m", "001")
				.put("bh", String.valueOf(System.nanoTime())).put("p1", "新版的消息").put("p3", "2024-01-01 12:00:00");
		for (int i = 0; i < msg.length; i += 2) {
			odd.put((String) msg[i], (String) msg[i + 1]);
		}
		server.link.push(me, odd);
		waitFor("odd one in the list", () -> chatlist.getAdapter().getCount() > shown);
		b.send("4", "12", "1", "001", cat(msg, "p1", "还是老样子"));
		waitFor("next shown", () -> screen(chatlist).contains("还是老样子"));

		// 旅游、业务类型
		((ViewGroup) chat.findViewById(R.id.iv_ql_travel_ly)).getChildAt(0).performClick();
		// The travel dialog must show the nationwide name, and the business dialog the group type
		// name given in gna.
		assertEquals("全国", ((TextView) dialog().findViewById(R.id.tv_ly_travel_city)).getText().toString());
		dialog().dismiss();
		click(chat, R.id.iv_ql_business);
		assertEquals("同城交友圈", ((TextView) dialog().findViewById(R.id.tv_qlgroup_type)).getText().toString());
		dialog().dismiss();

		// 不接收群消息：之后阿强的消息不再推来；再打开接收，又能收到
		click(chat, R.id.iv_ql_limit);
		click(dialog(), R.id.ll_qllimit_unreceive);
		// Polls the activity's ql field, which is 0 after choosing not to receive and 1 after
		// choosing to receive.
		waitFor("muted", () -> "0".equals(chat.ql));
		b.send("4", "12", "1", "001", cat(msg, "p1", "没人听见"));
		click(chat, R.id.iv_ql_limit);
		click(dialog(), R.id.ll_qllimit_receive);
		waitFor("receiving", () -> "1".equals(chat.ql));
		b.send("4", "12", "1", "001", cat(msg, "p1", "又能听见了"));
		waitFor("heard", () -> screen(chat.findViewById(R.id.chatlist)).contains("又能听见了"));
		// The message sent while muted must not appear, even after receiving is turned back on.
		assertFalse(screen(chat.findViewById(R.id.chatlist)).contains("没人听见"));

		// 签到(ss 4)：角标，签到页列出
		b.send("4", "12", "4", "001", cat(msg, "p1", "签到"));
		waitFor("check-in badge", () -> "1".equals(((TextView) chat.findViewById(R.id.qd_unread_num)).getText().toString()));
		click(chat, R.id.rl_qd);
		Sing_for_Group sing = next(Sing_for_Group.class);
		waitFor("check-in listed", () -> screen(sing.findViewById(R.id.grid)).contains("阿强"));

		// 被禁言(kk 6 ss 20)：发不出去
		Groups.ban(server, "001", "12", me, 10);
		// The ban is applied on the server side; the wait polls forbidGroupPartVar until it
		// records the ban for 001 with the same 12 used in the sends.
		waitFor("ban pushed", () -> HiydApplication.forbidGroupPartVar.checkGroupIsForbided("001", "12"));
		// The server's message count for 001 is taken before the send and must be unchanged after,
		// so the blocked text never reached the server.
		int count = Groups.messages.get("001").size();
		ChatsTest.send(chat, "禁言中");
		assertFalse(screen(chat.findViewById(R.id.chatlist)).contains("禁言中"));
		assertEquals(count, Groups.messages.get("001").size());
	}

	static Object[] cat(Object[] a, Object... b) {
		// Returns a new array of a followed by b and leaves both inputs unchanged, so msg can be
		// reused for every send.
		Object[] r = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}
}
