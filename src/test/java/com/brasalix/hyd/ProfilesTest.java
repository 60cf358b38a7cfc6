package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.dialog;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.dao.AttentionDao;
import com.brasalix.hyd.dao.FansDao;
import com.brasalix.hyd.dao.XhXhDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.ChatActivity_for_Single;
import com.brasalix.hyd.ui.activity.D_LoveMeActivity;
import com.brasalix.hyd.ui.activity.PersonalHomePage_DdpActivity;
import com.brasalix.hyd.ui.activity.XiehouActivity;
import com.brasalix.hyd.ui.activity.frament.MessageFrament;
import com.brasalix.hyd.ui.activity.PersonalHomePage_OtherActivity;
import com.brasalix.hyd.ui.activity.CropImageActivity;
import com.brasalix.hyd.ui.activity.EditImageActivity;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.hyd.ui.activity.Up_photos;
import com.brasalix.hyd.ui.activity.frament.ContactFrame;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.HydServer;
import hydserver.Store;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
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

	@Test
	public void ownAvatarAlbumAndPosts() throws Exception {
		HydServer server = App.server();
		FramentMain main = App.newUser("阿花");
		String dd = GlobalVar.selfDd;
		Map<String, String> me = server.store.users.get(dd);
		server.store.files.put("wb/" + dd + "/1.jpg", new byte[] { 1 });
		server.store.posts.add(Store.row("sno", "9001", "dd", dd, "tim", "2024-01-01 10:00:00", "det", "第一条",
				"dir", "wb/" + dd + "/1.jpg|wb/" + dd + "/1.jpg|wb/" + dd + "/1.jpg", "bcc", "0", "up", "0"));
		Personalhomepage page = openOwn(main);
		click(page, R.id.mycd2);
		click(dialog(), R.id.wzdl);

		// 换头像：选图、裁切、上传
		click(page, R.id.usn_addd);
		EditImageActivity edit = pick(next(EditImageActivity.class));
		CropImageActivity crop = next(CropImageActivity.class);
		click(crop, R.id.btn_clipping);
		click(crop, R.id.txt_upload);
		back(page, edit);
		waitFor("avatar uploaded", () -> me.get("p33") != null && me.get("p33").startsWith("head/"));
		String head = me.get("p33").split("[|]")[0];
		assertArrayEquals(server.store.files.get(head), get(head));
		waitFor("avatar passed", () -> GlobalVar.tempHead == null && me.get("p33").equals(GlobalVar.selfinfoHash.get("p33")));

		// 加一张相册照片，再长按删掉
		GridView gall = (GridView) page.findViewById(R.id.pub_gall);
		gall.performItemClick(null, 0, 0);
		back(page, pick(next(EditImageActivity.class)));
		waitFor("photo added", () -> me.get("p26") != null && me.get("p26").startsWith("xc/")
				&& me.get("p26").equals(GlobalVar.selfinfoHash.get("p26")) && GlobalVar.tempxc == null);
		click(page, R.id.mycd2);
		assertEquals(1, gall.getAdapter().getCount());
		gall.getOnItemLongClickListener().onItemLongClick(gall, null, 0, 0);
		click(dialog(), R.id.attention_Ok);
		waitFor("photo deleted", () -> me.get("p26").isEmpty() && gall.getVisibility() == View.GONE);

		// 我的微博：列出，长按删除
		click(page, R.id.wbpage);
		ListView list = (ListView) page.findViewById(R.id.list);
		waitFor("own posts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		click(dialog(), R.id.attention_Ok);
		waitFor("post deleted", () -> server.store.posts.isEmpty() && list.getAdapter().getCount() == 0);
	}

	@Test
	public void otherProfileFollowContactPostsChat() throws Exception {
		HydServer server = App.server();
		FramentMain main = App.newUser("阿强");
		String dd = GlobalVar.selfDd;
		Peer her = Peer.register(server, "小红", "女");
		server.store.posts.add(Store.row("sno", "9002", "dd", her.dd, "tim", "2024-01-02 10:00:00", "det", "她的微博", "dir", "", "bcc", "0", "up", "0"));
		server.store.set(server.store.friends, dd).add(her.dd);
		server.store.set(server.store.friends, her.dd).add(dd);
		her.send("1", "19", "2", dd);
		waitFor("fan pushed", () -> FansDao.getAlldd(GlobalVar.hiydapp).contains(her.dd));

		// 通讯录的粉丝页，点她的头像
		View contacts = App.page(main, ContactFrame.class).getView();
		click(contacts, R.id.fans_book);
		ListView fans = (ListView) contacts.findViewById(R.id.contact_list3);
		waitFor("fans listed", () -> fans.getAdapter().getCount() == 2 && "小红".equals(((Map<?, ?>) fans.getAdapter().getItem(1)).get("p2")));
		fans.getAdapter().getView(1, null, fans).findViewById(R.id.tx_tx).performClick();
		next(Personalhomepage.class);
		PersonalHomePage_OtherActivity other = next(PersonalHomePage_OtherActivity.class);
		assertEquals("小红", text(other, R.id.usn_nick));
		assertEquals(other.getString(R.string.yes), text(other, R.id.gxbr_fs));

		// 喜欢，再取消；她收到 kk 1 f 19 ss 2 / 3
		click(other, R.id.gztv);
		waitFor("followed", () -> "取消喜欢".equals(text(other, R.id.gztv)));
		assertTrue(server.store.follows.get(dd).contains(her.dd));
		click(other, R.id.gztv);
		waitFor("unfollowed", () -> "喜欢".equals(text(other, R.id.gztv)));
		assertFalse(server.store.follows.get(dd).contains(her.dd));
		List<Map<String, String>> pushes = her.pushes();
		assertEquals("2", pushes.get(0).get("ss"));
		assertEquals("阿强", pushes.get(0).get("p2"));
		assertEquals("3", pushes.get(1).get("ss"));
		assertEquals(dd, pushes.get(1).get("j"));

		// 删除联系人
		click(other, R.id.gxbr_qxhy);
		waitFor("contact deleted", () -> !server.store.friends.get(dd).contains(her.dd));

		// 她的微博
		click(other, R.id.wb);
		ListView list = (ListView) other.findViewById(R.id.list);
		waitFor("her posts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("她的微博", ((Map<?, ?>) list.getAdapter().getItem(0)).get("det"));

		// 聊天
		click(other, R.id.chattv);
		Intent chat = shadowOf(other).getNextStartedActivity();
		assertEquals(ChatActivity_for_Single.class.getName(), chat.getComponent().getClassName());
		assertEquals(her.dd, chat.getStringExtra("dd"));
	}

	@Test
	public void ddpProfileFromLikesMe() throws Exception {
		HydServer server = App.server();
		FramentMain main = App.newUser("阿东");
		String dd = GlobalVar.selfDd;
		Peer her = Peer.register(server, "小丽", "女");
		server.store.posts.add(Store.row("sno", "9003", "dd", her.dd, "tim", "2024-01-03 10:00:00", "det", "小丽的微博", "dir", "", "bcc", "0", "up", "0"));
		her.send("1", "19", "2", dd);

		// 消息页的邂逅行 → 喜欢我的人 → 她的主页
		ListView msgs = (ListView) App.page(main, MessageFrament.class).getView().findViewById(R.id.nkj_list);
		waitFor("encounter row", () -> msgs.getAdapter() != null && msgs.getAdapter().getCount() > 0);
		msgs.performItemClick(null, 0, 0);
		XiehouActivity xh = next(XiehouActivity.class);
		ListView types = (ListView) xh.findViewById(R.id.lv_xh_list);
		for (int i = 0; i < types.getAdapter().getCount(); i++) {
			View row = types.getAdapter().getView(i, null, types);
			if ("3".equals(((Map<?, ?>) types.getAdapter().getItem(i)).get("type"))) {
				row.performClick();
			}
		}
		D_LoveMeActivity likes = next(D_LoveMeActivity.class);
		ListView lv = (ListView) likes.findViewById(R.id.lv_ddp_list);
		waitFor("likes me listed", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.fff1).performClick();
		PersonalHomePage_DdpActivity ddp = next(PersonalHomePage_DdpActivity.class);
		assertEquals("小丽", text(ddp, R.id.usn_nick));

		click(ddp, R.id.usn_myfeel);
		click(dialog(), R.id.attention_Ok);
		waitFor("followed back", () -> server.store.set(server.store.follows, dd).contains(her.dd));
		click(ddp, R.id.wbpage);
		ListView list = (ListView) ddp.findViewById(R.id.list);
		waitFor("her posts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		click(ddp, R.id.chattv);
		assertEquals(her.dd, shadowOf(ddp).getNextStartedActivity().getStringExtra("dd"));
	}

	@Test
	public void contactListsByPullToRefresh() throws Exception {
		HydServer server = App.server();
		FramentMain main = App.newUser("阿伟");
		String dd = GlobalVar.selfDd;
		Peer a = Peer.register(server, "甲", "女");
		Peer b = Peer.register(server, "乙", "女");
		Peer c = Peer.register(server, "丙", "女");
		server.store.set(server.store.follows, dd).addAll(Arrays.asList(a.dd, c.dd));
		for (Peer p : new Peer[] { b, c }) {
			p.send("1", "19", "2", dd);
			waitFor("fan pushed", () -> FansDao.getAlldd(GlobalVar.hiydapp).contains(p.dd));
		}

		// 关注、粉丝、互相喜欢三页各下拉刷新
		View contacts = App.page(main, ContactFrame.class).getView();
		Object[][] tabs = { { R.id.attention_book, R.id.nkj_list_srf2, R.id.contact_list2, "丙甲" },
				{ R.id.fans_book, R.id.nkj_list_srf3, R.id.contact_list3, "丙乙" }, { R.id.hxxh_book, R.id.nkj_list_srf4, R.id.contact_list4, "丙" } };
		for (Object[] t : tabs) {
			click(contacts, (Integer) t[0]);
			pull(contacts.findViewById((Integer) t[1]));
			ListView list = (ListView) contacts.findViewById((Integer) t[2]);
			waitFor("list " + t[3], () -> t[3].equals(nicks(list)));
		}
		assertEquals(new HashSet<>(Arrays.asList(a.dd, c.dd)), new HashSet<>(AttentionDao.getAlldd(GlobalVar.hiydapp)));
		assertEquals(new HashSet<>(Arrays.asList(b.dd, c.dd)), new HashSet<>(FansDao.getAlldd(GlobalVar.hiydapp)));
		assertEquals(Arrays.asList(c.dd), XhXhDao.getAlldd(GlobalVar.hiydapp));
	}

	/** A pull down on a list, as the user does it. */
	static void pull(View srf) throws Exception {
		Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(srf)).onRefresh();
	}

	/** The nick names of a contact list's rows after my own card, in code order. */
	static String nicks(ListView list) {
		List<String> r = new ArrayList<>();
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			r.add((String) ((Map<?, ?>) list.getAdapter().getItem(i)).get("p2"));
		}
		Collections.sort(r);
		return String.join("", r);
	}

	/** Picks the test picture from the album in EditImageActivity. */
	static EditImageActivity pick(EditImageActivity edit) throws Exception {
		File f = File.createTempFile("pic", ".png");
		Files.copy(Paths.get("src/main/assets/e001.png"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		click(edit, R.id.getph_xc);
		ArrayList<String> files = new ArrayList<>();
		files.add(f.getPath());
		shadowOf(edit).receiveResult(new Intent(edit, Up_photos.class), Activity.RESULT_OK, new Intent().putExtra("files", files));
		return edit;
	}

	/** Hands what EditImageActivity returned to the page that asked for it. */
	static void back(Activity page, Activity edit) {
		waitFor("picture returned", () -> edit.isFinishing());
		shadowOf(page).receiveResult(new Intent(page, EditImageActivity.class), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	static byte[] get(String path) throws Exception {
		try (InputStream in = new URL("http://" + HydServer.HOST + ":8077/" + path).openStream()) {
			return in.readAllBytes();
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
