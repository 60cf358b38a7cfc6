/*
 * Drives one user through report, block and unblock against the server. A report from SendMessage
 * lands in Profiles.reports. A block writes both the local MyBlackListDao and server.store.blocks,
 * and pushes ss 2 to her. Unblocking from the settings list undoes both and pushes ss 3. Her own
 * block push fills BlackListDao, which logout empties and the next login reloads. The steps depend
 * on their order: the unblock expects exactly one row in the list, and the final check relies on
 * that unblock having left MyBlackListDao empty.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.dialog;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.type;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.dao.BlackListDao;
import com.brasalix.hyd.dao.MyBlackListDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.Chat_Set_HmdManageActivity;
import com.brasalix.hyd.ui.activity.LoginActivity;
import com.brasalix.hyd.ui.activity.SendMessage;
import com.brasalix.hyd.ui.activity.SettingActivity;
import com.brasalix.hyd.ui.activity.frament.ContactFrame;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.HydServer;
import hydserver.Profiles;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Report, block and unblock; then the block lists a login loads. */
@RunWith(RobolectricTestRunner.class)
public class BlocksTest {

	@Test
	public void reportBlockUnblockAndLoginLists() throws Exception {
		HydServer server = App.server();
		FramentMain main = App.newUser("阿亮");
		String dd = GlobalVar.selfDd;
		Peer her = Peer.register(server, "小芳", "女");
		// mycd22 on the view returned by ProfilesTest.openFan leads to SendMessage, where both the
		// report and the block buttons are.
		click(ProfilesTest.openFan(main, her), R.id.mycd22);
		SendMessage send = next(SendMessage.class);

		// 举报：写的内容送到服务器
		click(send, R.id.ds_jbt);
		// dialog() is taken right after the click, so jb is the report dialog; its text is set
		// directly on jb_content instead of being typed.
		Dialog jb = dialog();
		((TextView) jb.findViewById(R.id.jb_content)).setText("发广告");
		click(jb, R.id.jb_Ok);
		// The report is checked only after the dialog closes; get(0) expects this to be the first
		// report stored on the server.
		waitFor("reported", () -> !jb.isShowing());
		assertArrayEquals(new String[] { dd, her.dd, "发广告" }, Profiles.reports.get(0));

		// 拉黑：她收到 kk 1 f 16 ss 2
		click(send, R.id.ds_lht);
		click(dialog(), R.id.attention_Ok);
		// The local MyBlackListDao entry is the awaited signal; the server-side set is then
		// asserted once, without waiting.
		waitFor("blocked", () -> MyBlackListDao.getAll(GlobalVar.hiydapp).contains(her.dd));
		assertTrue(server.store.blocks.get(dd).contains(her.dd));
		// The block also closes SendMessage, so finishing is awaited before her push is checked.
		waitFor("page closed", send::isFinishing);
		assertEquals("2", her.pushes().get(0).get("ss"));

		// 设置 → 黑名单管理，点她移出；她收到 ss 3
		click(App.page(main, ContactFrame.class).getView(), R.id.nkj_menu);
		click(dialog(), R.id.llt_set);
		next(SettingActivity.class).click_hmdmanage(null);
		ListView list = (ListView) next(Chat_Set_HmdManageActivity.class).findViewById(R.id.hmd_list);
		// The list fills asynchronously; exactly one row is expected, so index 0 below is her.
		waitFor("block list", () -> list.getAdapter().getCount() == 1);
		// The row is built fresh through the adapter, not taken from the on-screen children;
		// lltall's click handler does the unblock.
		list.getAdapter().getView(0, null, list).findViewById(R.id.lltall).performClick();
		// Both the local table and the adapter must be empty before the server set is asserted.
		waitFor("unblocked", () -> MyBlackListDao.getAll(GlobalVar.hiydapp).isEmpty() && list.getAdapter().getCount() == 0);
		assertFalse(server.store.blocks.get(dd).contains(her.dd));
		assertEquals("3", her.pushes().get(0).get("ss"));

		// 她拉黑我：推送记下；重新登录后 1 16 4 的名单进“拉黑我”的表，不进我的黑名单
		her.send("1", "16", "2", dd, "p1", "1", "p2", "0");
		waitFor("blocked by her", () -> BlackListDao.isIn(her.dd, GlobalVar.hiydapp));
		click(App.page(main, ContactFrame.class).getView(), R.id.nkj_menu);
		click(dialog(), R.id.tv_outLogin);
		LoginActivity login = next(LoginActivity.class);
		// Waiting for logout to clear the table proves that the entry found after login came from
		// that login, not from leftover state.
		waitFor("lists cleared", () -> !BlackListDao.isIn(her.dd, GlobalVar.hiydapp));
		click(login, R.id.btn_change_dd);
		type(login, R.id.et_login_change_dd, dd);
		type(login, R.id.et_login_pwd, "secret1");
		click(login, R.id.btn_login);
		next(FramentMain.class);
		waitFor("blocked-by list loaded", () -> BlackListDao.isIn(her.dd, GlobalVar.hiydapp));
		// The login's list must not reach the user's own block list, which has stayed empty since
		// the unblock above.
		assertTrue(MyBlackListDao.getAll(GlobalVar.hiydapp).isEmpty());
	}
}
