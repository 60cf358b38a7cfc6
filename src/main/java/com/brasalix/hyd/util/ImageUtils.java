/*
 * Bitmap helpers for the avatar crop: a sampled decode from a file path, fitting a bitmap to the
 * screen, and rotation. Each returns the bitmap produced by BitmapFactory or Bitmap.createBitmap.
 */
package com.brasalix.hyd.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.brasalix.util.LocalUtil;

/**
 * 裁剪头像用的图片处理
 */
public class ImageUtils {

	/** 按长边采样读取图片，避免大图占满内存 */
	public static Bitmap getImage2Path(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int side = Math.max(opts.outWidth, opts.outHeight);
		int sample = 1;
		// Uses the same rule as ImageCompress. A source with a long side of at least 1280 loads
		// with that side between 1280 and 2559, for example 4000 loads as 2000; smaller sources
		// load at full size.
		while (side / (sample * 2) >= ImageCompress.MAX_SIDE) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** 等比缩放到正好放进屏幕 */
	public static Bitmap zoomScreenImage(Activity act, Bitmap bm) {
		if (bm == null) {
			return null;
		}
		// The smaller ratio wins, so both sides fit. For example, 1000x2000 on a 1080x1920 screen
		// gives min(1.08, 0.96) = 0.96, which makes it 960x1920. Small images are enlarged the
		// same way.
		float scale = Math.min((float) LocalUtil.getScreenWidthPx(act) / bm.getWidth(),
				(float) LocalUtil.getScreenHeightPx(act) / bm.getHeight());
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}

	/** 旋转angle度 */
	public static Bitmap rotaingImageView(int angle, Bitmap bm) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}
}
