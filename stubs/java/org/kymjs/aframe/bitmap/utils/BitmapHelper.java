// Stand-in for KJFrame's bitmap helper: scaling only.
package org.kymjs.aframe.bitmap.utils;

import android.graphics.Bitmap;

public class BitmapHelper {

	/**
	 * 按宽度等比缩放
	 */
	public static Bitmap scaleEqX(Bitmap bm, int width) {
		int height = Math.max(1, bm.getHeight() * width / bm.getWidth());
		return Bitmap.createScaledBitmap(bm, width, height, true);
	}
}
