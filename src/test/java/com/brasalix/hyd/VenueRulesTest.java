/*
 * Checks that the venue list task pages through the server on its own. The 39 venues in area
 * 0010302 exceed one page, so the callback can deliver all 39 rows only if a second page is
 * fetched and joined to the first.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertEquals;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.task.LoadYdListTask;

import hydserver.HydServer;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VenueRulesTest {

	@Test
	@SuppressWarnings("unchecked")
	public void venueListPages() throws Exception {
		HydServer server = App.server();
		App.newUser("游客");
		Peer boss = Peer.register(server, "老王", "男");
		for (int i = 0; i < 39; i++) {
			boss.send("1", "2", "9", boss.dd, "p1", "店" + i, "p2", "555", "p3", "114.06", "p4", "22.54", "p5", "路" + i, "p6", "0010302");
		}
		// 满 38 条一页时接着取第 2 页，两页合起来交给调用者
		ArrayList<HashMap<String, String>>[] got = new ArrayList[1];
		new LoadYdListTask(GlobalVar.selfDd, GlobalVar.ssu, "0010302", 1) {
			@Override
			public void onYDResult(ArrayList<HashMap<String, String>> yds) {
				// Only a full 39-row delivery is kept, so a call with the first page alone does
				// not end the wait.
				if (yds.size() == 39) {
					got[0] = new ArrayList<>(yds);
				}
			}
		}.exc();
		waitFor("both pages", () -> got[0] != null);
		// 店38 is the last venue created, so it can only come from the second page.
		assertEquals("店38", got[0].get(38).get("p2"));
	}
}
