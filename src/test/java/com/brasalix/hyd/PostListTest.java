/*
 * Drives the post lists against an in-process HydServer. A registered peer publishes a four-image
 * post through post() and adds 39 comments. The user then opens the circle list and the friends'
 * list, ups the post, opens an image, pages through the comments and adds one. Replies arrive
 * asynchronously, so each step waits on UI or server state before the next one runs. Last, it
 * checks which pushes reached the poster and how the server treats a repeated up and a comment on
 * an unknown sno.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.toast;
import static com.brasalix.hyd.App.type;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.WbListActivity;
import com.brasalix.hyd.ui.activity.WeiboActivity;
import com.brasalix.hyd.ui.activity.frament.FindFrament;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.HydServer;
import hydserver.HydServer.Ans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The circle and friends' lists, one post with paged comments, comment and up; the owner hears of them. */
@RunWith(RobolectricTestRunner.class)
public class PostListTest {

	@Test
	public void listsPostCommentsCommentAndUp() throws Exception {
		HydServer server = App.server();
		Peer poster = Peer.register(server, "小红", "女性");
		FramentMain main = App.newUser("小明");
		String me = GlobalVar.selfDd;
		// The user follows the poster before the post exists, so the post's kk5 ss1 push reaches
		// the user and sets the hywbNew flag that is awaited below.
		server.store.set(server.store.follows, me).add(poster.dd);
		// Four images are used so the post fills a second row of images, which the image click
		// below depends on.
		String sno = post(server, poster.dd, poster.ssu, GlobalVar.gco, "第一条微博内容", 4);
		// 39 comments are one more than the 38-row comment page, so the comment list needs exactly
		// two pages: 38 comments, then 1.
		for (int i = 1; i <= 39; i++) {
			poster.send("5", "12", "9", "0", "sno", sno, "det", "评论" + i);
		}
		// kk5 ss1：好友有新微博
		waitFor("friends' posts flagged new", () -> Setting.getBooleanBydd(main, me, "hywbNew", false));

		click(App.page(main, FindFrament.class).getView(), R.id.ll_wb);
		WbListActivity wb = next(WbListActivity.class);
		ListView list = (ListView) wb.findViewById(R.id.list);
		waitFor("circle list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("第一条微博内容", row(list, 0).get("det"));

		click(wb, R.id.tv_hy_wb);
		// The default passed here is true, so a missing key keeps the wait going; it passes only
		// once hywbNew has been stored as false after the fetch.
		waitFor("friends' list fetched", () -> !Setting.getBooleanBydd(main, me, "hywbNew", true));
		waitFor("friends' list", () -> list.getAdapter().getCount() == 1 && sno.equals(row(list, 0).get("sno")));

		// 点赞：第二次点不再发送
		View v = list.getAdapter().getView(0, null, list);
		click(v, R.id.ll_send_zan);
		waitFor("up", () -> "1".equals(((TextView) v.findViewById(R.id.tv_up)).getText().toString()));
		assertEquals("成功点赞", toast());
		// This second up must send nothing; that is checked later by the poster getting only one
		// ss11 push and by the up count reaching 2, not 3.
		click(v, R.id.ll_send_zan);

		// 第二排的第一张是第3张图
		ViewGroup all = (ViewGroup) v.findViewById(R.id.ll_all);
		// The last child of ll_all is the second row of images, so its iv1 is image index 2
		// (zero-based), the third of four.
		click(all.getChildAt(all.getChildCount() - 1), R.id.iv1);
		Intent img = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(2, img.getIntExtra("index", -1));
		assertEquals(4, img.getStringArrayListExtra("imgs").size());

		// 一条微博：38条一页，更多，评论
		click(v, R.id.ll_pl);
		WeiboActivity weibo = next(WeiboActivity.class);
		ListView comments = (ListView) weibo.findViewById(R.id.lv_comment);
		ListAdapter ca = comments.getAdapter();
		// 1 header row + 38 comments + 1 trailing "more" row = 40; comments run newest first, so
		// row 1 holds the 39th comment.
		waitFor("first page of comments", () -> ca.getCount() == 1 + 38 + 1);
		assertEquals("评论39", row(comments, 1).get("det"));
		// The trailing row carries the page count: 39 comments at 38 per page gives "2".
		assertEquals("2", row(comments, 39).get("pages"));
		int last = ca.getCount() - 1;
		// Clicking the trailing row loads page 2 and appends the one remaining comment: 1 + 39 + 1
		// = 41 rows, with the oldest comment at row 39.
		comments.performItemClick(ca.getView(last, null, comments), last, last);
		waitFor("second page", () -> ca.getCount() == 1 + 39 + 1);
		assertEquals("评论1", row(comments, 39).get("det"));

		type(weibo, R.id.et_content, "写得好");
		click(weibo, R.id.iv_btn_send);
		waitFor("comment sent", () -> "评论成功".equals(toast()));
		// The user's own comment is inserted at row 1 at once, and the server's bcc becomes 39 + 1
		// = 40.
		assertEquals("写得好", row(comments, 1).get("det"));
		assertEquals("40", hydserver.Posts.posts.get(0).get("bcc"));
		// 再打开：评论新的在前，自己刚发的还在第一条
		click(v, R.id.ll_pl);
		// Reopening starts again from the first page of 38 rows, yet the newest comment, the
		// user's own, is still at row 1.
		ListView again = (ListView) next(WeiboActivity.class).findViewById(R.id.lv_comment);
		waitFor("comments again", () -> again.getAdapter().getCount() == 1 + 38 + 1);
		assertEquals("写得好", row(again, 1).get("det"));

		// 微博主人收到赞和评论（kk5 ss11、ss9），自己的评论不推给自己
		List<Map<String, String>> pushes = poster.pushes();
		// Two pushes arrive in order, the user's up (ss 11) then the user's comment (ss 9); the
		// poster's own 39 comments produced none.
		assertEquals(2, pushes.size());
		assertEquals("11", pushes.get(0).get("ss"));
		assertEquals("9", pushes.get(1).get("ss"));
		assertEquals(me, pushes.get(1).get("j"));
		assertEquals(sno, pushes.get(1).get("sno"));
		// 每人只能赞一次；自己赞自己不推送
		assertEquals("1", poster.send("5", "12", "11", "0", "sno", sno, "up", "1").head.get("p1"));
		assertEquals("0", poster.send("5", "12", "11", "0", "sno", sno, "up", "1").head.get("p1"));
		assertEquals("2", hydserver.Posts.posts.get(0).get("up"));
		assertEquals(0, poster.pushes().size());
		// A comment on an sno the server lacks is refused with p1 "0" and no sno in the reply
		// head.
		Ans bad = poster.send("5", "12", "9", "0", "sno", "999", "det", "没有这条");
		assertEquals("0", bad.head.get("p1"));
		assertNull(bad.head.get("sno"));
	}

	/** A post of n images by dd in circle gco, one upload each as EditWeiboActivity sends them; returns its sno. */
	static String post(HydServer server, String dd, String ssu, String gco, String det, int n) throws Exception {
		String sno = "";
		for (int i = 1; i <= n; i++) {
			HydServer.Req r = HydServer.Req.parse("<en><kk>5</kk><f>12</f><ss>1</ss><j>" + dd + "</j><m>0</m><h>" + gco
					+ "</h><su>" + ssu + "</su><sno>" + sno + "</sno><cap>title</cap><det>" + det + "</det><fnm>wb" + i
					+ ".jpg</fnm>" + (i == n ? "<end>1</end>" : "") + "</en>");
			// The template always writes a sno element; in the first round it is empty, so it is
			// removed and the server sees no sno at all rather than an empty one.
			if (sno.isEmpty()) {
				r.head.remove("sno");
			}
			// A one-byte body that differs per upload, so each stored file is distinct.
			r.file = new byte[] { (byte) i };
			sno = ((Ans) server.handle(r)).head.get("sno");
		}
		return sno;
	}

	@SuppressWarnings("unchecked")
	static Map<String, String> row(ListView l, int i) {
		// Adapter items are cast to string maps; an item that is not a Map throws
		// ClassCastException here.
		return (Map<String, String>) l.getAdapter().getItem(i);
	}
}
