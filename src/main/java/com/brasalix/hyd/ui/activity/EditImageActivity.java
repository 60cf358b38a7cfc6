package com.brasalix.hyd.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.brasalix.hyd.ui.slefdefined.crop.CropImageCallBack;
import com.brasalix.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import lu.calnerel.mhd.R;

/**
 * 拍照或从相册选图。调用方传int "resultCode"：
 * 3020 头像，选一张并裁切；3 照片，相册可多选（"photoNum"为上限）；3021 聊天图片，选一张。
 * 返回 "filePath"（一张）或 "files"（相册多选）。
 */
public class EditImageActivity extends BaseActivity implements CropImageCallBack {
	private static final int CAMERA_CODE = 1;
	private static final int ALBUM_CODE = 2;
	private static final String DIR = "hyd/photo";

	private int type;
	private String photoPath;// 拍照保存的文件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId());
		type = getIntent().getIntExtra("resultCode", 3);
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photoPath");
		}
		findViewById(R.id.getph_xj).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPhotoImage();
			}
		});
		findViewById(R.id.getph_xc).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAlbum();
			}
		});
		findViewById(R.id.fh_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected int layoutId() {
		return R.layout.act_getphoto;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoPath", photoPath);
	}

	/**
	 * 拍照
	 */
	@Override
	public void getPhotoImage() {
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (i.resolveActivity(getPackageManager()) == null) {
			Toast.makeText(this, R.string.editimage_no_relation_apply,
					Toast.LENGTH_SHORT).show();
			return;
		}
		File f = newFile();
		if (f == null) {
			return;
		}
		photoPath = f.getAbsolutePath();
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		startActivityForResult(i, CAMERA_CODE);
	}

	private void openAlbum() {
		Intent i = new Intent(this, Up_photos.class);
		if (type == 3) {
			i.putExtra("type", "photos");
			i.putExtra("photoNum", getIntent().getIntExtra("photoNum", 9));
		} else {
			i.putExtra("type", "photo");
		}
		startActivityForResult(i, ALBUM_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			// 取消拍照时删掉预建的空文件
			if (requestCode == CAMERA_CODE && photoPath != null) {
				new File(photoPath).delete();
			}
			return;
		}
		if (requestCode == CAMERA_CODE) {
			if (photoPath != null && new File(photoPath).length() > 0) {
				picked(photoPath);
			} else {
				Toast.makeText(this, R.string.no_img_intent, Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == ALBUM_CODE && data != null) {
			ArrayList<String> files = data.getStringArrayListExtra("files");
			if (files == null || files.isEmpty()) {
				Toast.makeText(this, R.string.no_img_intent, Toast.LENGTH_SHORT).show();
			} else if (type == 3) {
				Intent i = new Intent();
				i.putExtra("files", files);
				setResult(RESULT_OK, i);
				finish();
			} else {
				picked(files.get(0));
			}
		}
	}

	/**
	 * 头像先裁切，其余直接返回
	 */
	private void picked(String path) {
		if (type == 3020) {
			CropImageActivity.setImageCallback(this);
			Intent i = new Intent(this, CropImageActivity.class);
			i.putExtra("path", path);
			startActivity(i);
		} else {
			back(path);
		}
	}

	/**
	 * 保存裁切后的头像
	 */
	@Override
	public void getHeadImage(Bundle b) {
		Bitmap bm = b.getParcelable(CropImageActivity.CALL_KEY);
		File f = newFile();
		if (bm == null || f == null) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		back(f.getAbsolutePath());
	}

	private File newFile() {
		try {
			return new FileUtils().createFileInSDCard(DIR,
					System.currentTimeMillis() + ".jpg");
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "存储卡不可用", Toast.LENGTH_SHORT).show();
			return null;
		}
	}

	private void back(String path) {
		Intent i = new Intent();
		i.putExtra("filePath", path);
		setResult(RESULT_OK, i);
		finish();
	}

	@Override
	protected void onDestroy() {
		if (CropImageActivity.back == this) {
			CropImageActivity.setImageCallback(null);
		}
		super.onDestroy();
	}
}
