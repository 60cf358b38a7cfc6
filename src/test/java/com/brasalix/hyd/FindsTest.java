/*
 * Drives the Find tab end to end for a newly registered woman: look up another user by number,
 * check in and cancel, open help and magazine screens, and open the post list. Each step clicks a
 * view and then checks either the next activity, a dialog, a server-side set or a log line.
 * `started`, `find` and `tap` are shared view and intent helpers. `locate`, `root` and `picture`
 * are helpers for shaping the device's location, window and a picture file.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.dialog;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.GuangActivity;
import com.brasalix.hyd.ui.activity.GuangBTActivity;
import com.brasalix.hyd.ui.activity.HelpActivity;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.hyd.ui.activity.QianDaoActivity;
import com.brasalix.hyd.ui.activity.ShowImageActivity;
import com.brasalix.hyd.ui.activity.WbListActivity;
import com.brasalix.hyd.ui.activity.frament.FindFrament;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.Finds;
import hydserver.HydServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FindsTest {

	/** A woman registered from the app's start, on the main screen. */
	static FramentMain woman(String nick) throws Exception {
		// The second argument picks the women's register entry; `App.newUser` does the rest.
		return App.newUser(nick, R.id.llt_register_nv);
	}

	/** Waits for the app to start the given activity and returns its intent, without starting it. */
	static Intent started(Class<? extends Activity> cls) {
		// A one-slot array lets the lambda hand the matching intent back out.
		Intent[] found = new Intent[1];
		waitFor(cls.getSimpleName(), () -> {
			Intent i;
			// Pops started intents until one names `cls` or the queue runs dry. Intents for other
			// activities are dropped from the queue along the way, so a later `started` call
			// cannot see them.
			while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
					&& !cls.getName().equals(i.getComponent().getClassName())) {
			}
			// True once a match is found, so the wait ends as soon as `cls` has been started.
			return (found[0] = i) != null;
		});
		return found[0];
	}

	/**
	 * Throws ClassCastException if `id` is not a TextView.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void findTab() throws Exception {
		HydServer server = App.server();
		Peer peer = Peer.register(server, "阿强", "男");
		FramentMain main = woman("小红");
		View find = App.page(main, FindFrament.class).getView();

		// 按号码找人
		click(find, R.id.ll_dd);
		((EditText) dialog().findViewById(R.id.dd)).setText(peer.dd);
		click(dialog(), R.id.ddnote_qd);
		Intent home = started(Personalhomepage.class);
		assertEquals(peer.dd, home.getStringExtra("dd"));
		// The profile map travels as a Serializable extra; its "p2" entry must carry the peer's
		// nickname.
		assertEquals("阿强", ((HashMap<?, ?>) home.getSerializableExtra(Personalhomepage.USER_INFO)).get("p2"));

		// 签到：先查状态，点一下签到，再点取消
		click(find, R.id.ll_qiandao);
		QianDaoActivity qd = next(QianDaoActivity.class);
		// The button reads 签到 only after the check-in state has come back, so clicking before this
		// wait could act on a stale state.
		waitFor("check-in state", () -> "签到".equals(text(qd, R.id.qd_tv)));
		click(qd, R.id.qd_tv);
		waitFor("checked in", () -> "取消签到".equals(text(qd, R.id.qd_tv)));
		// The click must also change the server's own check-in set for this user, not just the
		// label.
		assertTrue(Finds.checkedIn.contains(GlobalVar.selfDd));
		click(qd, R.id.qd_tv);
		waitFor("check-in cancelled", () -> "签到".equals(text(qd, R.id.qd_tv)));
		assertTrue(!Finds.checkedIn.contains(GlobalVar.selfDd));

		// 帮助：女生页，点图放大
		click(find, R.id.help);
		click(dialog(), R.id.tv_help_woman);
		HelpActivity help = next(HelpActivity.class);
		click(help, R.id.iv2);
		assertTrue(dialog().isShowing());
		assertTrue(dialog().findViewById(R.id.siv_img) != null);

		// 杂志：期刊列表 → 一期的页 → 看图；返回键弹出分享
		click(find, R.id.ll_guang);
		click(dialog(), R.id.ll_hi_ys);
		GuangActivity guang = next(GuangActivity.class);
		waitFor("issues", () -> App.screen(guang.findViewById(R.id.pbl)).contains("夏日搭配"));
		tap(guang.findViewById(R.id.pbl), "夏日搭配");
		GuangBTActivity bt = next(GuangBTActivity.class);
		assertEquals("夏日搭配", text(bt, R.id.tv_qkh));
		waitFor("pages", () -> App.screen(bt.findViewById(R.id.pbl)).contains("夏日搭配 第3页"));
		((View) find(bt.findViewById(R.id.pbl), "夏日搭配 第1页").getParent()).findViewById(R.id.iv_zz).performClick();
		ShowImageActivity show = next(ShowImageActivity.class);
		// The pager's adapter must hold exactly two pages.
		assertEquals(2, ((android.support.v4.view.ViewPager) show.findViewById(R.id.switcher)).getAdapter().getCount());
		assertEquals("夏日搭配 第1页", text(show, R.id.tv_title));
		// Clearing first makes `get(0)` below the share entry from this back-key dialog and not an
		// earlier log line.
		ShadowLog.clear();
		bt.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		click(dialog(), R.id.mgz_share_button);
		// The shared link must name issue 102.
		assertTrue(ShadowLog.getLogsForTag("OnekeyShare").get(0).msg.contains("a_mgz.do?qkbh=102"));

		// 帖子列表
		click(find, R.id.ll_wb);
		// Only checks that the post list is started; the activity itself is not run.
		started(WbListActivity.class);
	}

	/** The device finds itself at lat, lon. */
	static void locate(double lat, double lon) {
		// Both providers get the same fix, so the app sees the position whichever one it listens
		// to.
		for (String p : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location l = new Location(p);
			l.setLatitude(lat);
			l.setLongitude(lon);
			l.setTime(System.currentTimeMillis());
			shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		}
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	static File picture() throws Exception {
		// `createTempFile` already creates the file, so the copy needs REPLACE_EXISTING or it
		// would throw FileAlreadyExistsException.
		File f = File.createTempFile("pic", ".png");
		Files.copy(Paths.get("src/main/assets/e001.png"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return f;
	}

	/** The view showing the text, under root. */
	static View find(View root, String text) {
		// Text must match exactly and in full; a TextView that only contains the text is not a
		// match.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		// Depth-first in child order, so the first matching view in layout order wins; a view that
		// is not a group has no children to visit. Returns null when nothing matches.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** Taps what shows the text: its nearest clickable ancestor, or its row in a list. */
	static void tap(View root, String text) {
		// The text must be on screen: a null from `find` is not checked before the climb.
		View v = find(root, text);
		// Climbs to the first ancestor that either has a click listener or is a row of a list. A
		// list row is reached by item click, not by a listener on the row view.
		while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		if (v.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int pos = list.getPositionForView(v);
			list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
		} else {
			v.performClick();
		}
		// Runs whatever the click posted to the main looper before the caller goes on.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
