/*
 * End-to-end test of the circle tab. A peer joins group 001 and posts there before the app's user
 * registers. The test then checks the member list, liking from a member row, the circle's post
 * feed, and the circle group chat, including a check-in message and a reply sent from the app. The
 * static helpers child, row and result find nested fragments, find list rows by their shown text,
 * and hand a finished picker's result back; FilterTest imports all three.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.screen;
import static com.brasalix.hyd.App.waitFor;
import static com.brasalix.hyd.GroupTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.SelectQzActivity;
import com.brasalix.hyd.ui.activity.Select_NightClub;
import com.brasalix.hyd.ui.activity.SelecteCityActivity;
import com.brasalix.hyd.ui.activity.SelectionActivty;
import com.brasalix.hyd.ui.activity.frament.CircleFrament;
import com.brasalix.hyd.ui.activity.frament.CircleGroupChatFrament;
import com.brasalix.hyd.ui.activity.frament.CircleMemberFrament;
import com.brasalix.hyd.ui.activity.frament.CircleMicroblogFrament;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.Groups;
import hydserver.HydServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CircleTest {

	/**
	 * Searches the child fragments of the main screen's CircleFrament, not the top-level fragments
	 * that App.page looks through. Returns the view of the first fragment of the class, which is
	 * null if that fragment has not built its view yet.
	 */
	static View child(FramentMain main, Class<? extends Fragment> cls) {
		for (Fragment f : App.page(main, CircleFrament.class).getChildFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return f.getView();
			}
		}
		throw new AssertionError("no " + cls.getSimpleName());
	}

	/** The row of a list whose screen text holds the given text. */
	static int row(AbsListView lv, String text) {
		// Builds each row fresh from the adapter, with null as the convertView so no recycled view
		// is reused, and matches against App.screen's visible text. The adapter must be set, or
		// this throws. That is why the post-list wait checks for a null adapter first.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (screen(lv.getAdapter().getView(i, null, lv)).contains(text)) {
				return i;
			}
		}
		// A result of -1 means no row matched or the list is empty, so callers use row(...) >= 0
		// as a wait condition.
		return -1;
	}

	/** Hands what a picker finished with back to the screen that started it. */
	static void result(Activity from, Activity to) {
		// Uses the picker's own starting intent as the request, because Robolectric finds the
		// pending request by that intent. Call this only after the picker has set its result.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(),
				shadowOf(from).getResultIntent());
	}

	@Test
	public void circleMembersLikeAndGroupChat() throws Exception {
		HydServer server = App.server();
		Peer she = Peer.register(server, "小美", "女");
		// The peer's join and its first two messages come before App.newUser, so the chat part can
		// later check history from before the user joined.
		she.send("6", "12", "1", she.dd, Map.of("gno", "001", "gna", "同城交友圈", "gty", "2"));
		// Sender fields shared by every circle message; GroupTest.cat appends the text field p1
		// for each send.
		Object[] msg = { "h", "001", "q3", "小美", "q2", "女", "q6", "001" };
		she.send("4", "12", "1", "001", GroupTest.cat(msg, "p1", "早上好"));
		she.send("4", "12", "1", "001", GroupTest.cat(msg, "p1", "今天有空吗"));
		FramentMain main = App.newUser("大伟");
		String me = GlobalVar.selfDd;

		ListView members = (ListView) child(main, CircleMemberFrament.class).findViewById(R.id.circlememberlist);
		waitFor("member listed", () -> row(members, "小美") >= 0);
		// A fresh view for the matched index, used both to read the last-login text and to click
		// the like control inside it.
		View line = members.getAdapter().getView(row(members, "小美"), null, members);
		// 刚登录的人：最后登录是几分钟前
		assertTrue(screen(line), screen(line).contains("分钟前"));
		line.findViewById(R.id.ll_myfeel).performClick();
		// The like must reach the server's follows set for the app user and then show up among the
		// peer's pushes with the user's id in j.
		waitFor("liked", () -> server.store.set(server.store.follows, me).contains(she.dd));
		assertTrue(she.pushes().stream().anyMatch(p -> "19".equals(p.get("f")) && me.equals(p.get("j"))));

		// 圈子动态：同圈的人发的帖子
		she.send("5", "12", "1", "0", "h", "001", "det", "今天天气好", "end", "1");
		click(App.page(main, CircleFrament.class).getView(), R.id.c_microblogframe);
		View blog = child(main, CircleMicroblogFrament.class);
		// ProfilesTest.pull fires the swipe layout's refresh, so the feed is fetched after the
		// post exists.
		ProfilesTest.pull(blog.findViewById(R.id.srf_circle_microblog));
		ListView blogs = (ListView) blog.findViewById(R.id.list_cirle_microblog);
		// The adapter may still be unset just after the tab switch, hence the null check before
		// row.
		waitFor("circle post", () -> blogs.getAdapter() != null && row(blogs, "今天天气好") >= 0);
		// 只有字的帖子不排空图片格
		View post = blogs.getAdapter().getView(row(blogs, "今天天气好"), null, blogs);
		assertEquals(0, ((ViewGroup) post.findViewById(R.id.ll_all)).getChildCount());

		// 圈子群聊：收到同圈的消息，用InputFrament2发出
		click(App.page(main, CircleFrament.class).getView(), R.id.c_groupchatframe);
		View group = child(main, CircleGroupChatFrament.class);
		ListView chat = (ListView) group.findViewById(R.id.circlegroupchatlist);
		// Seeing the earlier message shows that history from before joining is loaded into the
		// chat.
		waitFor("earlier message", () -> row(chat, "早上好") >= 0);
		// 签到(ss 4)也推到圈子群聊，不能让圈子页崩掉
		she.send("4", "12", "4", "001", GroupTest.cat(msg, "p1", "签到"));
		she.send("4", "12", "1", "001", GroupTest.cat(msg, "p1", "圈里有人吗"));
		// Waiting for the later text shows that the check-in sent just before did not stop the
		// list from updating.
		waitFor("circle message", () -> row(chat, "圈里有人吗") >= 0);
		// 进圈前的消息只显示一次
		assertEquals(1, HiydApplication.circleThreeMemberPartVar.getdataCircleGroup().stream()
				.filter(m -> "早上好".equals(m.get("nr"))).count());
		((EditText) group.findViewById(R.id.et_content)).setText("我在");
		click(group, R.id.iv_btn_send);
		// got appends every pushes() batch to seen, so a match found in any poll counts; the wait
		// ends when some push carries the reply in p1.
		List<Map<String, String>> seen = new ArrayList<>();
		waitFor("she hears", () -> GroupTest.got(she, seen, "我在"));
	}
}
