package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.dialog;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.task.LoadYdListTask;
import com.brasalix.hyd.ui.activity.Chat_Set_DssetActivity;
import com.brasalix.hyd.ui.activity.Chat_Set_EmailsetActivity;
import com.brasalix.hyd.ui.activity.Chat_Set_HelpActivity;
import com.brasalix.hyd.ui.activity.Chat_Set_MessagewarnsetActivity;
import com.brasalix.hyd.ui.activity.Chat_Set_PwdsetActivity;
import com.brasalix.hyd.ui.activity.CreateYdActivity;
import com.brasalix.hyd.ui.activity.EditImageActivity;
import com.brasalix.hyd.ui.activity.EditImageForRegActivity;
import com.brasalix.hyd.ui.activity.ImageListActivity;
import com.brasalix.hyd.ui.activity.LoginActivity;
import com.brasalix.hyd.ui.activity.ManageYdAct;
import com.brasalix.hyd.ui.activity.Newyd_jwdActivity;
import com.brasalix.hyd.ui.activity.SelectQzActivity;
import com.brasalix.hyd.ui.activity.Select_NightClub;
import com.brasalix.hyd.ui.activity.SelectionActivty;
import com.brasalix.hyd.ui.activity.Yd_DetailedActivity;
import com.brasalix.hyd.ui.activity.frament.CircleFrament;
import com.brasalix.hyd.ui.activity.frament.ContactFrame;
import com.brasalix.hyd.ui.activity.GuangActivity;
import com.brasalix.hyd.ui.activity.GuangBTActivity;
import com.brasalix.hyd.ui.activity.HelpActivity;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.hyd.ui.activity.QianDaoActivity;
import com.brasalix.hyd.ui.activity.RegisterActivity;
import com.brasalix.hyd.ui.activity.SettingActivity;
import com.brasalix.hyd.ui.activity.ShowImageActivity;
import com.brasalix.hyd.ui.activity.WbListActivity;
import com.brasalix.hyd.ui.activity.frament.FindFrament;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.Finds;
import hydserver.HydServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FindsTest {

	/** App remembers the services it started across tests; each test has a new app, so forget them. */
	@Before
	public void forgetServices() throws Exception {
		java.lang.reflect.Field f = App.class.getDeclaredField("started");
		f.setAccessible(true);
		((java.util.Set<?>) f.get(null)).clear();
	}

	/** A woman registered from the app's start, on the main screen. */
	static FramentMain woman(String nick) throws Exception {
		click(App.start(), R.id.btn_register);
		RegisterActivity reg = next(RegisterActivity.class);
		File icon = File.createTempFile("icon", ".png");
		Files.copy(Paths.get("src/main/assets/e001.png"), icon.toPath(), StandardCopyOption.REPLACE_EXISTING);
		click(reg, R.id.layout_icon);
		shadowOf(reg).receiveResult(new Intent(reg, EditImageForRegActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("filePath", icon.getPath()));
		App.type(reg, R.id.et_register_name, nick);
		App.type(reg, R.id.login_pwd, "secret1");
		App.type(reg, R.id.sure_pwd, "secret1");
		click(reg, R.id.llt_register_nv);
		click(reg, R.id.btn_register_ok);
		FramentMain main = next(FramentMain.class);
		String dd = GlobalVar.selfDd;
		HydServer server = App.server();
		waitFor("long link up", () -> server.link.isOnline(dd));
		return main;
	}

	/** Waits for the app to start the given activity and returns its intent, without starting it. */
	static Intent started(Class<? extends Activity> cls) {
		Intent[] found = new Intent[1];
		waitFor(cls.getSimpleName(), () -> {
			Intent i;
			while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
					&& !cls.getName().equals(i.getComponent().getClassName())) {
			}
			return (found[0] = i) != null;
		});
		return found[0];
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void findTab() throws Exception {
		HydServer server = App.server();
		Peer peer = Peer.register(server, "阿强", "男");
		FramentMain main = woman("小红");
		View find = App.page(main, FindFrament.class).getView();

		// 按号码找人
		click(find, R.id.ll_dd);
		((EditText) dialog().findViewById(R.id.dd)).setText(peer.dd);
		click(dialog(), R.id.ddnote_qd);
		Intent home = started(Personalhomepage.class);
		assertEquals(peer.dd, home.getStringExtra("dd"));
		assertEquals("阿强", ((HashMap<?, ?>) home.getSerializableExtra(Personalhomepage.USER_INFO)).get("p2"));

		// 签到：先查状态，点一下签到，再点取消
		click(find, R.id.ll_qiandao);
		QianDaoActivity qd = next(QianDaoActivity.class);
		waitFor("check-in state", () -> "签到".equals(text(qd, R.id.qd_tv)));
		click(qd, R.id.qd_tv);
		waitFor("checked in", () -> "取消签到".equals(text(qd, R.id.qd_tv)));
		assertTrue(Finds.checkedIn.contains(GlobalVar.selfDd));
		click(qd, R.id.qd_tv);
		waitFor("check-in cancelled", () -> "签到".equals(text(qd, R.id.qd_tv)));
		assertTrue(!Finds.checkedIn.contains(GlobalVar.selfDd));

		// 帮助：女生页，点图放大
		click(find, R.id.help);
		click(dialog(), R.id.tv_help_woman);
		HelpActivity help = next(HelpActivity.class);
		click(help, R.id.iv2);
		assertTrue(dialog().isShowing());
		assertTrue(dialog().findViewById(R.id.siv_img) != null);

		// 杂志：期刊列表 → 一期的页 → 看图；返回键弹出分享
		click(find, R.id.ll_guang);
		click(dialog(), R.id.ll_hi_ys);
		GuangActivity guang = next(GuangActivity.class);
		waitFor("issues", () -> App.screen(guang.findViewById(R.id.pbl)).contains("夏日搭配"));
		tap(guang.findViewById(R.id.pbl), "夏日搭配");
		GuangBTActivity bt = next(GuangBTActivity.class);
		assertEquals("夏日搭配", text(bt, R.id.tv_qkh));
		waitFor("pages", () -> App.screen(bt.findViewById(R.id.pbl)).contains("夏日搭配 第3页"));
		((View) find(bt.findViewById(R.id.pbl), "夏日搭配 第1页").getParent()).findViewById(R.id.iv_zz).performClick();
		ShowImageActivity show = next(ShowImageActivity.class);
		assertEquals(2, ((android.support.v4.view.ViewPager) show.findViewById(R.id.switcher)).getAdapter().getCount());
		assertEquals("夏日搭配 第1页", text(show, R.id.tv_title));
		ShadowLog.clear();
		bt.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		click(dialog(), R.id.mgz_share_button);
		assertTrue(ShadowLog.getLogsForTag("OnekeyShare").get(0).msg.contains("a_mgz.do?qkbh=102"));

		// 帖子列表
		click(find, R.id.ll_wb);
		started(WbListActivity.class);
	}

	@Test
	public void venues() throws Exception {
		HydServer server = App.server();
		// 在上海注册：圈子有了城市，才能进夜店
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
		LoginActivity login = App.start();
		locate(31.23, 121.47);
		waitFor("located", () -> GlobalVar.lat > 0);
		App.register(login, "老板", "secret1");
		FramentMain main = next(FramentMain.class);
		// 圈子 → 筛选 → 圈子 → 夜店 → 创建夜店
		View circle = App.page(main, CircleFrament.class).getView();
		click(circle, R.id.nkj_find);
		SelectionActivty sel = next(SelectionActivty.class);
		click(sel, R.id.ly_qz);
		SelectQzActivity qz = next(SelectQzActivity.class);
		click(qz, R.id.ll_yd);
		Select_NightClub clubs = next(Select_NightClub.class);
		tap(root(clubs), "创建夜店");
		CreateYdActivity create = next(CreateYdActivity.class);
		String[][] fields = { { "" + R.id.nshop_selmc, "蓝调酒吧" }, { "" + R.id.nshop_seldz, "人民路1号" }, { "" + R.id.nshop_seldh, "5550123" } };
		for (String[] f : fields) {
			click(create, Integer.parseInt(f[0]));
			((EditText) dialog().findViewById(R.id.content)).setText(f[1]);
			click(dialog(), R.id.Ok);
		}
		tap(root(create), "发布");
		assertEquals("请填写完整：夜店头像", App.toast());
		click(create, R.id.page_mytx);
		shadowOf(create).receiveResult(new Intent(create, EditImageActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("filePath", picture().getPath()));
		// 定位：位置到了再查地区
		click(create, R.id.nshop_seljwd);
		Newyd_jwdActivity jwd = next(Newyd_jwdActivity.class);
		click(jwd, R.id.btnqddw);
		locate(31.23, 121.47);
		waitFor("place", () -> text(jwd, R.id.tvposition).endsWith("上海-上海"));
		tap(root(jwd), "确定");
		shadowOf(create).receiveResult(new Intent(create, Newyd_jwdActivity.class), shadowOf(jwd).getResultCode(), shadowOf(jwd).getResultIntent());
		tap(root(create), "发布");
		waitFor("created", () -> create.isFinishing());
		Map<String, String> v = server.store.venues.values().iterator().next();
		assertEquals("蓝调酒吧 人民路1号 5550123 121.470000 31.230000 0010201 " + GlobalVar.selfDd,
				String.join(" ", v.get("p2"), v.get("p5"), v.get("p7"), v.get("p3"), v.get("p4"), v.get("p9"), v.get("owner")));

		// 刷新列表，选中这家夜店：圈子成了夜店圈
		clubs.clickUpdate();
		waitFor("venue listed", () -> find(root(clubs), "蓝调酒吧") != null);
		tap(root(clubs), "蓝调酒吧");
		CircleFrament cf = App.page(main, CircleFrament.class);
		cf.onResume();
		assertEquals(View.VISIBLE, circle.findViewById(R.id.llt_edit_yd).getVisibility());

		// 详情
		click(circle, R.id.llt_yd_xq);
		Yd_DetailedActivity detail = next(Yd_DetailedActivity.class);
		waitFor("details", () -> "人民路1号".equals(text(detail, R.id.tv_yd_detailed_address)));
		assertEquals("5550123", text(detail, R.id.tv_yd_detailed_phone));
		// 晒图：第 0 张是占位，第 1 张是头像，点开看大图
		Gallery photos = (Gallery) detail.findViewById(R.id.gl_yd_detailed);
		photos.performItemClick(null, 1, 1);
		Intent big = started(ImageListActivity.class);
		assertEquals(v.get("p1") + "|" + v.get("p1"), big.getStringArrayListExtra("imgs").get(big.getIntExtra("index", -1)));
		ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class, big).setup().get();
		assertEquals(1, ((android.support.v4.view.ViewPager) list.findViewById(R.id.viewpager)).getAdapter().getCount());

		// 管理：改名、加一张晒图
		click(circle, R.id.llt_manager_yd);
		ManageYdAct manage = next(ManageYdAct.class);
		waitFor("manage info", () -> "蓝调酒吧".equals(text(manage, R.id.modify_mc)));
		click(manage, R.id.nshop_selmc);
		((EditText) dialog().findViewById(R.id.content)).setText("蓝调");
		click(dialog(), R.id.Ok);
		click(manage, R.id.mycd1_ok);
		waitFor("renamed", () -> "蓝调".equals(v.get("p2")));
		// 加一张晒图（第 0 格是添加），再长按删掉它
		Gallery gall = (Gallery) manage.findViewById(R.id.pub_gall);
		gall.performItemClick(null, 0, -1);
		shadowOf(manage).receiveResult(new Intent(manage, EditImageActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("filePath", picture().getPath()));
		waitFor("photo added", () -> v.get("p8").split(",").length == 3);
		String added = v.get("p8").split(",")[2];
		assertTrue(server.store.files.containsKey(added.split("[|]")[0]));
		waitFor("gallery", () -> gall.getAdapter().getCount() == 4);
		gall.getOnItemLongClickListener().onItemLongClick(gall, null, 3, 2);
		click(dialog(), R.id.attention_Ok);
		waitFor("photo deleted", () -> !v.get("p8").contains(added));
	}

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
		assertEquals(hide, Finds.hidden.contains(dd));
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

	@Test
	@SuppressWarnings("unchecked")
	public void venueListPagesAndOnlyTheOwnerEdits() throws Exception {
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
				if (yds.size() == 39) {
					got[0] = new ArrayList<>(yds);
				}
			}
		}.exc();
		waitFor("both pages", () -> got[0] != null);
		assertEquals("店38", got[0].get(38).get("p2"));

		// 别人的夜店：看得到资料，改不了
		ManageYdAct manage = Robolectric.buildActivity(ManageYdAct.class,
				new Intent().putExtra("ydCode", got[0].get(0).get("p6"))).setup().get();
		waitFor("info", () -> "店0".equals(text(manage, R.id.modify_mc)));
		click(manage, R.id.mycd1_ok);
		waitFor("refused", () -> "修改资料失败".equals(App.toast()));
		assertEquals("店0", server.store.venues.get(got[0].get(0).get("p6")).get("p2"));
	}

	/** The device finds itself at lat, lon. */
	static void locate(double lat, double lon) {
		for (String p : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location l = new Location(p);
			l.setLatitude(lat);
			l.setLongitude(lon);
			l.setTime(System.currentTimeMillis());
			shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		}
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	static File picture() throws Exception {
		File f = File.createTempFile("pic", ".png");
		Files.copy(Paths.get("src/main/assets/e001.png"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return f;
	}

	/** The view showing the text, under root. */
	static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** Taps what shows the text: its nearest clickable ancestor, or its row in a list. */
	static void tap(View root, String text) {
		View v = find(root, text);
		while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		if (v.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int pos = list.getPositionForView(v);
			list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
		} else {
			v.performClick();
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
