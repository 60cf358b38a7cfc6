package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.dialog;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.Chat_Set_DssetActivity;
import com.brasalix.hyd.ui.activity.Chat_Set_EmailsetActivity;
import com.brasalix.hyd.ui.activity.Chat_Set_HelpActivity;
import com.brasalix.hyd.ui.activity.Chat_Set_MessagewarnsetActivity;
import com.brasalix.hyd.ui.activity.Chat_Set_PwdsetActivity;
import com.brasalix.hyd.ui.activity.frament.ContactFrame;
import com.brasalix.hyd.ui.activity.SettingActivity;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.Finds;
import hydserver.HydServer;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brasalix.hyd.FindsTest.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settings() throws Exception {
		HydServer server = App.server();
		FramentMain main = App.newUser("小李");
		String dd = GlobalVar.selfDd;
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
		click(ds, now.equals("1") ? R.id.ds1 : now.equals("0") ? R.id.ds3 : R.id.ds2);
		click(ds, R.id.ds3);
		waitFor("anyone may greet", () -> "0".equals(GlobalVar.ds_statue));
		assertEquals("0", server.store.users.get(dd).get("p36"));

		// 修改密码：旧密码错时不发送
		tap(root(set), "修改密码");
		Chat_Set_PwdsetActivity pwd = next(Chat_Set_PwdsetActivity.class);
		App.type(pwd, R.id.originalpwd, "secret1");
		App.type(pwd, R.id.newpwd, "secret2");
		tap(root(pwd), "修改");
		waitFor("password changed", () -> "secret2".equals(server.store.passwords.get(dd)));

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
		warn.click_ok(null);
		assertTrue(!sound.equals(GlobalVar.lydlsound));

		// 清除未读：先确认
		tap(root(set), "清除未读消息");
		assertEquals("确定清除所有未读消息吗？", ((TextView) dialog().findViewById(R.id.attention_title)).getText().toString());
		click(dialog(), R.id.attention_Ok);
	}
}
