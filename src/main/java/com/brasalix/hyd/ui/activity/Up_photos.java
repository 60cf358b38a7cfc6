/*
 * Lets the user pick JPEG images from the device's media store and returns their file paths.
 * onCreate shows a cover dialog and loads the image list on an AsyncTask, grouping it by parent
 * folder into an ordered map whose first entry holds every image. onPostExecute installs the photo
 * grid and the folder list, then closes the cover. Picking a folder swaps the shared data list
 * that the grid adapter reads. Checked paths gather in fileNames and go back as the "files" extra
 * with RESULT_OK, either at once in "photo" mode or when the upload text is tapped.
 */
package com.brasalix.hyd.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.ui.adapter.Adp_upphotolist;
import com.brasalix.hyd.ui.dialog.CoverDialog;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.util.LocalUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lu.calnerel.mhd.R;

public class Up_photos extends BaseActivity {
	/**
	 * Map keys for each image row; the path itself is stored under the literal key "data", which
	 * the grouping and the grid read.
	 */
	private String imageID = "imageID", imageName = "imageName", imageInfo = "imageInfo";
	/**
	 * Paths picked so far, in pick order; the grid's toggle keeps a path from being added twice.
	 */
	private ArrayList<String> fileNames = new ArrayList<String>();
	private GridView gvimg;
	private TextView tvup, tvlist;
	private Adp_up_photo adp;
	/**
	 * Rows shown by the grid; it starts as the full list and is replaced by a folder's list when
	 * one is picked.
	 */
	private ArrayList<Map<String, String>> data;
	private Adp_upphotolist adplist;
	private Cursor mCursor;
	private ListView lv;
	private String type;
	/**
	 * Cap on picks in multi-select mode, from the "photoNum" extra, or 9 if it is missing.
	 */
	private int maxlen;
	private boolean listshow = false;
	public String[] checkedId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.up_photos);

		gvimg = (GridView) findViewById(R.id.gv_up_photo);
		gvimg.setNumColumns(3);

		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		// Without a "type" extra the mode is "photos", which acts as multi-select because only
		// "photo" returns on the first tap.
		if (type == null) {
			type = "photos";
		}
		maxlen = intent.getIntExtra("photoNum", 9);

		tvup = (TextView) findViewById(R.id.tv_upphoto);
		tvup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// Returns the current picks, which may be empty.
				i.putExtra("files", fileNames);
				setResult(Activity.RESULT_OK, i);
				finish();
			}
		});
		tvlist = (TextView) findViewById(R.id.tv_upphotolist);
		tvlist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// listshow tracks the folder list's visibility; the item click below resets it to
				// false when it hides the list.
				listshow = !listshow;

				if (listshow) {
					lv.setVisibility(View.VISIBLE);
				} else {
					lv.setVisibility(View.GONE);
				}
			}

		});
		lv = (ListView) findViewById(R.id.lv_upphoto);

		// Insertion order matters: keies is filled from keySet, and folder clicks index into it.
		final LinkedHashMap<String, ArrayList<Map<String, String>>> rows = new LinkedHashMap<String, ArrayList<Map<String, String>>>();
		final List<String> keies = new ArrayList<String>();
		final CoverDialog cvd = CoverDialog.showCoverDialog(this);

		new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				data = GetImageList();

				// The "all" entry is put first, so it is index 0 in keies.
				rows.put(getString(R.string.up_photo_all), data);

				// 按所在目录分组
				for (int i = 0; i < data.size(); i++) {
					String path = data.get(i).get("data");
					int index = path.lastIndexOf("/");
					// The grouping key is the parent path: "/sdcard/DCIM/a.jpg" gives
					// "/sdcard/DCIM".
					String dir = path.substring(0, index);

					ArrayList<Map<String, String>> row = rows.get(dir);
					if (row == null) {
						row = new ArrayList<Map<String, String>>();
						rows.put(dir, row);
					}
					row.add(data.get(i));
				}

				// Keys are copied only after every folder is in, in the map's order.
				keies.addAll(rows.keySet());

				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);

				adp = new Adp_up_photo(Up_photos.this);
				gvimg.setAdapter(adp);

				adplist = new Adp_upphotolist(rows, Up_photos.this);
				lv.setAdapter(adplist);

				checkedId = new String[data.size()];

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
						// The clicked id is used as an index into keies, and the grid redraws from
						// the chosen folder's list.
						data = rows.get(keies.get((int) id));
						adp.notifyDataSetChanged();
						lv.setVisibility(View.GONE);
						listshow = false;
					}
				});

				// Closes the cover that has been shown since before the load started.
				cvd.cancel();
			}

		}.execute("");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// managedQuery leaves the cursor in mCursor; it is closed here if still open.
		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.close();
		}

	}

	/**
	 * Returns one map per JPEG whose file still exists, newest first.
	 */
	private ArrayList<Map<String, String>> GetImageList() {
		ArrayList<Map<String, String>> imageList = new ArrayList<Map<String, String>>();

		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, };
		// 只查询jpeg图片
		String selection = MediaStore.Images.Media.MIME_TYPE + "=?";
		String selectionArg[] = { "image/jpeg" };
		// sortOrder：结果排序
		String sortOrder = MediaStore.Images.Media.DATE_MODIFIED;

		mCursor = managedQuery(uri, projection, selection, selectionArg, sortOrder);

		imageList.clear();
		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.moveToFirst();

			// After the last moveToNext the position equals the count, which ends the loop; with
			// zero rows it is already equal. Every branch must move the cursor, or the loop would
			// not end.
			while (mCursor.getPosition() != mCursor.getCount()) {
				Map<String, String> imageMap = new HashMap<String, String>();
				imageMap.put(imageID, mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media._ID)));
				imageMap.put(imageName, mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
				String fpath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
				if (fpath != null) {
					File f = new File(fpath);
					// Entries whose file is gone from disk are skipped.
					if (!f.exists()) {
						mCursor.moveToNext();
						continue;
					}
					imageMap.put("data", fpath);
					// Size in whole kilobytes: division binds before concatenation, so 2500000
					// bytes gives " 2441KB".
					imageMap.put(imageInfo, " " + mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media.SIZE)) / 1024 + "KB");
					imageList.add(imageMap);
					mCursor.moveToNext();
				} else {
					mCursor.moveToNext();
				}

			}
		}
		Collections.reverse(imageList);
		return imageList;
	}

	/**
	 * Grid adapter over the outer data field, so replacing data and calling notifyDataSetChanged
	 * switches the folder shown.
	 */
	private class Adp_up_photo extends BaseAdapter {
		private Activity act;
		private LayoutInflater inflater;

		Adp_up_photo(Activity act) {
			this.act = act;
			this.inflater = LayoutInflater.from(act);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adp_up_photos, null);
				vh = new ViewHolder();
				vh.img = (ImageView) convertView.findViewById(R.id.img_adp_upphoto);
				// Square cells a third of the screen wide less 10 px: a 1080 px screen gives 350
				// by 350.
				vh.img.getLayoutParams().width = LocalUtil.getScreenWidthPx(act) / 3 - 10;
				vh.img.getLayoutParams().height = vh.img.getLayoutParams().width;
				vh.imgchecked = (ImageView) convertView.findViewById(R.id.img_checked);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			final ImageView view = vh.imgchecked;
			// Recycled views may carry a check from another image, so the check is hidden first
			// and shown only if this path is picked.
			view.setVisibility(View.GONE);
			if (fileNames.contains(data.get(position).get("data"))) {
				view.setVisibility(View.VISIBLE);// 显示对勾
			}

			String uri = "file://" + data.get(position).get("data");

			MyImageLoaderHelper.loadImage_file(ImageLoader.getInstance(), vh.img, uri, R.drawable.load);

			// The listener is set again on every bind so it acts on the current position.
			vh.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// In "photo" mode the first tap returns a single path at once.
					if ("photo".equals(type)) {
						fileNames.add(data.get(position).get("data"));
						Intent i = new Intent();
						i.putExtra("files", fileNames);
						setResult(Activity.RESULT_OK, i);
						finish();
					} else {
						if (fileNames.contains(data.get(position).get("data"))) {
							fileNames.remove(data.get(position).get("data"));

							view.setVisibility(View.GONE);// 隐藏对勾
						} else {
							// Adding is refused once maxlen paths are picked; removing always
							// works.
							if (fileNames.size() < maxlen) {
								fileNames.add(data.get(position).get("data"));

								view.setVisibility(View.VISIBLE);// 显示对勾
							} else {
								Toast.makeText(getApplicationContext(), "本次最多只能选择" + maxlen + "张照片", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			});
			return convertView;
		}

		private class ViewHolder {
			ImageView img;
			ImageView imgchecked;
		}
	}
}
