/*
 * A heart toggle made of two stacked images, white below and red above. setWhiteHeart and
 * setRedHeart choose which one shows. startWhiteBecomeRedHeartWithTime starts a Timer that, after
 * 500 ms and then every 600 ms, plays a 500 ms scale-up of the red heart on the main thread. Once
 * durtime seconds have passed, the next tick cancels the timer and goes back to white.
 * stopBecomeingAnimating cancels the timer early without changing the visible heart.
 */
package com.brasalix.hyd.ui.slefdefined;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

import lu.calnerel.mhd.R;

public class HeartButton extends FrameLayout {
	private static final String TAG = HeartButton.class.getCanonicalName();

	public HeartButton(Context context) {
		this(context, null);
	}

	public HeartButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHearts(context);
	}

	public HeartButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initHearts(context);
	}

	/**
	 * Creates the two heart images; every constructor calls this. Red is stacked above white and
	 * starts invisible.
	 */
	private void initHearts(Context context) {
		imageView_r = new ImageView(context);
		imageView_r.setImageResource(R.drawable.newkj_tx2);
		imageView_r.setVisibility(View.INVISIBLE);
		imageView_w = new ImageView(context);
		imageView_w.setImageResource(R.drawable.newkj_tx1);
		addView(imageView_w);

		addView(imageView_r);
	}

	ImageView imageView_w;
	ImageView imageView_r;

	public void setWhiteHeart() {
		imageView_r.setVisibility(View.GONE);
		imageView_w.setVisibility(View.VISIBLE);
	}

	public void setRedHeart() {
		imageView_w.setVisibility(View.GONE);
		imageView_r.setVisibility(View.VISIBLE);
	}

	private Timer mTimer;
	private int w, h;
	private ScaleAnimation scaleAnimation;
	private long startime;


	public void startWhiteBecomeRedHeartWithTime(int durtime) {
		mTimer = new Timer();
		// The white heart's current size sets the scale pivot at its centre; it reads zero before
		// the view is laid out.
		w = imageView_w.getWidth();
		h = imageView_w.getHeight();
		startime = System.currentTimeMillis();
		// Scales from 10% to 80% around the pivot pixel; every tick reuses this one animation
		// object.
		scaleAnimation = new ScaleAnimation(0.1f, 0.8f, 0.1f, 0.8f, w / 2,
				h / 2);
		scaleAnimation.setDuration(500);
		mTimer.schedule(new MyTimerTask(durtime), 500, 600);

	}

	public void stopBecomeingAnimating() {
		if (mTimer != null)
			mTimer.cancel();

	}

	private class MyTimerTask extends TimerTask {
		int d;

		public MyTimerTask(int durtime) {
			d = durtime;
		}

		@Override
		public void run() {
			// Timer ticks run on a background thread, so view work is posted to the main looper,
			// ahead of other pending messages.
			new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
				@Override
				public void run() {
					long nowtime=System.currentTimeMillis();
					// durtime is in seconds. With 3, the ticks at about 500, 1100, 1700, 2300 and
					// 2900 ms animate, and the one at 3500 ms stops.
					if(nowtime-startime>d*1000 ){
						// mTimer is nulled after the first stop, so a tick already posted before
						// the cancel returns here.
						if(mTimer==null) return;
						mTimer.cancel();
						setWhiteHeart();
						mTimer=null;
						return;
					}
					imageView_r.startAnimation(scaleAnimation);
					imageView_r.setVisibility(View.VISIBLE);
				}
			});

		}
	}

}
