/*
 * Exercises the user's own profile page against the server. It seeds a post with four image groups
 * and opens Personalhomepage from the contacts tab. It edits five fields through their dialogs,
 * replaces the avatar, adds and deletes an album photo through pick() and back(), and then lists
 * and deletes the post. Each change is checked in three places: the server's user map,
 * GlobalVar.selfinfoHash and the shown text. The static helpers are shared with other tests.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.dialog;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasalix.hyd.dao.FansDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.CropImageActivity;
import com.brasalix.hyd.ui.activity.EditImageActivity;
import com.brasalix.hyd.ui.activity.PersonalHomePage_OtherActivity;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.hyd.ui.activity.Up_photos;
import com.brasalix.hyd.ui.activity.frament.ContactFrame;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.HydServer;
import hydserver.Posts;
import hydserver.Store;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Map;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My own page; the helpers here serve RelationsTest and BlocksTest too. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

	@Test
	public void ownProfileEditsAvatarAlbumAndPosts() throws Exception {
		HydServer server = App.server();
		FramentMain main = App.newUser("阿明");
		String dd = GlobalVar.selfDd;
		Map<String, String> me = server.store.users.get(dd);
		// One image entry is three "|"-separated paths; four entries are joined with commas into
		// dir.
		String pic = "wb/" + dd + "/1.jpg|wb/" + dd + "/1.jpg|wb/" + dd + "/1.jpg";
		// Added straight to the server's post list at index 0, without going through uploads.
		Posts.posts.add(0, Store.row("sno", "9001", "dd", dd, "tim", "2024-01-01 10:00:00", "det", "第一条",
				"dir", String.join(",", pic, pic, pic, pic), "bcc", "0", "up", "0"));
		// The page reads selfinfoHash, so it must be loaded before the own card is opened.
		waitFor("own profile", () -> GlobalVar.selfinfoHash != null);
		ListView own = (ListView) App.page(main, ContactFrame.class).getView().findViewById(R.id.contact_list2);
		// Row 0 of contact_list2 is the user's own card.
		own.performItemClick(null, 0, 0);
		Personalhomepage page = next(Personalhomepage.class);
		assertEquals("阿明", text(page, R.id.usn_nick));
		assertEquals(dd, text(page, R.id.page_ddh));

		// 编辑模式，逐项修改
		click(page, R.id.mycd2);
		click(dialog(), R.id.wzdl);
		// Each row holds the edit control, the server field key, the new value and the view that
		// shows it.
		Object[][] fields = { { R.id.usn_bj_love, "p2", "明明", R.id.usn_nick }, { R.id.usn_bj_age, "p3", "31", R.id.usn_age_sex },
				{ R.id.usn_bj_sign, "p5", "天天开心", R.id.usn_qm }, { R.id.edit_ah, "p6", "爬山", R.id.page_ah },
				{ R.id.edit_xy, "p21", "交个朋友", R.id.page_xy } };
		for (Object[] f : fields) {
			click(page, (Integer) f[0]);
			Dialog d = dialog();
			((TextView) d.findViewById(R.id.xg_edit)).setText((String) f[2]);
			click(d, R.id.xg_xiugai);
			// The wait needs both the server value and a closed dialog, so the local update has
			// run before the asserts.
			waitFor("edit " + f[1], () -> f[2].equals(me.get(f[1])) && !d.isShowing());
			assertEquals(f[2], GlobalVar.selfinfoHash.get(f[1]));
			// This uses contains rather than equals because some views show more than the value,
			// for example usn_age_sex, which also shows the sex.
			assertTrue(f[1] + " shown", text(page, (Integer) f[3]).contains((String) f[2]));
		}

		// 换头像：选图、裁切、上传，审核通过的推送后重载资料
		click(page, R.id.usn_addd);
		EditImageActivity edit = pick(next(EditImageActivity.class));
		CropImageActivity crop = next(CropImageActivity.class);
		click(crop, R.id.btn_clipping);
		click(crop, R.id.txt_upload);
		// Robolectric does not route results between activities, so back() hands the editor's
		// result to the page.
		back(page, edit);
		// The first "|"-separated path of p33 starts with head/ once the upload has landed.
		waitFor("avatar uploaded", () -> me.get("p33").startsWith("head/"));
		String head = me.get("p33").split("[|]")[0];
		// Fetches the avatar over HTTP and compares it byte for byte with what the server stored.
		assertArrayEquals(server.store.files.get(head), get(head));
		// tempHead is cleared and the local p33 matches the server's once the approval push has
		// reloaded the profile.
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
		// After the delete, p26 is empty and the gallery is hidden.
		waitFor("photo deleted", () -> me.get("p26").isEmpty() && gall.getVisibility() == View.GONE);

		// 我的微博：列出，长按删除
		click(page, R.id.wbpage);
		ListView list = (ListView) page.findViewById(R.id.list);
		waitFor("own posts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// 四张图分两块，点第二块的第二张，看图页从第四张开始
		ViewGroup blocks = (ViewGroup) list.getAdapter().getView(0, null, list).findViewById(R.id.ll_all);
		// Two images per block, so block 1's iv2 is 1 × 2 + 1 = image index 3, the fourth.
		blocks.getChildAt(1).findViewById(R.id.iv2).performClick();
		assertEquals(3, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("index", -1));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		click(dialog(), R.id.attention_Ok);
		waitFor("post deleted", () -> Posts.posts.isEmpty() && list.getAdapter().getCount() == 0);
	}

	/** Picks the test picture from the album in EditImageActivity. */
	static EditImageActivity pick(EditImageActivity edit) throws Exception {
		File f = File.createTempFile("pic", ".png");
		Files.copy(Paths.get("src/main/assets/e001.png"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		click(edit, R.id.getph_xc);
		ArrayList<String> files = new ArrayList<>();
		files.add(f.getPath());
		// Delivers a one-file result as if Up_photos had returned the album pick.
		shadowOf(edit).receiveResult(new Intent(edit, Up_photos.class), Activity.RESULT_OK, new Intent().putExtra("files", files));
		return edit;
	}

	/** Hands what EditImageActivity returned to the page that asked for it. */
	static void back(Activity page, Activity edit) {
		// Waits until the editor is finishing so its result code and intent are final.
		waitFor("picture returned", () -> edit.isFinishing());
		shadowOf(page).receiveResult(new Intent(page, EditImageActivity.class), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	static byte[] get(String path) throws Exception {
		// The server serves stored files on port 8077 under their store path.
		try (InputStream in = new URL("http://" + HydServer.HOST + ":8077/" + path).openStream()) {
			return in.readAllBytes();
		}
	}

	/** She follows me; I open her page by her avatar in the fans list of the contacts tab. */
	static PersonalHomePage_OtherActivity openFan(FramentMain main, Peer her) throws Exception {
		// A 1 19 2 request from her makes her a fan; the push adds her to FansDao, which the fans
		// list reads.
		her.send("1", "19", "2", GlobalVar.selfDd);
		waitFor("fan pushed", () -> FansDao.getAlldd(GlobalVar.hiydapp).contains(her.dd));
		View contacts = App.page(main, ContactFrame.class).getView();
		click(contacts, R.id.fans_book);
		ListView fans = (ListView) contacts.findViewById(R.id.contact_list3);
		// The condition is greater than 0 because row 0 is the user's own card.
		waitFor("fans listed", () -> row(fans, her.dd) > 0);
		// The avatar click passes through Personalhomepage, which opens
		// PersonalHomePage_OtherActivity; both started activities are taken in order by next.
		fans.getAdapter().getView(row(fans, her.dd), null, fans).findViewById(R.id.tx_tx).performClick();
		next(Personalhomepage.class);
		return next(PersonalHomePage_OtherActivity.class);
	}

	/** The position of dd's row in a list of user rows, or -1. */
	static int row(ListView list, String dd) {
		// Returns -1 when the adapter is still null, not only when no row matches.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Map<?, ?> r = (Map<?, ?>) list.getAdapter().getItem(i);
			// containsValue checks every column, so dd matches whichever field holds it.
			if (r != null && r.containsValue(dd)) {
				return i;
			}
		}
		return -1;
	}

	/** A pull down on a list, as the user does it. */
	static void pull(View srf) throws Exception {
		// SwipeRefreshLayout has no public way to fire its listener, so the private mListener is
		// read by reflection and onRefresh is called directly; getDeclaredField throws
		// NoSuchFieldException if the field is absent.
		Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(srf)).onRefresh();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
