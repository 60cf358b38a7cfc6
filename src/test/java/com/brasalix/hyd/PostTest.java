/*
 * Walks the post editor from the find page. It opens EditWeiboActivity through the list's operate
 * dialog and checks two refusals: no photos, then text that is too short. It feeds two photos back
 * as the picker's result and publishes. It then checks the stored post on the server, that an
 * uploaded file for it exists, and that a follower got one kk5 ss1 push carrying the post's sno.
 * photos() copies bundled assets to temp files, and byText() finds a view by its label.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.dialog;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.toast;
import static com.brasalix.hyd.App.type;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.EditImageActivity;
import com.brasalix.hyd.ui.activity.EditWeiboActivity;
import com.brasalix.hyd.ui.activity.WbListActivity;
import com.brasalix.hyd.ui.activity.frament.FindFrament;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.HydServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Write a post with photos; its fan hears of it. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

	@Test
	public void writePostWithPhotos() throws Exception {
		HydServer server = App.server();
		Peer fan = Peer.register(server, "小红", "女性");
		FramentMain main = App.newUser("小明");
		String me = GlobalVar.selfDd;
		// The peer follows the user first (1 19 2), so the server has a fan to push the new post
		// to.
		fan.send("1", "19", "2", me);

		// 发现页 → 微博列表 → 操作 → 写微博
		click(App.page(main, FindFrament.class).getView(), R.id.ll_wb);
		WbListActivity list = next(WbListActivity.class);
		// The operate control is found by its string resource text; byText searches the whole
		// decor view depth first.
		byText(list.getWindow().getDecorView(), list.getString(R.string.operate)).performClick();
		click(dialog(), R.id.camera_upwb);
		EditWeiboActivity edit = next(EditWeiboActivity.class);

		type(edit, R.id.weibo_nr, "今天天气真好啊");
		click(edit, R.id.send);
		// The no-photo check fires even though the text is long enough.
		assertEquals("求爆照,爆照,照！", toast());

		GridView imgs = (GridView) edit.findViewById(R.id.imgs);
		imgs.performItemClick(imgs.getAdapter().getView(0, null, imgs), 0, 0);
		Intent pick = shadowOf(edit).getNextStartedActivity();
		assertEquals(EditImageActivity.class.getName(), pick.getComponent().getClassName());
		// The picker is asked for at most 12 photos.
		assertEquals(12, pick.getIntExtra("photoNum", 0));
		// Delivers the picker's result with two temp file paths under the "files" extra, as the
		// editor reads it.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("files", photos(2)));
		// Compression runs asynchronously, so the test waits for the static files list to reach
		// two.
		waitFor("two photos compressed", () -> EditWeiboActivity.files.size() == 2);

		type(edit, R.id.weibo_nr, "好啊");
		click(edit, R.id.send);
		// With photos present, the two-character text is refused as too short.
		assertEquals("最少得五个字吧！？", toast());

		type(edit, R.id.weibo_nr, "今天天气真好啊");
		click(edit, R.id.send);
		// The editor finishes as soon as send is accepted; publishing completes later, hence the
		// wait for the toast.
		assertTrue(edit.isFinishing());
		waitFor("post published", () -> "成功 发布微博".equals(toast().trim()));
		Map<String, String> post = hydserver.Posts.posts.get(0);
		assertEquals(me, post.get("dd"));
		assertEquals("今天天气真好啊", post.get("det"));
		// dir holds one comma-separated entry per photo, so two photos give two entries; each
		// entry splits on "|", and its second path is a key in the server's files.
		String[] dir = post.get("dir").split(",");
		assertEquals(2, dir.length);
		assertTrue(server.store.files.containsKey(dir[1].split("[|]")[1]));

		// 粉丝收到kk5 ss1
		List<Map<String, String>> pushes = fan.pushes();
		assertEquals(1, pushes.size());
		assertEquals("5", pushes.get(0).get("kk"));
		assertEquals("1", pushes.get(0).get("ss"));
		assertEquals(post.get("sno"), pushes.get(0).get("sno"));
	}

	static ArrayList<String> photos(int n) throws Exception {
		ArrayList<String> r = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			// createTempFile has already created an empty file, so the copy needs
			// REPLACE_EXISTING.
			File f = File.createTempFile("photo", ".png");
			Files.copy(Paths.get("src/main/assets/e00" + (i + 1) + ".png"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
			r.add(f.getPath());
		}
		return r;
	}

	static View byText(View v, String text) {
		// contentEquals compares the label as a character sequence, so styled text still matches.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = byText(((ViewGroup) v).getChildAt(i), text);
				if (r != null) {
					return r;
				}
			}
		}
		// Null when no view in the subtree carries exactly this text.
		return null;
	}
}
