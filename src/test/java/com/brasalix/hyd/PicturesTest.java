/*
 * Picks two of three device pictures for a new post. The path goes from the post list's compose
 * menu through EditWeiboActivity and EditImageActivity to the Up_photos grid. The fake provider
 * `Media` stands in for the media store at its authority, so the album lists exactly the files in
 * `Media.paths`. Results travel back by hand: album to picker, then picker to editor.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.dialog;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.brasalix.hyd.ui.activity.EditImageActivity;
import com.brasalix.hyd.ui.activity.EditWeiboActivity;
import com.brasalix.hyd.ui.activity.Up_photos;
import com.brasalix.hyd.ui.activity.WbListActivity;
import com.brasalix.hyd.ui.activity.frament.FindFrament;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Photos picked from the device's pictures (Up_photos) through EditImageActivity. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

	/** The device's pictures, as the media store lists them. */
	public static class Media extends ContentProvider {
		/**
		 * Static, so the test can set the list before the provider is created; `query` reads it on
		 * each call.
		 */
		static List<String> paths = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			for (int i = 0; i < paths.size(); i++) {
				Object[] row = new Object[projection.length];
				for (int k = 0; k < projection.length; k++) {
					String col = projection[k];
					// `_ID` is the list index, DATA the path, SIZE the file's length in bytes, and
					// every other requested column the file name.
					row[k] = col.equals(MediaStore.Images.Media._ID) ? (Object) i
							: col.equals(MediaStore.Images.Media.DATA) ? paths.get(i)
							: col.equals(MediaStore.Images.Media.SIZE) ? (Object) new File(paths.get(i)).length()
							: new File(paths.get(i)).getName();
				}
				c.addRow(row);
			}
			return c;
		}

		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void pickTwoOfTheDevicesPictures() throws Exception {
		App.server();
		// Three picture files, so the album has three cells.
		Media.paths = PostTest.photos(3);
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		FramentMain main = App.newUser("小明");
		click(App.page(main, FindFrament.class).getView(), R.id.ll_wb);
		WbListActivity list = next(WbListActivity.class);
		PostTest.byText(list.getWindow().getDecorView(), list.getString(R.string.operate)).performClick();
		click(dialog(), R.id.camera_upwb);
		EditWeiboActivity edit = next(EditWeiboActivity.class);
		GridView imgs = (GridView) edit.findViewById(R.id.imgs);
		// Tapping the first cell of the empty image grid opens the picker.
		imgs.performItemClick(imgs.getAdapter().getView(0, null, imgs), 0, 0);

		EditImageActivity pick = next(EditImageActivity.class);
		click(pick, R.id.getph_xc);
		Up_photos album = next(Up_photos.class);
		GridView grid = (GridView) album.findViewById(R.id.gv_up_photo);
		waitFor("pictures", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		// Taps cells 0 and 2, so the selection skips the middle picture.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_adp_upphoto).performClick();
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.img_adp_upphoto).performClick();
		click(album, R.id.tv_upphoto);

		// Results are not passed on by themselves here, so the album's result is handed to the
		// picker explicitly.
		shadowOf(pick).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		ArrayList<String> files = shadowOf(pick).getResultIntent().getStringArrayListExtra("files");
		// The two picked paths come back in the "files" extra.
		assertEquals(2, files.size());
		shadowOf(edit).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		// EditWeiboActivity keeps its pictures in a static list, which must now hold the two
		// picked ones.
		waitFor("two photos in the post", () -> EditWeiboActivity.files.size() == 2);
	}
}
