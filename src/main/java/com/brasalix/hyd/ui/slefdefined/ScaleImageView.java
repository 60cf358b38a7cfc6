/*
 * Shows one image through a single matrix. It starts fitted and centred; two fingers zoom between
 * the fitted scale and four times that scale, and one finger drags. Every scale or drag is
 * followed by fixBounds, which centres an image smaller than the view and lets no empty edge show
 * on an image larger than it. While zoomed in or pinching, the view claims the touch stream from
 * its parent so a surrounding pager does not turn the page.
 */
package com.brasalix.hyd.ui.slefdefined;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、放大后可拖动的图片；单击回调 ClickOnceListener
 */
public class ScaleImageView extends ImageView {
	/**
	 * The upper zoom limit as a multiple of baseScale.
	 */
	private static final float MAX_SCALE = 4f;

	public interface ClickOnceListener {
		void clickOnce();
	}

	/**
	 * Holds every scale and translation; fitCenter resets it whenever the image or the view size
	 * changes.
	 */
	private Matrix matrix = new Matrix();
	private float baseScale = 1f;// 适配屏幕时的缩放
	private ClickOnceListener onceListener;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public ScaleImageView(Context context) {
		this(context, null);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector d) {
						// Clamps the step so the scale stays within range. With baseScale 0.5 the
						// limit is 2.0; at scale 1.8 a factor of 1.25 would give 2.25, so f
						// becomes 2.0/1.8 ≈ 1.11.
						float now = getScale();
						float f = d.getScaleFactor();
						// 限制在 baseScale ~ baseScale*MAX_SCALE
						if (now * f < baseScale) {
							f = baseScale / now;
						} else if (now * f > baseScale * MAX_SCALE) {
							f = baseScale * MAX_SCALE / now;
						}
						matrix.postScale(f, f, d.getFocusX(), d.getFocusY());
						fixBounds();
						return true;
					}
				});
		gestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						// Returning true on down is what makes the detector deliver the later
						// scroll and tap events.
						return true;
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
						// Scroll distances point against the finger's motion, so they are negated
						// to move the image with the finger.
						matrix.postTranslate(-dx, -dy);
						fixBounds();
						return true;
					}

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						if (onceListener != null) {
							onceListener.clickOnce();
						}
						return true;
					}
				});
	}

	public void setOnceListener(ClickOnceListener l) {
		onceListener = l;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Each new image resets the zoom to the fitted view.
		fitCenter();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitCenter();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitCenter();
	}

	// 初始：整张图居中显示
	private void fitCenter() {
		Drawable d = getDrawable();
		// ImageView's constructor can set the drawable before this class's fields are initialised,
		// so matrix may still be null here. A zero width means layout has not happened yet;
		// onSizeChanged will call this again.
		if (d == null || matrix == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		// The smaller ratio fits the whole image. A 1080×1920 view with a 2160×1080 image gives
		// min(0.5, 1.78) = 0.5, so the image is 1080×540 and moves down (1920−540)/2 = 690 px.
		baseScale = Math.min(getWidth() * 1f / dw, getHeight() * 1f / dh);
		matrix.reset();
		matrix.postScale(baseScale, baseScale);
		matrix.postTranslate((getWidth() - dw * baseScale) / 2, (getHeight() - dh * baseScale) / 2);
		setImageMatrix(matrix);
	}

	private float getScale() {
		float[] v = new float[9];
		matrix.getValues(v);
		// The scale is always uniform here, so the X scale stands for both axes.
		return v[Matrix.MSCALE_X];
	}

	// 图比控件小则居中，比控件大则不留空边
	private void fixBounds() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		float dx = 0, dy = 0;
		// The image's on-screen rectangle decides each axis. Narrower than the view, it is
		// centred. Wider, a gap on the left or right is closed. With a view width of 1080, a
		// 2000-wide image at left 100 moves by −100.
		if (r.width() <= getWidth()) {
			dx = (getWidth() - r.width()) / 2 - r.left;
		} else if (r.left > 0) {
			dx = -r.left;
		} else if (r.right < getWidth()) {
			dx = getWidth() - r.right;
		}
		if (r.height() <= getHeight()) {
			dy = (getHeight() - r.height()) / 2 - r.top;
		} else if (r.top > 0) {
			dy = -r.top;
		} else if (r.bottom < getHeight()) {
			dy = getHeight() - r.bottom;
		}
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 放大时自己处理拖动，不让 ViewPager 翻页
		if (getParent() != null) {
			// The claim lasts while the scale is above baseScale by more than the 0.01 tolerance
			// for float error, or while a second finger is down.
			getParent().requestDisallowInterceptTouchEvent(
					getScale() > baseScale + 0.01f || event.getPointerCount() > 1);
		}
		scaleDetector.onTouchEvent(event);
		// The gesture detector is fed only when no pinch is in progress, so a pinch does not also
		// drag or count as a tap.
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// Always consumes the event so the view keeps receiving the whole gesture.
		return true;
	}
}
