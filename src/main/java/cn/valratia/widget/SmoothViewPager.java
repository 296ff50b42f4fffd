/*
 * ViewPager that intercepts as soon as the horizontal position jumps more than 10 px between two
 * consecutive events.
 */
package cn.valratia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SmoothViewPager extends ViewPager {
    public SmoothViewPager(Context context) {
        super(context);
    }

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int lastX = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            // lastX follows every smaller move, so a drag of 6 px per event never trips the early
            // intercept and is left to the pager's own handling.
            lastX =(int)ev.getX();
        }
        else if(Math.abs((int)ev.getX()-lastX)>10){
            //x轴移动超过10时直接拦截事件
            return true;
        }else{
            lastX = (int)ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

}
