/*
 * Takes a gesture from its children once the finger moves more than 10 px sideways or 30 px
 * vertically. The vertical distance is measured from the down point, but the horizontal baseline
 * moves with each smaller move, so only one step larger than 10 px counts: a move from 100 to 105
 * and then to 116 is intercepted.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SmoothViewPager extends ViewPager {
	private int lastDownX = 0;

	private int lastDownY = 0;

	public SmoothViewPager(Context context) {
		super(context);
	}

	public SmoothViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastDownX = (int) event.getX();
			lastDownY = (int) event.getY();

		} else if (Math.abs((int) event.getX() - lastDownX) > 10
				|| Math.abs((int) event.getY() - lastDownY) > 30) {
			return true;
		} else {
			lastDownX = (int) event.getX();
		}
		return super.onInterceptTouchEvent(event);
	}
}
