/*
 * Builds a fixed social graph on the server, with sent follows and direct store edits. The user
 * follows the first and third peers, the second and third peers follow the user, and the second
 * peer is a friend. It then checks that pulling each contacts list shows the right people and
 * fills its own DAO. From the fans list it opens the second peer's page to follow, unfollow,
 * delete the contact, list her posts and start a chat. It reaches the third peer's page through
 * the message tab's likes-me list.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.dialog;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.waitFor;
import static com.brasalix.hyd.ProfilesTest.pull;
import static com.brasalix.hyd.ProfilesTest.row;
import static com.brasalix.hyd.ProfilesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.dao.AttentionDao;
import com.brasalix.hyd.dao.FansDao;
import com.brasalix.hyd.dao.XhXhDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.ChatActivity_for_Single;
import com.brasalix.hyd.ui.activity.D_LoveMeActivity;
import com.brasalix.hyd.ui.activity.PersonalHomePage_DdpActivity;
import com.brasalix.hyd.ui.activity.PersonalHomePage_OtherActivity;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.hyd.ui.activity.XiehouActivity;
import com.brasalix.hyd.ui.activity.frament.ContactFrame;
import com.brasalix.hyd.ui.activity.frament.FramentMain;
import com.brasalix.hyd.ui.activity.frament.MessageFrament;

import hydserver.HydServer;
import hydserver.Posts;
import hydserver.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contacts tab's three lists, then other users' pages from them. */
@RunWith(RobolectricTestRunner.class)
public class RelationsTest {

