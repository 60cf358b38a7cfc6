/*
 * Runs the settings screens one after another from SettingActivity, building on ChatsTest's
 * start(), me, server and list() and FindsTest's tap and root. Each step changes one setting
 * through its screen, then waits until the change is visible in GlobalVar, local settings or the
 * server's store. The chat that start() opens supplies the message row whose removal the
 * delete-messages step checks.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.dialog;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.screen;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.Chat_Set_DeleteMessagesetActivity;
import com.brasalix.hyd.ui.activity.Chat_Set_DssetActivity;
import com.brasalix.hyd.ui.activity.Chat_Set_EmailsetActivity;
import com.brasalix.hyd.ui.activity.Chat_Set_HelpActivity;
import com.brasalix.hyd.ui.activity.Chat_Set_MessagewarnsetActivity;
import com.brasalix.hyd.ui.activity.Chat_Set_PwdsetActivity;
import com.brasalix.hyd.ui.activity.frament.ContactFrame;
import com.brasalix.hyd.ui.activity.SettingActivity;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.Finds;

import lu.calnerel.mhd.R;

import org.junit.Test;

import static com.brasalix.hyd.FindsTest.*;

public class SettingsTest extends ChatsTest {

	@Test
	public void settings() throws Exception {
		server = App.server();
		Peer peer = Peer.register(server, "小红", "女");
		FramentMain main = start(peer, "你好");
		String dd = me;
		click(App.page(main, ContactFrame.class).getView(), R.id.nkj_menu);
		click(dialog(), R.id.llt_set);
		SettingActivity set = next(SettingActivity.class);

		// 隐身在线
		boolean hide = !((CheckBox) set.findViewById(R.id.cb_gxys)).isChecked();
		click(set, R.id.cb_gxys);
		waitFor("status", () -> (hide ? "13" : "14").equals(GlobalVar.online_statue));
		assertEquals(hide, server.store.hidden.contains(dd));
		assertEquals(hide ? "0" : "1", server.store.users.get(dd).get("p34"));

		// 搭讪设置：点当前的选择不发送，换一个才发送
		tap(root(set), "搭讪设置");
		Chat_Set_DssetActivity ds = next(Chat_Set_DssetActivity.class);
		String now = GlobalVar.ds_statue;
		// Clicks the option already chosen ("1" → ds1, "0" → ds3, else ds2), which must send
		// nothing, and then picks ds3 for "0".
		click(ds, now.equals("1") ? R.id.ds1 : now.equals("0") ? R.id.ds3 : R.id.ds2);
		click(ds, R.id.ds3);
		waitFor("anyone may greet", () -> "0".equals(GlobalVar.ds_statue));
		assertEquals("0", server.store.users.get(dd).get("p36"));

		// 修改密码：服务器拒绝（在别处改过密码）时提示失败，不保存
		tap(root(set), "修改密码");
		Chat_Set_PwdsetActivity pwd = next(Chat_Set_PwdsetActivity.class);
		// A different server password makes the old-password check fail, and the locally saved
		// self_pwd must stay unchanged.
		server.store.passwords.put(dd, "elsewhere");
		App.type(pwd, R.id.originalpwd, "secret1");
		App.type(pwd, R.id.newpwd, "secret2");
		tap(root(pwd), "修改");
		waitFor("refused", () -> "密码修改失败".equals(App.toast()));
		assertEquals("secret1", Setting.getString(pwd, "self_pwd", null));
		// Restoring the server password lets the second press succeed and replace both copies.
		server.store.passwords.put(dd, "secret1");
		tap(root(pwd), "修改");
		waitFor("password changed", () -> "secret2".equals(server.store.passwords.get(dd)) && pwd.isFinishing());
		assertEquals("secret2", Setting.getString(pwd, "self_pwd", null));

		// 邮箱
		tap(root(set), "邮箱设置");
		Chat_Set_EmailsetActivity mail = next(Chat_Set_EmailsetActivity.class);
		App.type(mail, R.id.etemail, "xiaoli@example.com");
		tap(root(mail), "修改");
		waitFor("e-mail saved", () -> "xiaoli@example.com".equals(Finds.emails.get(dd)));

		// 帮助与反馈
		tap(root(set), "帮助与反馈");
		Chat_Set_HelpActivity help = next(Chat_Set_HelpActivity.class);
		App.type(help, R.id.etadvise, "希望多些夜店");
		tap(root(help), help.getString(R.string.set_help_send_advice));
		waitFor("feedback", () -> help.isFinishing());
		assertTrue(Finds.feedback.stream().anyMatch(f -> f[0].equals(dd) && f[1].equals("希望多些夜店")));

		// 消息提醒：关掉单聊声音
		tap(root(set), "消息提醒");
		Chat_Set_MessagewarnsetActivity warn = next(Chat_Set_MessagewarnsetActivity.class);
		String sound = GlobalVar.lydlsound;
		click(warn, R.id.cb_lydlsy);
		// The confirm handler is called directly with a null view.
		warn.click_ok(null);
		assertTrue(!sound.equals(GlobalVar.lydlsound));

		// 删除所有单聊记录：消息页的行随之消失
		ListView list = list(main);
		// The chat row from start() must be on screen first, so its disappearance proves the
		// delete.
		waitFor("chat row", () -> screen(list).contains("[你好]"));
		tap(root(set), "删除消息");
		Chat_Set_DeleteMessagesetActivity del = next(Chat_Set_DeleteMessagesetActivity.class);
		click(del, R.id.lydl);
		((android.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("row gone", () -> !screen(list).contains("[你好]"));

		// 清除未读：先确认
		tap(root(set), "清除未读消息");
		// Clearing unread messages asks for confirmation first.
		assertEquals("确定清除所有未读消息吗？", ((TextView) dialog().findViewById(R.id.attention_title)).getText().toString());
		click(dialog(), R.id.attention_Ok);
	}
}
