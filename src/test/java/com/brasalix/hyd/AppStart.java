/*
 * Runs one end-to-end pass that prints each screen rather than asserting on it. Every screen is
 * printed only after a waitFor on server.link.isOnline for dd: online after register, offline
 * after logOut, and online again after the second login. The second login clicks btn_change_dd
 * before typing into et_login_change_dd and et_login_pwd, the same order BlocksTest and FilterTest
 * use.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.next;

import android.app.Activity;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.LoginActivity;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.HydServer;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the stand-in server, then the app in Robolectric from its manifest,
 * a new user through register, log out and log in again, printing what the login and main screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		HydServer server = App.server();
		LoginActivity login = App.start();
		show("登录", login);
		App.register(login, "小明", "secret1");
		FramentMain main = next(FramentMain.class);
		// selfDd is read once, right after register, so every later lambda checks the same dd even
		// after logOut.
		String dd = GlobalVar.selfDd;
		App.waitFor("long link", () -> server.link.isOnline(dd));
		show("注册后 主界面 (" + dd + ", 长连接在线)", main);
		login = App.logOut(main);
		App.waitFor("long link told l", () -> !server.link.isOnline(dd));
		show("退出登录", login);
		App.click(login, R.id.btn_change_dd);
		App.type(login, R.id.et_login_change_dd, dd);
		App.type(login, R.id.et_login_pwd, "secret1");
		App.click(login, R.id.btn_login);
		main = next(FramentMain.class);
		App.waitFor("long link", () -> server.link.isOnline(dd));
		show("再次登录 主界面 (长连接在线)", main);
	}

	/**
	 * Prints the title and the activity's simple class name, then App.screen of the whole decor
	 * view.
	 */
	private static void show(String title, Activity a) {
		System.out.println("== " + title + ": " + a.getClass().getSimpleName());
		System.out.println(App.screen(a.getWindow().getDecorView()));
	}
}
