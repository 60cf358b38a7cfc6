/*
 * End-to-end Robolectric test of an account: it registers through the UI and checks that the
 * server stored the nickname and icon file. It then logs out and logs back in, entering a wrong
 * password first. App pumps the main looper and starts requested services while the server and app
 * threads run.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.toast;
import static com.brasalix.hyd.App.type;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.LoginActivity;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.HydServer;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Test
	public void registerLogOutAndLogInAgain() throws Exception {
		HydServer server = App.server();
		LoginActivity login = App.start();
		App.register(login, "小明", "secret1");
		FramentMain main = next(FramentMain.class);
		String dd = GlobalVar.selfDd;
		// The server's user record keeps the nickname under p2. p33 must name a file the server
		// stored.
		assertEquals("小明", server.store.users.get(dd).get("p2"));
		assertTrue(server.store.files.containsKey(server.store.users.get(dd).get("p33")));
		waitFor("long link up", () -> server.link.isOnline(dd));
		// The profile must also reach the app itself, not only the server.
		waitFor("own profile", () -> GlobalVar.selfinfoHash != null && "小明".equals(GlobalVar.selfinfoHash.get("p2")));

		main = logOutAndIn(main, dd, "secret1");
		waitFor("long link up again", () -> server.link.isOnline(dd));
		// The new ssu must be a live session on the server, and the saved self_dd must still name
		// the same account.
		assertTrue(server.store.validSession(dd, GlobalVar.ssu));
		assertEquals(dd, Setting.getString(main, "self_dd", null));
	}

	/** 通讯录页的菜单里退出登录，再用账号密码登录：先输错密码 */
	private static FramentMain logOutAndIn(FramentMain main, String dd, String pwd) throws Exception {
		LoginActivity login = App.logOut(main);
		HydServer server = App.server();
		// Waits until the server sees the old link drop, so the later online check can only pass
		// for the new login.
		waitFor("long link told l", () -> !server.link.isOnline(dd));
		click(login, R.id.btn_change_dd);
		type(login, R.id.et_login_change_dd, dd);
		type(login, R.id.et_login_pwd, "wrong");
		click(login, R.id.btn_login);
		// The toast text is compared exactly.
		waitFor("wrong password note", () -> "密码错误".equals(toast()));
		type(login, R.id.et_login_pwd, pwd);
		click(login, R.id.btn_login);
		return next(FramentMain.class);
	}
}
