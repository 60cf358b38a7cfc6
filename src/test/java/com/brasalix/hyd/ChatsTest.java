package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.dialog;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.screen;
import static com.brasalix.hyd.App.type;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.brasalix.hyd.dao.Manage_singlechatcache;
import com.brasalix.hyd.dao.UserInfoDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.ChatActivity_for_CustomerService;
import com.brasalix.hyd.ui.activity.ChatActivity_for_Single;
import com.brasalix.hyd.ui.activity.DSActivity;
import com.brasalix.hyd.ui.activity.D_LoveMeActivity;
import com.brasalix.hyd.ui.activity.EditImageActivity;
import com.brasalix.hyd.ui.activity.PersonalHomePage_OtherActivity;
import com.brasalix.hyd.ui.activity.SendMessage;
import com.brasalix.hyd.ui.activity.XiehouActivity;
import com.brasalix.hyd.ui.activity.frament.FramentMain;
import com.brasalix.hyd.ui.activity.frament.MessageFrament;
import com.brasalix.hyd.util.AudioUtil;

import hydserver.Chats;
import hydserver.HydServer;
import hydserver.HydServer.Req;
import hydserver.Store;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatsTest {

	HydServer server;
	String me;

	/** The app's user on the main screen, and another user who sent it text. */
	private FramentMain start(Peer peer, String text) throws Exception {
		FramentMain main = App.newUser("小明");
		me = GlobalVar.selfDd;
		say(peer, "1", text, null);
		return main;
	}

	/** peer sends me 3 12 ss with p1 (a file's name when file is given). */
	private void say(Peer peer, String ss, String p1, byte[] file) throws Exception {
		Req r = Req.parse("<en/>");
		String[] kv = { "kk", "3", "f", "12", "ss", ss, "j", peer.dd, "m", me, "h", "0", "su", peer.ssu,
				"bh", String.valueOf(System.nanoTime()), "p1", p1, "q1", "22", "q2", "女", "q3", "小红", "q4", "head/a.png", "q6", "0010101", "q7", "12", "q8", "1" };
		for (int i = 0; i < kv.length; i += 2) {
			r.head.put(kv[i], kv[i + 1]);
		}
		if ("8".equals(ss)) {
			r.head.remove("q8"); // 搭讪不带关系（pack_sendDs）
		}
		r.file = file;
		assertEquals("1", ((HydServer.Ans) server.handle(r)).head.get("p1"));
	}

	private static ListView list(FramentMain main) {
		return (ListView) App.page(main, MessageFrament.class).getView().findViewById(R.id.nkj_list);
	}

	private static Map<String, String> lastPush(Peer peer, String ss) throws Exception {
		List<Map<String, String>> p = peer.pushes();
		assertEquals(1, p.size());
		assertEquals("3", p.get(0).get("kk"));
		assertEquals(ss, p.get(0).get("ss"));
		return p.get(0);
	}

	private void mutual(Peer peer) {
		server.store.set(server.store.follows, me).add(peer.dd);
		server.store.set(server.store.follows, peer.dd).add(me);
	}

	@Test
	public void singleChatTextVoiceAndPicture() throws Exception {
		server = App.server();
		Peer peer = Peer.register(server, "小红", "女");
		FramentMain main = start(peer, "你好");
		mutual(peer);
		ListView list = list(main);
		waitFor("row of 小红", () -> list.getChildCount() > 0 && screen(list.getChildAt(0)).contains("[你好]"));
		assertTrue(screen(list), screen(list.getChildAt(0)).contains("[小红]") && screen(list.getChildAt(0)).contains("[1]"));

		list.performItemClick(list.getChildAt(0), 0, 0);
		ChatActivity_for_Single chat = next(ChatActivity_for_Single.class);
		ListView msgs = (ListView) chat.findViewById(R.id.chatlist);
		waitFor("history", () -> screen(msgs).contains("[你好]"));
		waitFor("unread cleared", () -> !screen(list.getChildAt(0)).contains("[1]"));

		type(chat, R.id.et_content, "在吗");
		click(chat, R.id.iv_btn_send);
		waitFor("text sent", () -> screen(msgs).contains("[在吗]") && screen(msgs).contains("[已发送]"));
		assertEquals("在吗", lastPush(peer, "1").get("p1"));

		// 录音：按住超过1.2秒，麦克风由测试写入文件
		click(chat, R.id.iv_record);
		View rec = chat.findViewById(R.id.ll_record);
		rec.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
		Field f = AudioUtil.class.getDeclaredField("audioFile");
		f.setAccessible(true);
		byte[] voice = "voice-bytes".getBytes();
		Files.write(((File) f.get(null)).toPath(), voice);
		Thread.sleep(1300);
		rec.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
		waitFor("voice pushed", () -> Chats.messages.stream().anyMatch(m -> "2".equals(m.get("ss")) && me.equals(m.get("j"))));
		assertArrayEquals(voice, server.store.files.get(lastPush(peer, "2").get("p1")));

		click(chat, R.id.ll_photos);
		File pic = File.createTempFile("pic", ".png");
		Files.copy(Paths.get("src/main/assets/e001.png"), pic.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		shadowOf(chat).receiveResult(new Intent(chat, EditImageActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("filePath", pic.getPath()));
		waitFor("picture pushed", () -> Chats.messages.stream().anyMatch(m -> "3".equals(m.get("ss")) && me.equals(m.get("j"))));
		assertTrue(server.store.files.get(lastPush(peer, "3").get("p1")).length > 0);
		waitFor("all sent", () -> !screen(msgs).contains("[发送中]"));

		// 对方发来语音：在打开的聊天里出现，点开时从8077下载
		byte[] hers = "her-voice".getBytes();
		say(peer, "2", "voice0101.mp3", hers);
		int n = msgs.getAdapter().getCount();
		waitFor("voice received", () -> msgs.getAdapter().getCount() == n + 1);
		View row = msgs.getAdapter().getView(n, null, msgs);
		row.findViewById(R.id.tv_message).performClick();
		File got = new File(new com.brasalix.util.FileUtils().getFilePath("hyd/audiocache", "voice0101.mp3"));
		waitFor("voice downloaded", () -> got.exists() && got.length() == hers.length);
	}

	@Test
	public void conversationListDialogsAndDelete() throws Exception {
		server = App.server();
		Peer peer = Peer.register(server, "小红", "女");
		FramentMain main = start(peer, "第一条");
		say(peer, "1", "第二条", null);
		ListView list = list(main);
		waitFor("two unread", () -> list.getChildCount() > 0 && screen(list.getChildAt(0)).contains("[第二条]")
				&& screen(list.getChildAt(0)).contains("[2]"));

		View page = App.page(main, MessageFrament.class).getView();
		// 登录后的状态为隐身（13）：先改为在线，再改回隐身
		click(page, R.id.iv_dl_online);
		click(dialog(), R.id.ll_dl_online);
		waitFor("online", () -> "14".equals(GlobalVar.online_statue) && "修改成功".equals(App.toast()));
		click(page, R.id.iv_dl_online);
		click(dialog(), R.id.ll_dl_offline);
		waitFor("invisible", () -> "13".equals(GlobalVar.online_statue));
		assertTrue(Chats.invisible.contains(me));

		click(page, R.id.iv_dl_ds);
		click(dialog(), R.id.ll_dl_ds_eachother);
		waitFor("mutual only", () -> "2".equals(GlobalVar.ds_statue));
		assertEquals("2", server.store.users.get(me).get("p36"));

		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		click(dialog(), R.id.attention_Ok);
		waitFor("row deleted", () -> !screen(list).contains("第二条"));
		waitFor("cache deleted", () -> new Manage_singlechatcache().select_allmessage().isEmpty());
	}

	@Test
	public void greetingFriendRequestAndMessageMenu() throws Exception {
		server = App.server();
		Peer peer = Peer.register(server, "小红", "女");
		FramentMain main = start(peer, "你好");
		// 对方只接收TA喜欢的人的消息（p36=1），TA喜欢我
		server.store.set(server.store.follows, peer.dd).add(me);
		ListView list = list(main);
		waitFor("row", () -> list.getChildCount() > 0 && screen(list.getChildAt(0)).contains("[你好]"));
		click(list.getChildAt(0), R.id.ly_tx);
		PersonalHomePage_OtherActivity home = next(PersonalHomePage_OtherActivity.class);
		waitFor("profile", () -> screen(home.getWindow().getDecorView()).contains("小红"));
		click(home, R.id.mycd22);
		SendMessage sm = next(SendMessage.class);
		// 搭讪默认已选，再选加好友
		click(sm, R.id.llttj);
		type(sm, R.id.myeded, "交个朋友");
		sm.send(null);
		waitFor("both sent", sm::isFinishing);
		List<Map<String, String>> p = peer.pushes();
		assertEquals(2, p.size());
		for (Map<String, String> m : p) {
			assertEquals("交个朋友", m.get("p1"));
			assertEquals("小明", m.get("q3"));
		}
		assertEquals("[4, 8]", p.stream().map(m -> m.get("ss")).sorted().collect(Collectors.toList()).toString());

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
		waitFor("resent", () -> Chats.messages.stream().filter(m -> me.equals(m.get("j")) && "交个朋友".equals(m.get("p1"))).count() == 3);
		assertEquals("2", lastPush(peer, "1").get("q8"));
	}

	@Test
	public void customerService() throws Exception {
		server = App.server();
		FramentMain main = App.newUser("小明");
		me = GlobalVar.selfDd;
		Chats.kfReply(server, me, "欢迎使用");
		ListView list = list(main);
		waitFor("service row", () -> list.getChildCount() > 0 && screen(list.getChildAt(0)).contains("[欢迎使用]")
				&& screen(list.getChildAt(0)).contains("[1]"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		ChatActivity_for_CustomerService cs = next(ChatActivity_for_CustomerService.class);
		ListView msgs = (ListView) cs.findViewById(R.id.customerlist);
		waitFor("unread cleared", () -> !screen(list.getChildAt(0)).contains("[1]"));

		type(cs, R.id.et_content, "怎么加好友");
		click(cs, R.id.iv_btn_send);
		waitFor("in the mailbox", () -> Chats.kfInbox.stream().anyMatch(m -> me.equals(m.get("j")) && "怎么加好友".equals(m.get("det"))));
		Chats.kfReply(server, me, "在对方主页点发消息");
		waitFor("answer shown", () -> screen(msgs).contains("[在对方主页点发消息]"));
		String sent = screen(child(msgs, "[怎么加好友]"));
		assertTrue(sent, sent.matches("\\[\\d{4}-\\d\\d-\\d\\d [\\d:]+\\] .*"));
	}

	@Test
	public void encounters() throws Exception {
		server = App.server();
		Peer peer = Peer.register(server, "小红", "女");
		FramentMain main = App.newUser("小明");
		me = GlobalVar.selfDd;
		say(peer, "8", "想认识你", null);
		// 对方喜欢了我：服务器把对方的资料推给我（kk 1 f 19 ss 2）
		server.store.set(server.store.follows, peer.dd).add(me);
		HydServer.Ans like = new HydServer.Ans(null).put("kk", "1").put("f", "19").put("ss", "2").put("j", peer.dd).put("m", me);
		like.head.putAll(server.store.profile(peer.dd, me));
		like.put("p1", peer.dd);
		server.link.push(me, like);
		ListView list = list(main);
		waitFor("encounter row", () -> list.getChildCount() > 0 && screen(list.getChildAt(0)).contains("[邂逅] [2]"));

		list.performItemClick(list.getChildAt(0), 0, 0);
		XiehouActivity xh = next(XiehouActivity.class);
		ListView kinds = (ListView) xh.findViewById(R.id.lv_xh_list);
		waitFor("kinds", () -> screen(kinds).equals("[搭讪我的] [1] [喜欢我的] [1] [互相喜欢]"));
		kinds.getChildAt(0).performClick();
		DSActivity ds = next(DSActivity.class);
		ListView greetings = (ListView) ds.findViewById(R.id.lv_ddp_list);
		waitFor("greeting", () -> screen(greetings).contains("[小红]") && screen(greetings).contains("[想认识你]"));
		greetings.getChildAt(0).performClick();
		Intent toChat = shadowOf(ds).getNextStartedActivity();
		assertEquals(peer.dd, toChat.getStringExtra("dd"));
		assertEquals("head/a.png", ((Map<?, ?>) toChat.getSerializableExtra("userinfo")).get("p33"));

		kinds.getChildAt(1).performClick();
		D_LoveMeActivity loveMe = next(D_LoveMeActivity.class);
		ListView likers = (ListView) loveMe.findViewById(R.id.lv_ddp_list);
		waitFor("liker", () -> screen(likers).contains("[小红]"));
	}

	@Test
	public void chatRefusedByBlockOrPermission() throws Exception {
		server = App.server();
		Peer peer = Peer.register(server, "小红", "女");
		server.store.users.get(peer.dd).put("p36", "0");
		FramentMain main = start(peer, "你好");
		server.store.set(server.store.blocks, peer.dd).add(me);
		ListView list = list(main);
		waitFor("row", () -> list.getChildCount() > 0 && screen(list.getChildAt(0)).contains("[你好]"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		ChatActivity_for_Single chat = next(ChatActivity_for_Single.class);
		ListView msgs = (ListView) chat.findViewById(R.id.chatlist);
		waitFor("history", () -> screen(msgs).contains("[你好]"));
		type(chat, R.id.et_content, "被拉黑了吗");
		click(chat, R.id.iv_btn_send);
		waitFor("refused by the server", () -> screen(msgs).contains("[被拉黑了吗] [发送失败]"));
		assertTrue(peer.pushes().isEmpty());
		chat.finish();

		// 对方只接收互相喜欢的人的消息，TA只是喜欢我：不发送，文字放回输入框
		server.store.users.get(peer.dd).put("p36", "2");
		server.store.set(server.store.follows, peer.dd).add(me);
		UserInfoDao.upDateUserInfo(chat, new java.util.HashMap<>(Store.row("p1", peer.dd, "p36", "2", "p30", "1"))); // 本地资料已刷新
		list.performItemClick(list.getChildAt(0), 0, 0);
		ChatActivity_for_Single chat2 = next(ChatActivity_for_Single.class);
		waitFor("history", () -> screen(chat2.findViewById(R.id.chatlist)).contains("[你好]"));
		type(chat2, R.id.et_content, "在吗");
		click(chat2, R.id.iv_btn_send);
		waitFor("dialog", () -> App.dialog() != null && screen(App.dialog().getWindow().getDecorView()).contains("抱歉，对方只接收互相喜欢的人的消息"));
		assertEquals("在吗", ((android.widget.TextView) chat2.findViewById(R.id.et_content)).getText().toString());
		assertTrue(peer.pushes().isEmpty());
	}

	private static View child(ListView l, String text) {
		for (int i = 0; i < l.getChildCount(); i++) {
			if (screen(l.getChildAt(i)).contains(text)) {
				return l.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text + " in " + screen(l));
	}
}
