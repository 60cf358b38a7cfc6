/*
 * Shows a bitmap in a zoomable, draggable image view, draws a centred square frame over it and
 * cuts out the part of the bitmap that lies inside that frame. setImageBitmap feeds the view.
 * clip() draws the restore bitmap, or the shown one if no restore bitmap is set, through the
 * view's current image matrix. frame() is recomputed from the current size on every draw and every
 * clip, so the drawn square and the clipped square always match.
 */
package com.brasalix.hyd.ui.slefdefined.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brasalix.hyd.ui.slefdefined.ScaleImageView;
import com.brasalix.util.LocalUtil;

/**
 * 裁剪：可缩放拖动的图片上盖一个居中的正方形框，clip() 取框内的图
 */
public class ClipImageLayout extends FrameLayout {
	private ScaleImageView imageView;
	private Bitmap shown;// 显示的图
	private Bitmap restore;// 原图，裁剪时从它取
	private int padding;// 框左右留边
	private Paint shade = new Paint();
	private Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ClipImageLayout(Context context) {
		this(context, null);
	}

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ScaleImageView(context);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		padding = LocalUtil.dip2px(context, 20);
		shade.setColor(0xAA000000);
		border.setColor(0xFFFFFFFF);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(LocalUtil.dip2px(context, 1));
		setWillNotDraw(false);
	}

	public void setImageBitmap(Bitmap bm) {
		shown = bm;
		imageView.setImageBitmap(bm);
	}

	public void setRestoreBitmap(Bitmap bm) {
		restore = bm;
	}

	private Rect frame() {
		// The side is the shorter view dimension minus the padding on both sides. For example, a
		// 1080x1920 view with 60 px padding gives side 960, left 60 and top 480.
		int side = Math.min(getWidth(), getHeight()) - 2 * padding;
		int left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children draw first, so the shade and the border lie over the image. The four rects
		// cover everything outside the frame without overlapping it.
		super.dispatchDraw(canvas);
		Rect f = frame();
		canvas.drawRect(0, 0, getWidth(), f.top, shade);
		canvas.drawRect(0, f.bottom, getWidth(), getHeight(), shade);
		canvas.drawRect(0, f.top, f.left, f.bottom, shade);
		canvas.drawRect(f.right, f.top, getWidth(), f.bottom, shade);
		canvas.drawRect(f, border);
	}

	/**
	 * 按当前缩放和位置取框内的图，框外部分透明
	 */
	public Bitmap clip() {
		Bitmap src = restore != null ? restore : shown;
		Drawable d = imageView.getDrawable();
		Rect f = frame();
		// Returns null when there is no bitmap or drawable, or before layout has given the frame a
		// positive size.
		if (src == null || d == null || f.width() <= 0) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(f.width(), f.height(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		// The three transforms map source pixels to output pixels. The first shifts by the frame
		// origin, the second applies the matrix the view uses on its drawable, and the third
		// scales src to the drawable's intrinsic size. So a restore bitmap of 2000 px width behind
		// a 1000 px drawable is scaled by 0.5 and lands where the shown image is.
		c.translate(-f.left, -f.top);
		c.concat(imageView.getImageMatrix());
		c.scale(d.getIntrinsicWidth() / (float) src.getWidth(),
				d.getIntrinsicHeight() / (float) src.getHeight());
		c.drawBitmap(src, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}
}
