/*
 * Shows one floating toast-type window with a title at a given screen position. Static state keeps
 * at most one on screen. show with a title adds the window only when none is showing.
 * show(Context) re-shows the remembered title and position, if a title is kept. hide removes the
 * window and, when asked, also forgets the title and position.
 */
package com.brasalix.hyd.ui.slefdefined;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import lu.calnerel.mhd.R;

/**
 * 全局的显示窗口
 */
public class TastView {
	private static int x = 0;
	private static int y = 0;
	private static View view = null;
	private static WindowManager wm = null;
	private static String title;

	public static void show(String title, Context ct, int x, int y) {
		// A second show while a window is up is ignored, even with a different title or position.
		if (view == null) {
			TastView.title = title;
			TastView.x = x;
			TastView.y = y;
			view = LayoutInflater.from(ct).inflate(R.layout.view_task, null);
			TextView tv = (TextView) view.findViewById(R.id.tv1);
			if (title != null) {
				tv.setText(title);
			}
			if (wm == null) {
				// "window" is the value of Context.WINDOW_SERVICE; the manager is kept across
				// shows.
				wm = (WindowManager) ct.getSystemService("window");
			}
			WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
			wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			// Top-left gravity makes x and y pixel offsets from the top-left corner; not
			// focusable, so key input stays with the window below.
			wmParams.gravity = Gravity.LEFT | Gravity.TOP;
			wmParams.x = x;
			wmParams.y = y;
			wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			wmParams.format = PixelFormat.RGBA_8888;
			wm.addView(view, wmParams);

		}

	}

	public static void show(Context ct) {
		if (title != null) {
			show(title, ct, x, y);
		}
	}

	public static void hide(boolean b) {
		if (b) {
			title = null;
			x = 0;
			y = 0;
		}
		if (wm != null) {
			// Errors from removeView are ignored and view is reset anyway, so the next show adds a
			// fresh window.
			try {
				if (view != null)
					wm.removeView(view);
			} catch (Exception e) {
			}
			view = null;
		}
	}
}
