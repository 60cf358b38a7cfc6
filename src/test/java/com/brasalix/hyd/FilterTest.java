/*
 * Drives the circle filter screen. It picks sex and recency, picks a region through two list
 * levels, checks that a school list is cached between visits, and loads a night-club list of 40
 * entries. It then checks that the member list shows only the club's female member and that the
 * app joined the club group. Last, it wipes the local joined-group table, logs out and back in by
 * id, and waits until both joined groups are stored again. Pickers hand results back through
 * CircleTest.result in the reverse order of opening.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.screen;
import static com.brasalix.hyd.App.waitFor;
import static com.brasalix.hyd.CircleTest.child;
import static com.brasalix.hyd.CircleTest.result;
import static com.brasalix.hyd.CircleTest.row;
import static com.brasalix.hyd.GroupTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.GroupAddedDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.LoginActivity;
import com.brasalix.hyd.ui.activity.SelectQzActivity;
import com.brasalix.hyd.ui.activity.SelectSchool;
import com.brasalix.hyd.ui.activity.Select_NightClub;
import com.brasalix.hyd.ui.activity.SelecteCityActivity;
import com.brasalix.hyd.ui.activity.SelectionActivty;
import com.brasalix.hyd.ui.activity.frament.CircleFrament;
import com.brasalix.hyd.ui.activity.frament.CircleGroupChatFrament;
import com.brasalix.hyd.ui.activity.frament.CircleMemberFrament;
import com.brasalix.hyd.ui.activity.frament.ContactFrame;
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
public class FilterTest {

	@Test
	public void filterByCityAndNightClub() throws Exception {
		HydServer server = App.server();
		Peer she = Peer.register(server, "丽丽", "女");
		Peer he = Peer.register(server, "阿明", "男");
		// Forty venues, so a count of exactly 40 is reached only once every page of the club list
		// has loaded.
		for (int i = 1; i <= 40; i++) {
			he.send("1", "2", "9", he.dd, "p1", "广州夜店" + i, "p2", "555", "p3", "113.26", "p4", "23.13", "p5", "路" + i, "p6", "0010301");
		}
		String club = null;
		// Takes p6 of the venue whose p2 names the second club as the club's group number; the
		// last match wins, and club stays null if none matches.
		for (Map<String, String> v : server.store.venues.values()) {
			club = "广州夜店2".equals(v.get("p2")) ? v.get("p6") : club;
		}
		// Both peers join the club group, so the filter must leave out the male member by sex, not
		// by group.
		for (Peer p : new Peer[] { she, he }) {
			p.send("6", "2", "1", p.dd, Map.of("gno", club, "gna", "广州夜店2", "gty", "1"));
		}
		FramentMain main = App.newUser("小丁");

		click(App.page(main, CircleFrament.class).getView(), R.id.nkj_find);
		SelectionActivty sel = next(SelectionActivty.class);
		click(sel, R.id.tv_sex_woman);
		click(sel, R.id.tv_7day);

		// 地区：广东 → 广州(定位库)；没选城市前不能选夜店圈
		click(sel, R.id.dq_ll);
		SelecteCityActivity city = next(SelecteCityActivity.class);
		ListView sheng = (ListView) city.findViewById(R.id.lv_sheng);
		clickRow(sheng, row(sheng, "广东"));
		ListView shi = (ListView) city.findViewById(R.id.lv_shi);
		clickRow(shi, row(shi, "广州"));
		// The city picker finishes itself after the second tap; result then passes its result to
		// the filter screen.
		assertTrue(city.isFinishing());
		result(city, sel);
		assertEquals("广州", ((android.widget.TextView) sel.findViewById(R.id.tv_city)).getText().toString());

		// 圈子：校园生活，学校取来后再进一次还列着(缓存)；下拉刷新完转圈停下
		click(sel, R.id.ly_qz);
		SelectQzActivity qz = next(SelectQzActivity.class);
		click(qz, R.id.ll_xysh);
		SelectSchool school = next(SelectSchool.class);
		// The first visit fetches exactly 3 schools.
		waitFor("schools", () -> ((ListView) school.findViewById(R.id.sel_list)).getAdapter().getCount() == 3);
		school.finish();
		click(qz, R.id.ll_xysh);
		SelectSchool again = next(SelectSchool.class);
		// Read without waiting: on the second visit the schools must be listed at once, from the
		// cache.
		assertEquals(3, ((ListView) again.findViewById(R.id.sel_list)).getAdapter().getCount());
		SwipeRefreshLayout srf = (SwipeRefreshLayout) again.findViewById(R.id.selsrf);
		// Refreshing is turned on by hand before pull, so the wait checks that the screen turns it
		// off.
		srf.setRefreshing(true);
		ProfilesTest.pull(srf);
		waitFor("refresh stops", () -> !srf.isRefreshing());
		again.finish();

		// 圈子：夜店，列表40家分两页取来
		click(qz, R.id.ll_yd);
		Select_NightClub clubs = next(Select_NightClub.class);
		ListView cl = (ListView) clubs.findViewById(R.id.sel_list);
		waitFor("both pages of clubs", () -> cl.getAdapter().getCount() == 40);
		clickRow(cl, row(cl, "广州夜店2"));
		// Results go up two levels: from the club picker to the circle picker, which must then be
		// finishing, and from there to the filter screen.
		result(clubs, qz);
		assertTrue(qz.isFinishing());
		result(qz, sel);

		// 确定：成员按夜店群、女、7天内取
		click(sel, R.id.tv_set_ok);
		ListView members = (ListView) child(main, CircleMemberFrament.class).findViewById(R.id.circlememberlist);
		waitFor("club member listed", () -> row(members, "丽丽") >= 0);
		// The male peer is in the same club group but must not be listed.
		assertFalse(screen(members).contains("阿明"));
		assertTrue(Groups.members.get(club).contains(GlobalVar.selfDd));

		// 换了手机(本地没有群表)再登录：刷新群列表(6 f 5)，加入过的全国群和夜店群都存回来
		String me = GlobalVar.selfDd, gno = club;
		// Deletes every row of group_added in the app's writable database, so any group found
		// later was stored again after login.
		HiydApplication.WriteDB.delete("group_added", null, null);
		click(App.page(main, ContactFrame.class).getView(), R.id.nkj_menu);
		click(App.dialog(), R.id.tv_outLogin);
		LoginActivity login = next(LoginActivity.class);
		click(login, R.id.btn_change_dd);
		App.type(login, R.id.et_login_change_dd, me);
		// secret1 is the password that App.newUser registers every user with.
		App.type(login, R.id.et_login_pwd, "secret1");
		click(login, R.id.btn_login);
		// Both the default group 001 and the club group must be written back.
		waitFor("groups saved", () -> GroupAddedDao.isAdded(me, "001", main) && GroupAddedDao.isAdded(me, gno, main));
	}
}
