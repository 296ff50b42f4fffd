/*
 * A ViewPager whose swiping can be turned off: while scanScroll is false it never intercepts
 * touches, so children keep every event and no swipe begins by interception.
 */
package cn.valratia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean scanScroll = true;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (scanScroll)
			return super.onInterceptTouchEvent(event);
		else
			return false;
	}

	public void setScanScroll(boolean scanScroll) {
		this.scanScroll = scanScroll;
	}
}
