package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.dialog;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.hyd.ui.activity.frament.ContactFrame;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.HydServer;

import java.util.Map;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

	@Test
	public void ownProfileViewAndEdit() throws Exception {
		HydServer server = App.server();
		FramentMain main = App.newUser("阿明");
		Map<String, String> me = server.store.users.get(GlobalVar.selfDd);
		Personalhomepage page = openOwn(main);
		assertEquals("阿明", text(page, R.id.usn_nick));
		assertEquals(GlobalVar.selfDd, text(page, R.id.page_ddh));

		click(page, R.id.mycd2);
		click(dialog(), R.id.wzdl);
		Object[][] fields = { { R.id.usn_bj_love, "p2", "明明", R.id.usn_nick }, { R.id.usn_bj_age, "p3", "31", R.id.usn_age_sex },
				{ R.id.usn_bj_sign, "p5", "天天开心", R.id.usn_qm }, { R.id.edit_ah, "p6", "爬山", R.id.page_ah },
				{ R.id.edit_xy, "p21", "交个朋友", R.id.page_xy } };
		for (Object[] f : fields) {
			click(page, (Integer) f[0]);
			Dialog d = dialog();
			((TextView) d.findViewById(R.id.xg_edit)).setText((String) f[2]);
			click(d, R.id.xg_xiugai);
			waitFor("edit " + f[1], () -> f[2].equals(me.get(f[1])) && !d.isShowing());
			assertEquals(f[2], GlobalVar.selfinfoHash.get(f[1]));
			String shown = text(page, (Integer) f[3]);
			if (!shown.contains((String) f[2])) {
				throw new AssertionError(f[1] + " shows " + shown);
			}
		}
	}

	/** My own card (row 0 of the contacts tab) opens my page. */
	static Personalhomepage openOwn(FramentMain main) {
		waitFor("own profile", () -> GlobalVar.selfinfoHash != null);
		ListView list = (ListView) App.page(main, ContactFrame.class).getView().findViewById(R.id.contact_list2);
		list.performItemClick(null, 0, 0);
		return next(Personalhomepage.class);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
