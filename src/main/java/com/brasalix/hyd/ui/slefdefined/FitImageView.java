/*
 * An ImageView that scales each bitmap given to setImageBitmap to a target width on a background
 * thread with BitmapHelper.scaleEqX, then shows it on the UI thread. A positive layout width
 * overrides the width set by setFitWidth. Only the most recent request's bitmap is ever displayed.
 */
package com.brasalix.hyd.ui.slefdefined;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.kymjs.aframe.bitmap.utils.BitmapHelper;

/**
 * 按显示框的宽度等比缩放图片
 * 
 */
public class FitImageView extends ImageView {

	public FitImageView(Context context) {
		super(context);
	}

	public FitImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FitImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置适应的宽度
	 */
	public void setFitWidth(int fitWidth) {
		this.fitWidth = fitWidth;
	}

	private long bh;
	private int fitWidth = 100;

	@Override
	public void setImageBitmap(final Bitmap bm) {
		// Timestamp of the latest request. It is passed to the task and compared again in the
		// background, so a request overtaken by a newer call returns null.
		bh = System.currentTimeMillis();
		// MATCH_PARENT and WRAP_CONTENT are negative, so in those cases the stored width (default
		// 100) is used instead.
		if (getLayoutParams() != null && getLayoutParams().width > 0) {
			fitWidth = getLayoutParams().width;
		}
		new AsyncTask<Object, Object, Bitmap>() {

			@Override
			protected void onPostExecute(final Bitmap result) {
				super.onPostExecute(result);
				// Null means the request was overtaken, so the image already shown is kept.
				if (result!=null) {
					FitImageView.super.setImageBitmap(result);					
				}
				
			}

			@Override
			protected Bitmap doInBackground(Object... params) {
				if (params[0].equals(bh)) {
					return BitmapHelper.scaleEqX(bm, fitWidth);
				} else {
					System.out.println(bh + ":" + params[0]);
				}
				return null;
			}
		}.execute(bh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
