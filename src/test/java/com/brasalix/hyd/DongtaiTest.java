/*
 * Walks the dynamics tab's entries, each found by the type field of its adapter item. The entries
 * are a nearby match that the user likes, the friend circle of a followed user's posts (with a
 * comment and a pull to refresh), and remarks and praise on the user's own post. The test ends
 * with a region change that must stop the refresh spinner. The app's position is set in GlobalVar
 * before registering, and peers report positions close to it. The helpers unread, open and row
 * read adapter items as string maps.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.type;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.dao.Manage_RemarkAndPraiseWbCmtDAO;
import com.brasalix.hyd.dao.WbDao;
import com.brasalix.hyd.entity.FriendCirclePartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.DDPActivity;
import com.brasalix.hyd.ui.activity.FriendCircleActivity;
import com.brasalix.hyd.ui.activity.RemarkAndPraiseActivity;
import com.brasalix.hyd.ui.activity.WeiboActivityForFriendCircle;
import com.brasalix.hyd.ui.activity.frament.DongtaiFrament;
import com.brasalix.hyd.ui.activity.frament.FramentMain;
import com.brasalix.hyd.ui.slefdefined.load.SwipeReflushLayout;

import hydserver.HydServer;

import java.util.List;
import java.util.Map;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The dynamics tab: 点点碰 (kk7 pushes, like), the friend circle (7 12 3), remarks and praise (5 12 14). */
@RunWith(RobolectricTestRunner.class)
public class DongtaiTest {

