/*
 * Checks the login screen's empty-field toasts, automatic login with a saved password, and the
 * forced-update dialog when the server's minimum version is above the app's. The `finally` block
 * puts back the server's minimum version and the stored flag so later tests start from the
 * defaults.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.dialog;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.toast;
import static com.brasalix.hyd.App.type;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.ui.activity.LoginActivity;
import com.brasalix.hyd.ui.activity.frament.FramentMain;
import com.brasalix.hyd.ui.dialog.ForceUpdateDialog;

import hydserver.HydServer;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Test
	public void checksAutoLoginAndForcedUpdate() throws Exception {
		HydServer server = App.server();
		LoginActivity login = App.start();
		click(login, R.id.btn_login);
		// With no account entered, the login is refused with a toast.
		assertEquals("账号不能为空", toast());
		// Switches to typing a number, so the next refusal is for the empty password.
		click(login, R.id.btn_change_dd);
		type(login, R.id.et_login_change_dd, "100");
		click(login, R.id.btn_login);
		assertEquals("密码不能为空", toast());

		App.register(login, "小红", "secret2");
		next(FramentMain.class);
		// 记住了密码：再开登录页就自动登录
		Robolectric.buildActivity(LoginActivity.class).setup();
		next(FramentMain.class);

		// Drops the saved value under "slef_ssu" before the version check.
		Setting.saveString(RuntimeEnvironment.getApplication(), "slef_ssu", null);
		// "9" is set as the server's minimum app version.
		server.store.minVersion = "9";
		try {
			Robolectric.buildActivity(LoginActivity.class).setup();
			waitFor("forced update", () -> dialog() instanceof ForceUpdateDialog && dialog().isShowing());
			// The forced-update state is also saved as a setting, which is why it is reset below.
			assertTrue(Setting.getBoolean(RuntimeEnvironment.getApplication(), "foce_update", false));
		} finally {
			server.store.minVersion = "1.0";
			Setting.saveBoolean(RuntimeEnvironment.getApplication(), "foce_update", false);
		}
	}
}
