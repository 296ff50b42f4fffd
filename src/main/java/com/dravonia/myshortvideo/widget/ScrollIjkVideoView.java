/*
 * Extends the IJK video view so that, once touch is enabled, a horizontal drag slides the whole
 * view sideways by laying it out again, and it is kept from uncovering the bound view's edges.
 * Each move adds to a running scroll total. On finger-up the listener receives getOffsetX, which
 * turns that total into the distance from the view's left edge to the bound view's left edge.
 */
package com.dravonia.myshortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taldatec.mobile.widget.media.IjkVideoView;

public class ScrollIjkVideoView extends IjkVideoView {

    /**
     * Frame the video must keep covered; its left edge and width set the drag limits.
     */
    private View boundView;

    public ScrollIjkVideoView(Context context) {
        super(context);
    }

    public ScrollIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setBoundView(View bounds) {
        boundView = bounds;
    }

    private int downX = 0;
    /**
     * Sum of the negated drag steps, so dragging right makes it more negative.
     */
    private int scrolledX = 0;


    public interface VideoScrollListener {
        void onOffsetChanged(int scrolled);
    }

    private VideoScrollListener scrollListener;

    private float getStartX() {
        return getX();
    }

    /**
     * Example: a 1200 px view over a 1000 px bound gives space 100; centred, scrolledX is 0 and
     * the offset is 100, while a full drag right gives scrolledX -100 and offset 0. If the view is
     * not wider than the bound view, the result stays 0.
     */
    public int getOffsetX() {
        float offset = 0;
        if (boundView != null) {
            if (getWidth() > boundView.getWidth()) {
                float space = (getWidth() - boundView.getWidth()) / 2f;
                offset = scrolledX + space;
            }
        } else {
            offset = scrolledX;
        }
        return (int) offset;
    }

    private boolean canTouch;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            return super.onTouchEvent(event);
        }
        // x is in this view's own coordinates, and layout moves the view along with the finger, so
        // x - downX is the step since the last move and downX needs no update after the down
        // event.
        int x = (int) event.getX();
        event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (x - downX);
                if (boundView != null) {
                    // Clamp so the left edge cannot pass to the right of the bound's left edge,
                    // and the right edge cannot pass to the left of the bound's right edge.
                    if (getStartX() + dx > boundView.getLeft()) {
                        dx = (int) (boundView.getLeft() - getStartX());
                    }
                    if (getStartX() + getWidth() + dx < (boundView.getLeft() + boundView.getWidth())) {
                        dx = (int) (boundView.getLeft() + boundView.getWidth() - (getStartX() + getWidth()));
                    }
                }
                scrolledX -= dx;
                layout(getLeft() + dx, getTop(), getRight() + dx, getBottom());
                break;
            case MotionEvent.ACTION_UP:
                if (scrollListener != null) {
                    scrollListener.onOffsetChanged(getOffsetX());
                }
                break;
            default:
        }
        // Consuming every event while touch is enabled keeps the move and up events arriving here.
        return true;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setVideoScrollListener(VideoScrollListener listener) {
        scrollListener = listener;
    }
}