	@Test
	public void ddpFriendCircleRemarksAndPraise() throws Exception {
		GlobalVar.lat = 39.90; // 手机在北京
		GlobalVar.lon = 116.40;
		HydServer server = App.server();
		Peer her = Peer.register(server, "小红", "女性");
		Peer sameSex = Peer.register(server, "小丽", "女性");
		// The same-sex peer reports its position before the app user exists. Later it must get
		// exactly one push, naming the app user in j.
		sameSex.send("1", "23", "1", "0", "lat", "39.92", "lon", "116.42");
		FramentMain main = App.newUser("小明");
		String me = GlobalVar.selfDd;
		ListView lv = (ListView) App.page(main, DongtaiFrament.class).getView().findViewById(R.id.lv_dongtai_list);

		// 她到了北京：男的收到kk7 ss1，同性的只收到我到了的
		her.send("1", "23", "1", "0", "lat", "39.91", "lon", "116.41");
		// The type 1 entry's unread value, read from the item map, must be exactly 1.
		waitFor("点点碰 unread", () -> unread(lv, "1") == 1);
		TextView tabNum = (TextView) main.findViewById(R.id.nkj_dl_num);
		// The main screen's tab badge must be visible and show the same single unread.
		waitFor("动态 tab count", () -> tabNum.getVisibility() == View.VISIBLE && "1".equals(tabNum.getText().toString()));
		List<Map<String, String>> pushes = sameSex.pushes();
		assertEquals(1, pushes.size());
		assertEquals(me, pushes.get(0).get("j"));
		DDPActivity ddp = open(lv, "1", DDPActivity.class);
		ListView dl = (ListView) ddp.findViewById(R.id.lv_ddp_list);
		waitFor("her row", () -> dl.getAdapter().getCount() == 1);
		assertEquals("小红", row(dl, 0).get("p2"));
		// The heart is clicked in a freshly built row view, so the result is checked through the
		// item's xh field rather than the view.
		click(dl.getAdapter().getView(0, null, dl), R.id.ly_heart);
		waitFor("liked", () -> "1".equals(row(dl, 0).get("xh")));
		assertEquals(true, server.store.set(server.store.follows, me).contains(her.dd));

		// 她发微博：关注她的我收到kk5 ss1，朋友圈(7 12 3)里有
		String sno = PostListTest.post(server, her.dd, her.ssu, "0", "北京的春天", 2);
		waitFor("friend circle unread", () -> unread(lv, "2") == 1);
		FriendCircleActivity fc = open(lv, "2", FriendCircleActivity.class);
		ListView fl = (ListView) fc.findViewById(R.id.list);
		waitFor("friend circle", () -> fl.getAdapter().getCount() == 1);
		assertEquals(sno, row(fl, 0).get("sno"));
		// FriendCirclePartVar.Blogs is static and is where the comment count is read next, so it
		// must hold the one post before commenting.
		waitFor("blogs kept by AnalysisXML", () -> FriendCirclePartVar.Blogs != null && FriendCirclePartVar.Blogs.size() == 1);
		click(fl.getAdapter().getView(0, null, fl), R.id.ll_pl);
		WeiboActivityForFriendCircle weibo = next(WeiboActivityForFriendCircle.class);
		type(weibo, R.id.et_content, "好美");
		click(weibo, R.id.iv_btn_send);
		waitFor("comment counted", () -> "1".equals(FriendCirclePartVar.Blogs.get(0).get("bcc")));
		// The count rises in memory first; then WbDao's saved copy for the user is polled for the
		// same bcc.
		waitFor("friends' posts saved", () -> "1".equals(WbDao.getHywbByZrdd(me, main).get(0).get("bcc")));

		// 她又发一条只有字的：下拉刷新后朋友圈有两条，只有字的那条不摆图
		String text = her.send("5", "12", "1", "0", "det", "下雨了", "end", "1").head.get("sno");
		ProfilesTest.pull(fc.findViewById(R.id.srf));
		waitFor("friend circle after pull", () -> fl.getAdapter().getCount() == 2);
		// The newer text-only post must be row 0 after the pull.
		assertEquals(text, row(fl, 0).get("sno"));
		View textRow = fl.getAdapter().getView(0, null, fl);
		assertEquals(0, ((ViewGroup) textRow.findViewById(R.id.ll_all)).getChildCount());
		click(textRow, R.id.ll_pl);
		// The comment screen opened from that row must also have no image children.
		assertEquals(0, ((ViewGroup) next(WeiboActivityForFriendCircle.class).findViewById(R.id.ll_img)).getChildCount());

		// 她评论并赞我的微博：kk5 ss9、ss11，评论和赞(5 12 14)
		String mine = PostListTest.post(server, me, GlobalVar.ssu, "0", "我的第一条微博", 1);
		her.send("5", "12", "9", "0", "sno", mine, "det", "真不错");
		her.send("5", "12", "11", "0", "sno", mine, "up", "1");
		// The remark and the praise each add one unread, giving 2 on the type 3 entry.
		waitFor("remark unread", () -> unread(lv, "3") == 2);
		RemarkAndPraiseActivity rp = open(lv, "3", RemarkAndPraiseActivity.class);
		ListView rl = (ListView) rp.findViewById(R.id.list);
		waitFor("my post with her remark", () -> rl.getAdapter() != null && rl.getAdapter().getCount() == 1);
		assertEquals(mine, row(rl, 0).get("sno"));
		assertEquals("1", row(rl, 0).get("bcc"));
		assertEquals("1", row(rl, 0).get("up"));
		View rv = rl.getAdapter().getView(0, null, rl);
		// The row's remark counter shows 1, though the tab entry counted 2.
		assertEquals("1", ((TextView) rv.findViewById(R.id.cmtunread_msg)).getText().toString());
		waitFor("remark saved", () -> Manage_RemarkAndPraiseWbCmtDAO.getByZrdd(me, mine).size() == 1);
		assertEquals("真不错", Manage_RemarkAndPraiseWbCmtDAO.getByZrdd(me, mine).get(0).get("det"));

		// 换地区回来：从本地重新列出，转圈停下
		rp.clickCity(rp.findViewById(R.id.title));
		click(App.dialog(), R.id.chose_area);
		// The area chooser was started for a result. Its intent is fed back with a region code, so
		// the screen lists again.
		ShadowActivity.IntentForResult pick = shadowOf(rp).getNextStartedActivityForResult();
		shadowOf(rp).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("code", "0010301"));
		SwipeReflushLayout srf = (SwipeReflushLayout) rp.findViewById(R.id.srf);
		waitFor("spinner stops", () -> !srf.isRefreshing() && rl.getAdapter().getCount() == 1);
	}

	/**
	 * Returns the parsed unread of the first row whose type matches, or 0 if none does; a matching
	 * row without unread makes parseInt throw.
	 */
	static int unread(ListView lv, String type) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (type.equals(row(lv, i).get("type"))) {
				return Integer.parseInt(row(lv, i).get("unread"));
			}
		}
		return 0;
	}

	static <T extends android.app.Activity> T open(ListView lv, String type, Class<T> cls) {
		// Clicks every row of the type and then waits for the activity. If no row matches, next
		// times out after App.waitFor's 20 seconds.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (type.equals(row(lv, i).get("type"))) {
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
			}
		}
		return next(cls);
	}

	@SuppressWarnings("unchecked")
	static Map<String, String> row(ListView l, int i) {
		// Unchecked cast: an item that is not a Map throws here, while non-string values fail only
		// where they are used as strings.
		return (Map<String, String>) l.getAdapter().getItem(i);
	}
}
