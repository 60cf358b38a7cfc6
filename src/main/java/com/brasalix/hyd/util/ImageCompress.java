/*
 * Reads an image by content URI, shrinks it so its longer side is at most MAX_SIDE, and writes it
 * as a JPEG to destFile. A bounds-only decode first picks a power-of-two sample size. A second
 * decode loads the sampled bitmap, which is then scaled exactly if it is still too large.
 */
package com.brasalix.hyd.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 把图片缩放到不超过MAX_SIDE边长，按JPEG写入destFile
 */
public class ImageCompress {
	static final int MAX_SIDE = 1280;
	private static final int QUALITY = 80;

	public static class CompressOptions {
		public Uri uri;
		public File destFile;
	}

	/** 失败只记日志 */
	public void compressFromUri(Context ct, CompressOptions op) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			decode(ct, op.uri, opts);
			int side = Math.max(opts.outWidth, opts.outHeight);
			int sample = 1;
			// Doubles the sample while the sampled side would stay at least MAX_SIDE. For side
			// 4000: 4000/2 = 2000 ≥ 1280, so the sample becomes 2; 4000/4 = 1000 < 1280 stops the
			// loop. The result is about 2000 px.
			while (side / (sample * 2) >= MAX_SIDE) {
				sample *= 2;
			}
			opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
			Bitmap bm = decode(ct, op.uri, opts);
			if (bm == null) {
				return;
			}
			side = Math.max(bm.getWidth(), bm.getHeight());
			// For example, a 2000 px side gives scale 0.64, which brings it to 1280.
			if (side > MAX_SIDE) {
				float scale = (float) MAX_SIDE / side;
				Bitmap scaled = Bitmap.createScaledBitmap(bm,
						Math.round(bm.getWidth() * scale), Math.round(bm.getHeight() * scale), true);
				// createScaledBitmap may return the same object, which must not be recycled before
				// compress.
				if (scaled != bm) {
					bm.recycle();
				}
				bm = scaled;
			}
			// Parent directories are created so that FileOutputStream can open the file.
			op.destFile.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(op.destFile);
			try {
				bm.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
			} finally {
				out.close();
				bm.recycle();
			}
		} catch (IOException e) {
			LogUtil.loge("ImageCompress", e.getMessage());
		}
	}

	private Bitmap decode(Context ct, Uri uri, BitmapFactory.Options opts) throws IOException {
		InputStream in = ct.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			in.close();
		}
	}
}
