/*
 * Checks the 邂逅 entry of the conversation list. A greeting (ss 8) and a like from the peer make
 * one row with an unread count of 2, and that row opens XiehouActivity with three kinds. The test
 * follows the greeting list to the chat intent it starts. It follows the likers list to a
 * like-back, which updates the server's follows and pushes f 19 to her. From her home page it
 * sends a new greeting, whose text must reach her as an ss 8 push.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.screen;
import static com.brasalix.hyd.App.type;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.DSActivity;
import com.brasalix.hyd.ui.activity.D_LoveMeActivity;
import com.brasalix.hyd.ui.activity.PersonalHomePage_DdpActivity;
import com.brasalix.hyd.ui.activity.SendMessage;
import com.brasalix.hyd.ui.activity.XiehouActivity;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.HydServer;

import java.util.Map;

import lu.calnerel.mhd.R;

import org.junit.Test;

public class EncounterTest extends ChatsTest {

	@Test
	public void encounters() throws Exception {
		server = App.server();
		Peer peer = Peer.register(server, "小红", "女");
		FramentMain main = App.newUser("小明");
		me = GlobalVar.selfDd;
		// Goes through say with ss 8, which drops q8 for this kind of message.
		say(peer, "8", "想认识你", null);
		// 对方喜欢了我：服务器把对方的资料推给我（kk 1 f 19 ss 2）
		peer.send("1", "19", "2", me);
		ListView list = list(main);
		waitFor("encounter row", () -> list.getChildCount() > 0 && screen(list.getChildAt(0)).contains("[邂逅] [2]"));

		list.performItemClick(list.getChildAt(0), 0, 0);
		XiehouActivity xh = next(XiehouActivity.class);
		ListView kinds = (ListView) xh.findViewById(R.id.lv_xh_list);
		// Exact screen text: one greeting, one like, and mutual likes with no count; the kinds are
		// then clicked by position 0 and 1.
		waitFor("kinds", () -> screen(kinds).equals("[搭讪我的] [1] [喜欢我的] [1] [互相喜欢]"));
		kinds.getChildAt(0).performClick();
		DSActivity ds = next(DSActivity.class);
		ListView greetings = (ListView) ds.findViewById(R.id.lv_ddp_list);
		waitFor("greeting", () -> screen(greetings).contains("[小红]") && screen(greetings).contains("[想认识你]"));
		greetings.getChildAt(0).performClick();
		// The started intent is inspected: dd must name her, and userinfo must carry p33 equal to
		// the head/a.png that say sent as q4.
		Intent toChat = shadowOf(ds).getNextStartedActivity();
		assertEquals(peer.dd, toChat.getStringExtra("dd"));
		assertEquals("head/a.png", ((Map<?, ?>) toChat.getSerializableExtra("userinfo")).get("p33"));

		kinds.getChildAt(1).performClick();
		D_LoveMeActivity loveMe = next(D_LoveMeActivity.class);
		ListView likers = (ListView) loveMe.findViewById(R.id.lv_ddp_list);
		waitFor("liker", () -> screen(likers).contains("[小红]"));
		// 回喜欢：点心，对方收到关注的推送
		peer.pushes();
		likers.getChildAt(0).findViewById(R.id.iv_xht).performClick();
		waitFor("liked back", () -> server.store.set(server.store.follows, me).contains(peer.dd));
		waitFor("she is told", () -> peer.pushes().stream().anyMatch(p -> "19".equals(p.get("f")) && me.equals(p.get("j"))));

		// 她的主页（喜欢我的）：发消息搭讪
		click(likers.getChildAt(0), R.id.fff1);
		PersonalHomePage_DdpActivity home = next(PersonalHomePage_DdpActivity.class);
		click(home, R.id.mycd22);
		SendMessage sm = next(SendMessage.class);
		type(sm, R.id.myeded, "你好呀");
		// send is called directly with a null view instead of through a button click.
		sm.send(null);
		waitFor("greeted", () -> peer.pushes().stream().anyMatch(p -> "8".equals(p.get("ss")) && "你好呀".equals(p.get("p1"))));
	}
}