	@Test
	public void contactListsAndOtherUsersPages() throws Exception {
		HydServer server = App.server();
		FramentMain main = App.newUser("阿伟");
		String dd = GlobalVar.selfDd;
		Peer a = Peer.register(server, "甲", "女");
		Peer b = Peer.register(server, "乙", "女");
		Peer c = Peer.register(server, "丙", "女");
		// 乙的性别按“女性”存，她从没共享过位置
		server.store.users.get(b.dd).put("p4", "女性");
		server.store.users.get(b.dd).put("p23", "");
		server.store.users.get(b.dd).put("p24", "");
		// The user follows the first and third peers directly in the store, so no push is sent.
		server.store.set(server.store.follows, dd).addAll(Arrays.asList(a.dd, c.dd));
		for (Peer p : new Peer[] { b, c }) {
			// Each peer follows the user through a real request; the wait makes sure the fan push
			// arrived before the next peer follows.
			p.send("1", "19", "2", dd);
			waitFor("fan pushed", () -> FansDao.getAlldd(GlobalVar.hiydapp).contains(p.dd));
		}
		// Friendship is stored in both directions and with the second peer only.
		server.store.set(server.store.friends, dd).add(b.dd);
		server.store.set(server.store.friends, b.dd).add(dd);
		for (Peer p : new Peer[] { b, c }) {
			Posts.posts.add(0, Store.row("sno", "s" + p.dd, "dd", p.dd, "tim", "2024-01-02 10:00:00", "det", "微博" + p.dd, "dir", "", "bcc", "0", "up", "0"));
		}

		// 关注、粉丝、互相喜欢三页各下拉刷新（1 19 5/6/7，资料 2 f 3）；三张表互不覆盖
		View contacts = App.page(main, ContactFrame.class).getView();
		// Each row holds the tab button, its SwipeRefreshLayout, its list and the expected sorted
		// nicks. Follows: first and third peers. Fans: second and third. Mutual likes: only the
		// third, the one peer both followed and following.
		Object[][] tabs = { { R.id.attention_book, R.id.nkj_list_srf2, R.id.contact_list2, "丙甲" },
				{ R.id.fans_book, R.id.nkj_list_srf3, R.id.contact_list3, "丙乙" }, { R.id.hxxh_book, R.id.nkj_list_srf4, R.id.contact_list4, "丙" } };
		for (Object[] t : tabs) {
			click(contacts, (Integer) t[0]);
			pull(contacts.findViewById((Integer) t[1]));
			ListView list = (ListView) contacts.findViewById((Integer) t[2]);
			waitFor("list " + t[3], () -> t[3].equals(nicks(list)));
		}
		// Each DAO keeps only its own list's members, so loading one tab did not overwrite
		// another's table.
		assertEquals(new HashSet<>(Arrays.asList(a.dd, c.dd)), new HashSet<>(AttentionDao.getAlldd(GlobalVar.hiydapp)));
		assertEquals(new HashSet<>(Arrays.asList(b.dd, c.dd)), new HashSet<>(FansDao.getAlldd(GlobalVar.hiydapp)));
		assertEquals(Arrays.asList(c.dd), XhXhDao.getAlldd(GlobalVar.hiydapp));

		// 粉丝页点乙的头像：她的主页
		click(contacts, R.id.fans_book);
		ListView fans = (ListView) contacts.findViewById(R.id.contact_list3);
		View her = fans.getAdapter().getView(row(fans, b.dd), null, fans);
		assertEquals("女   25", ((TextView) her.findViewById(R.id.tx_sex_age)).getText().toString());
		assertEquals(main.getString(R.string.unknow), ((TextView) her.findViewById(R.id.tx_jl)).getText().toString());
		her.findViewById(R.id.tx_tx).performClick();
		next(Personalhomepage.class);
		PersonalHomePage_OtherActivity other = next(PersonalHomePage_OtherActivity.class);
		assertEquals("乙", text(other, R.id.usn_nick));
		// gxbr_fs reads yes because she follows the user.
		assertEquals(other.getString(R.string.yes), text(other, R.id.gxbr_fs));

		// 喜欢，再取消；她收到 kk 1 f 19 ss 2（带我的资料）/ 3
		click(other, R.id.gztv);
		waitFor("followed", () -> "取消喜欢".equals(text(other, R.id.gztv)));
		assertTrue(server.store.follows.get(dd).contains(b.dd));
		click(other, R.id.gztv);
		waitFor("unfollowed", () -> "喜欢".equals(text(other, R.id.gztv)));
		assertFalse(server.store.follows.get(dd).contains(b.dd));
		// Follow then unfollow gives two pushes: ss 2 carrying the user's nick in p2, then ss 3
		// with j set to the user's dd.
		List<Map<String, String>> pushes = b.pushes();
		assertEquals("2", pushes.get(0).get("ss"));
		assertEquals("阿伟", pushes.get(0).get("p2"));
		assertEquals("3", pushes.get(1).get("ss"));
		assertEquals(dd, pushes.get(1).get("j"));

		// 删除联系人、她的微博、聊天
		click(other, R.id.gxbr_qxhy);
		waitFor("contact deleted", () -> !server.store.friends.get(dd).contains(b.dd));
		click(other, R.id.wb);
		ListView posts = (ListView) other.findViewById(R.id.list);
		waitFor("her posts", () -> posts.getAdapter() != null && posts.getAdapter().getCount() == 1);
		assertEquals("微博" + b.dd, ((Map<?, ?>) posts.getAdapter().getItem(0)).get("det"));
		click(other, R.id.chattv);
		Intent chat = shadowOf(other).getNextStartedActivity();
		assertEquals(ChatActivity_for_Single.class.getName(), chat.getComponent().getClassName());
		assertEquals(b.dd, chat.getStringExtra("dd"));

		// 消息页的邂逅行 → 喜欢我的人 → 丙的主页：取消喜欢，她的微博，聊天
		ListView msgs = (ListView) App.page(main, MessageFrament.class).getView().findViewById(R.id.nkj_list);
		msgs.performItemClick(null, 0, 0);
		ListView types = (ListView) next(XiehouActivity.class).findViewById(R.id.lv_xh_list);
		// Clicks the row whose type is "3", the one that opens D_LoveMeActivity.
		for (int i = 0; i < types.getAdapter().getCount(); i++) {
			if ("3".equals(((Map<?, ?>) types.getAdapter().getItem(i)).get("type"))) {
				types.getAdapter().getView(i, null, types).performClick();
			}
		}
		ListView likes = (ListView) next(D_LoveMeActivity.class).findViewById(R.id.lv_ddp_list);
		// This list is matched with >= 0, so the peer may sit at row 0.
		waitFor("likes me listed", () -> row(likes, c.dd) >= 0);
		likes.getAdapter().getView(row(likes, c.dd), null, likes).findViewById(R.id.fff1).performClick();
		PersonalHomePage_DdpActivity ddp = next(PersonalHomePage_DdpActivity.class);
		assertEquals("丙", text(ddp, R.id.usn_nick));
		// gxbr_gz reads yes and the cancel control is visible while the user follows the third
		// peer.
		assertEquals(ddp.getString(R.string.yes), text(ddp, R.id.gxbr_gz));
		assertEquals(View.VISIBLE, ddp.findViewById(R.id.gxbr_qxgz).getVisibility());
		click(ddp, R.id.usn_myfeel);
		click(dialog(), R.id.attention_Ok);
		waitFor("unfollowed 丙", () -> !server.store.follows.get(dd).contains(c.dd));
		// Unfollowing after confirming the dialog sends her an ss 3 push.
		assertEquals("3", c.pushes().get(0).get("ss"));
		waitFor("not following shown", () -> ddp.getString(R.string.no).equals(text(ddp, R.id.gxbr_gz)));
		assertEquals(View.INVISIBLE, ddp.findViewById(R.id.gxbr_qxgz).getVisibility());
		click(ddp, R.id.wbpage);
		ListView list = (ListView) ddp.findViewById(R.id.list);
		waitFor("丙's posts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		click(ddp, R.id.chattv);
		assertEquals(c.dd, shadowOf(ddp).getNextStartedActivity().getStringExtra("dd"));
	}

	/** The nick names of a contact list's rows after my own card, in code order. */
	static String nicks(ListView list) {
		List<String> r = new ArrayList<>();
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			r.add((String) ((Map<?, ?>) list.getAdapter().getItem(i)).get("p2"));
		}
		Collections.sort(r);
		// Sorting by char value makes the result independent of server order; for example, the
		// follows rows give "丙甲" because 丙 has the lower code point.
		return String.join("", r);
	}
}
