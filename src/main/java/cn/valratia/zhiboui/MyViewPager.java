/*
 * Adds a switch to ViewPager for swipe paging. When scanEnabled is false, both
 * onInterceptTouchEvent and onTouchEvent return false: the pager takes no touches and leaves them
 * to its children and parent. setCurrentItem still changes pages from code. The other overrides
 * only pass through to ViewPager.
 */
package cn.valratia.zhiboui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

    /**
     * Starts true, so the pager behaves like a plain ViewPager until setScanScroll(false).
     */
    private boolean scanEnabled = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scanEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scanEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void setCurrentItem(int position, boolean smoothScroll) {
        super.setCurrentItem(position, smoothScroll);
    }

    /**
     * 去选中某一个
     */
    @Override
    public void setCurrentItem(int position) {
        super.setCurrentItem(position);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * 设置是否可以左右滑动ViewPager
     */
    public void setScanScroll(boolean isScan) {
        scanEnabled = isScan;
    }
}
