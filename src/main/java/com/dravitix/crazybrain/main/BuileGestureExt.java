/*
 * Builds a GestureDetector whose fling handler sends one direction code to the callback, using
 * whichever axis moved farther.
 */
package com.dravitix.crazybrain.main;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 生成识别滑动方向的手势：0上 1下 2左 3右
 */
public class BuileGestureExt {

	public interface OnGestureResult {
		void onGestureResult(int direction);
	}

	private Context context;
	// 最短滑动距离：屏幕宽度的十分之一
	private int minDistance;
	private OnGestureResult onGestureResult;

	public BuileGestureExt(Context context, int screenWidth, OnGestureResult onGestureResult) {
		this.context = context;
		this.minDistance = screenWidth / 10;
		this.onGestureResult = onGestureResult;
	}

	public GestureDetector Buile() {
		return new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true marks the down event as handled, so the view keeps getting the
				// gesture's later events.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				float dx = e2.getX() - e1.getX();
				float dy = e2.getY() - e1.getY();
				// Ties go to the vertical axis. Example: with screen width 1080, minDistance is
				// 108; a fling with dx = -200 and dy = 50 is horizontal and long enough, so code 2
				// (left) is sent.
				if (Math.abs(dx) > Math.abs(dy)) {
					if (Math.abs(dx) < minDistance) {
						return false;
					}
					onGestureResult.onGestureResult(dx > 0 ? 3 : 2);
				} else {
					if (Math.abs(dy) < minDistance) {
						return false;
					}
					onGestureResult.onGestureResult(dy > 0 ? 1 : 0);
				}
				return true;
			}
		});
	}
}
