/*
 * Drives a one-to-one chat end to end against the server from App.server(). A registered peer
 * sends a greeting, and the test opens that conversation from the main list. It then sends text, a
 * voice clip and a picture, and finally receives a voice clip from the peer. Each outgoing kind is
 * checked on the server through Chats.messages and server.store.files, keyed by the type in ss: 1
 * text, 2 voice, 3 picture. The steps must run in this order, because each one waits on screen
 * state that the step before it left.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.screen;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.brasalix.hyd.ui.activity.ChatActivity_for_Single;
import com.brasalix.hyd.ui.activity.EditImageActivity;
import com.brasalix.hyd.ui.activity.frament.FramentMain;
import com.brasalix.hyd.util.AudioUtil;

import hydserver.Chats;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import lu.calnerel.mhd.R;

import org.junit.Test;

public class SingleChatTest extends ChatsTest {

	@Test
	public void singleChatTextVoiceAndPicture() throws Exception {
		server = App.server();
		Peer peer = Peer.register(server, "小红", "女");
		FramentMain main = start(peer, "你好");
		mutual(peer);
		ListView list = list(main);
		// The row is recognised by its rendered text: waitFor polls until the first child shows
		// the greeting, and then that same row must also carry the peer's name and an unread count
		// of 1.
		waitFor("row of 小红", () -> list.getChildCount() > 0 && screen(list.getChildAt(0)).contains("[你好]"));
		assertTrue(screen(list), screen(list.getChildAt(0)).contains("[小红]") && screen(list.getChildAt(0)).contains("[1]"));

		list.performItemClick(list.getChildAt(0), 0, 0);
		ChatActivity_for_Single chat = next(ChatActivity_for_Single.class);
		ListView msgs = (ListView) chat.findViewById(R.id.chatlist);
		waitFor("history", () -> screen(msgs).contains("[你好]"));
		// Opening the chat should reset the unread count, so the test waits for [1] to leave the
		// list row behind the chat screen.
		waitFor("unread cleared", () -> !screen(list.getChildAt(0)).contains("[1]"));

		send(chat, "在吗");
		waitFor("text sent", () -> screen(msgs).contains("[在吗]") && screen(msgs).contains("[已发送]"));
		// The latest type-1 push to the peer must carry exactly the typed text in p1.
		assertEquals("在吗", lastPush(peer, "1").get("p1"));

		// 录音：按住超过1.2秒，麦克风由测试写入文件
		click(chat, R.id.iv_record);
		View rec = chat.findViewById(R.id.ll_record);
		rec.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The recording file is reached through the static audioFile field by reflection and
		// filled by the test; it is read between ACTION_DOWN and ACTION_UP.
		Field f = AudioUtil.class.getDeclaredField("audioFile");
		f.setAccessible(true);
		byte[] voice = "voice-bytes".getBytes();
		Files.write(((File) f.get(null)).toPath(), voice);
		Thread.sleep(1300);
		rec.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
		waitFor("voice pushed", () -> Chats.messages.stream().anyMatch(m -> "2".equals(m.get("ss")) && me.equals(m.get("j"))));
		// For voice, p1 of the push is the server file path, so the bytes stored under it must
		// equal the ones written into the recording file.
		assertArrayEquals(voice, server.store.files.get(lastPush(peer, "2").get("p1")));

		click(chat, R.id.ll_photos);
		File pic = File.createTempFile("pic", ".png");
		Files.copy(Paths.get("src/main/assets/e001.png"), pic.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// EditImageActivity is never run: its result is injected with the copied PNG path under
		// filePath, as if editing had finished.
		shadowOf(chat).receiveResult(new Intent(chat, EditImageActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("filePath", pic.getPath()));
		waitFor("picture pushed", () -> Chats.messages.stream().anyMatch(m -> "3".equals(m.get("ss")) && me.equals(m.get("j"))));
		assertTrue(server.store.files.get(lastPush(peer, "3").get("p1")).length > 0);
		// Every outgoing row must leave the sending state before the incoming part starts, so
		// later row counts are stable.
		waitFor("all sent", () -> !screen(msgs).contains("[发送中]"));

		// 对方发来语音：在打开的聊天里出现，点开时从8077下载
		byte[] hers = "her-voice".getBytes();
		say(peer, "2", "voice0101.mp3", hers);
		// n is read before the peer's message arrives, so position n is exactly the new row.
		int n = msgs.getAdapter().getCount();
		waitFor("voice received", () -> msgs.getAdapter().getCount() == n + 1);
		View row = msgs.getAdapter().getView(n, null, msgs);
		row.findViewById(R.id.tv_message).performClick();
		// The download must land under hyd/audiocache with the file name the peer sent, and with
		// the same length: 9 bytes for her-voice.
		File got = new File(new com.brasalix.util.FileUtils().getFilePath("hyd/audiocache", "voice0101.mp3"));
		waitFor("voice downloaded", () -> got.exists() && got.length() == hers.length);
	}
}
