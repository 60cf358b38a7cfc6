/*
 * Wraps an ImageView and draws a square progress outline around it. The outline starts at the top
 * centre and runs clockwise for progress percent of the perimeter, with an optional centred
 * percentage text. The setters only store a value and post a redraw, and dispatchDraw builds the
 * path anew each time from the current size.
 */
package com.brasalix.hyd.ui.slefdefined;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brasalix.util.LocalUtil;

/**
 * 图片外画一圈方形进度（从上边中点顺时针），中间可显示百分比；用于上传图片
 */
public class SquareProgressBar extends RelativeLayout {
	/**
	 * Fills the whole layout; callers set the picture through getImageView.
	 */
	private ImageView imageView;
	/**
	 * A percentage; drawing clamps the line to 0..100 while the text shows the raw value.
	 */
	private double progress;
	private boolean showProgress;
	private boolean clearOnHundred;// 到 100 时不再画进度
	private float strokeWidth;
	private int textSize;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SquareProgressBar(Context context) {
		this(context, null);
	}

	public SquareProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		addView(imageView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		int colour = getResources().getColor(android.R.color.holo_blue_light);
		paint.setColor(colour);
		paint.setStyle(Paint.Style.STROKE);
		textPaint.setColor(colour);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// The default line is 3 dp wide.
		setWidth(3);
		setWillNotDraw(false);
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setProgress(double progress) {
		this.progress = progress;
		// postInvalidate lets upload progress be reported from a thread other than the UI thread.
		postInvalidate();
	}

	public void showProgress(boolean show) {
		showProgress = show;
		postInvalidate();
	}

	public void setClearOnHundred(boolean clear) {
		clearOnHundred = clear;
		postInvalidate();
	}

	// 进度线宽，dp
	public void setWidth(int dp) {
		// The dp value is turned into pixels, and the same width is used to inset the path.
		strokeWidth = LocalUtil.dip2px(getContext(), dp);
		paint.setStrokeWidth(strokeWidth);
		postInvalidate();
	}

	// 百分比文字大小，px；0 不显示
	public void setTextSize(int px) {
		textSize = px;
		if (px > 0) {
			textPaint.setTextSize(px);
		}
		postInvalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Nothing is drawn while hidden. With clearOnHundred, nothing is drawn at 100 or above
		// either.
		if (!showProgress || (clearOnHundred && progress >= 100)) {
			return;
		}
		// Half the stroke width is the inset that keeps the line inside the view's bounds.
		float h = strokeWidth / 2, w = getWidth() - h, b = getHeight() - h;
		Path square = new Path();
		// The path runs from top centre to top right, bottom right, bottom left, top left and back
		// to top centre, so its length is the full perimeter.
		square.moveTo(getWidth() / 2f, h);
		square.lineTo(w, h);
		square.lineTo(w, b);
		square.lineTo(h, b);
		square.lineTo(h, h);
		square.lineTo(getWidth() / 2f, h);
		PathMeasure pm = new PathMeasure(square, false);
		Path done = new Path();
		// Draws the first progress/100 of the path. On a 100×100 view with a 6 px stroke each side
		// is 94, so the perimeter is 376; 50% draws 188, which ends at the bottom centre.
		pm.getSegment(0, (float) (pm.getLength() * Math.max(0, Math.min(100, progress)) / 100), done, true);
		canvas.drawPath(done, paint);
		if (textSize > 0) {
			// Ascent is negative and descent positive, so subtracting half their sum centres the
			// glyphs vertically on the view.
			float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
			// The value is truncated, so 99.9 shows as "99%".
			canvas.drawText((int) progress + "%", getWidth() / 2f, y, textPaint);
		}
	}
}
