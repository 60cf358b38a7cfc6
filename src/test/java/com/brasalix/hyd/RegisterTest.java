/*
 * Walks RegisterActivity's checks in the order it applies them: avatar, nick length, password
 * length, password match, then sex. It fixes each input in turn and checks the refusal toast for
 * each. After the last press, it compares the server's user count with the count taken at the
 * start.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.toast;
import static com.brasalix.hyd.App.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brasalix.hyd.ui.activity.EditImageForRegActivity;
import com.brasalix.hyd.ui.activity.RegisterActivity;

import hydserver.HydServer;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	@Test
	public void checksItsInput() throws Exception {
		HydServer server = App.server();
		int users = server.store.users.size();
		click(App.start(), R.id.btn_register);
		RegisterActivity reg = next(RegisterActivity.class);
		click(reg, R.id.btn_register_ok);
		assertEquals("请上传头像", toast());
		click(reg, R.id.layout_icon);
		// Supplies the avatar as the result EditImageForRegActivity would return, using a bundled
		// asset path.
		shadowOf(reg).receiveResult(new Intent(reg, EditImageForRegActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("filePath", "src/main/assets/e001.png"));
		// A 21-character nick is refused as too long.
		type(reg, R.id.et_register_name, "一二三四五六七八九十一二三四五六七八九十一");
		click(reg, R.id.btn_register_ok);
		assertEquals("昵称太长了", toast());
		type(reg, R.id.et_register_name, "小刚");
		// Three characters fail the length check; the five used next pass it.
		type(reg, R.id.login_pwd, "123");
		click(reg, R.id.btn_register_ok);
		assertEquals("密码长度必须是大于4位并且小于16", toast());
		type(reg, R.id.login_pwd, "12345");
		type(reg, R.id.sure_pwd, "12346");
		click(reg, R.id.btn_register_ok);
		assertEquals("输入的两次密码不一致，请检查！", toast());
		type(reg, R.id.sure_pwd, "12345");
		click(reg, R.id.btn_register_ok);
		assertEquals("请选择性别", toast());
		click(reg, R.id.llt_register_nv);
		click(reg, R.id.ckb_register_agree);
		click(reg, R.id.btn_register_ok);
		// The count is compared right after the last press, with no wait.
		assertEquals(users, server.store.users.size());
	}
}
