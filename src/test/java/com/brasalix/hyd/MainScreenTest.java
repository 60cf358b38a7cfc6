/*
 * Robolectric tests that drive the app against the in-process HydServer. One test logs in with a
 * simulated position, then checks the main screen's tabs, the stored city, the latitude uploaded
 * to the server and the update badge. The other sends a boot broadcast and polls for the delayed
 * service start. The server version is put back to 1.0 in finally so later tests see that value.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.service.MhdService;
import com.brasalix.hyd.ui.activity.LoginActivity;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.HydServer;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Test
	public void uploadsTheLocationAndChecksTheVersion() throws Exception {
		HydServer server = App.server();
		// The closing wait for the update badge depends on this version differing from the 1.0
		// restored in finally.
		server.store.version = "2.0";
		try {
			LoginActivity login = App.start();
			LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
			// Every provider gets the same fix, so whichever one the app listens to reports 23.13,
			// 113.26.
			for (String provider : lm.getAllProviders()) {
				Location here = new Location(provider);
				here.setLatitude(23.13);
				here.setLongitude(113.26);
				here.setTime(System.currentTimeMillis());
				shadowOf(lm).simulateLocation(here);
			}
			App.register(login, "阿广", "secret3");
			FramentMain main = next(FramentMain.class);
			// 标签与页面一致：动态、发现、圈子、消息、通讯录
			String tabs = "";
			for (int id : new int[] { R.id.tv_dl, R.id.tv_fx, R.id.tv_ly, R.id.tv_ql, R.id.tv_txl }) {
				tabs += ((TextView) main.findViewById(id)).getText();
			}
			assertEquals("动态发现圈子消息通讯录", tabs);
			Context app = RuntimeEnvironment.getApplication();
			// The location answer arrives asynchronously, so poll until the city code is stored
			// before reading the city name.
			waitFor("location answer", () -> "0010301".equals(Setting.getString(app, "add_code", null)));
			assertEquals("广州", Setting.getString(app, "add_SHI", null));
			// The uploaded latitude is held as a string in field p24 of this user's server record.
			assertEquals(23.13, Double.parseDouble(server.store.users.get(GlobalVar.selfDd).get("p24")), 1e-6);
			waitFor("update badge", () -> main.findViewById(R.id.tabmain_update).getVisibility() == View.VISIBLE);
		} finally {
			server.store.version = "1.0";
		}
	}

	/** Boot completed: the receiver starts MhdService 5 s later, without holding the main thread meanwhile. */
	@Test
	public void bootStartsTheServiceLater() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Drain earlier main-looper work first so the timing below covers only the broadcast.
		shadowOf(Looper.getMainLooper()).idle();
		long sent = System.currentTimeMillis();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// If the receiver blocked through its 5 s delay, idling the looper would take that long
		// and fail this check.
		assertTrue("main thread held", System.currentTimeMillis() - sent < 4000);
		long end = sent + 20000;
		Intent started;
		// Poll up to 20 s; on timeout started stays null and the next line throws.
		while ((started = shadowOf((Application) app).peekNextStartedService()) == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertEquals(MhdService.class.getName(), started.getComponent().getClassName());
	}
}
