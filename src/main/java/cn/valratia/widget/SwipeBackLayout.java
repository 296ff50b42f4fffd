/*
 * Frame layout that turns a vertical drag into paging, showing a bitmap of the neighbouring item
 * beside the content as it moves. onTouchEvent fixes a direction, fetches a snapshot through
 * IScrollBitmapListner, and scrolls this layout and a target view together. On release, a Scroller
 * either resets them or carries them a full height onward, and computeScroll applies each step,
 * reports onScrollEnd and recycles the snapshot.
 */
package cn.valratia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {

    private static final String TAG = SwipeBackLayout.class.getSimpleName();

    public static interface IScrollBitmapListner {

        Bitmap getPreviousBitmap();

        Bitmap getNextBitmap();

        void onScrollEnd(boolean isPrevious);
    }

    /**
     * Twice the system touch slop. Vertical travel must exceed it while horizontal travel stays
     * under it before a drag starts.
     */
    private final int touchSlop;
    private Drawable snapshotDrawable;
    private View targetView;
    private View contentView;
    private int downY;
    private int downX;
    /**
     * Layout height from the latest changed layout. It sets how far a finishing scroll travels and
     * the half-height release threshold.
     */
    private int height;
    private int lastY;
    /**
     * 0 means idle, 1 means dragging up toward the previous snapshot drawn below, and 2 means
     * dragging down toward the next snapshot drawn above.
     */
    private int state;
    private boolean dragging;
    /**
     * Tells computeScroll whether the running animation completes a page change rather than a
     * reset.
     */
    private boolean finishing;
    private VelocityTracker velocityTracker;
    private final Scroller scroller;
    private IScrollBitmapListner scrollListener;
    private Bitmap snapshot;
    private final List<ViewPager> viewPagers = new LinkedList<ViewPager>();


    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
        scroller = new Scroller(context);
        state = 0;
    }

    private void collectViewPagers(List<ViewPager> pager, ViewGroup viewGroup) {
        for (int i = 0, j = viewGroup.getChildCount(); i < j; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof ViewPager) {
                pager.add((ViewPager) childView);
            } else if (childView instanceof ViewGroup) {
                collectViewPagers(pager, (ViewGroup) childView);
            }
        }
    }

    private ViewPager findViewPagerAt(List<ViewPager> candidates, MotionEvent event) {
        if (candidates == null || candidates.size() == 0)
            return null;

        Rect rect = new Rect();
        for (ViewPager pager : candidates) {
            pager.getHitRect(rect);
            if (rect.contains((int) event.getX(), (int) event.getY())) {
                return pager;
            }
        }
        return null;

    }

    private void addVelocitySample(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Scrolls to -height + 1 over half the remaining distance in ms. For example, with height 1600
     * and scrollY -500, dy is -1099 over 550 ms.
     */
    private void animateUp() {
        int distance = Math.abs(height + contentView.getScrollY());
        scroller.startScroll(0, contentView.getScrollY(),
                0, -height - contentView.getScrollY() + 1, distance / 2);
        postInvalidate();
    }

    /**
     * Ends at height + 1. For example, scrollY 400 with height 1600 gives dy 1201 over 600 ms.
     */
    private void animateDown() {
        int distance = Math.abs(height - contentView.getScrollY());
        scroller.startScroll(0, contentView.getScrollY(),
                0, height - contentView.getScrollY() + 1, distance / 2);
        postInvalidate();
    }

    /**
     * Returns to 0 at one millisecond per pixel, so from scrollY 300 it takes 300 ms.
     */
    private void animateReset() {
        int distance = Math.abs(contentView.getScrollY());
        scroller.startScroll(0, contentView.getScrollY(),
                0, -contentView.getScrollY(), distance);
        postInvalidate();
    }

    private int getYScrollVelocity() {
        velocityTracker.computeCurrentVelocity(1000);
        return (int) velocityTracker.getYVelocity();
    }

    private int getXScrollVelocity() {
        velocityTracker.computeCurrentVelocity(1000);
        return (int) velocityTracker.getXVelocity();
    }

    private void setContentView(View contentView) {
        this.contentView = (View) contentView.getParent();

    }

    /**
     * Chooses the next bitmap in state 2 and the previous one in state 1. If the listener has
     * none, any remaining snapshot or drawable is reused, and a null result makes onTouchEvent
     * cancel the drag.
     */
    public Drawable getSnapshotDrawable() {
        if (state == 2) {
            if (scrollListener != null && scrollListener.getNextBitmap() != null)
                snapshot = scrollListener.getNextBitmap();

        } else if (state == 1) {
            if (scrollListener != null && scrollListener.getPreviousBitmap() != null)
                snapshot = scrollListener.getPreviousBitmap();
        }

        if (snapshot != null) {
            snapshotDrawable = new BitmapDrawable(snapshot);

        }
        return snapshotDrawable;
    }

    /**
     * Recycles the listener's bitmap, which also happens whenever a Scroller animation ends, so
     * the listener must hand over a bitmap it will not draw again.
     */
    public void recycleSnapshot() {
        if (snapshotDrawable != null) {
            if (snapshot != null) {
                snapshot.recycle();
                snapshot = null;
            }
            snapshotDrawable = null;
        }
    }

    @Override
    public void computeScroll() {

        // Each Scroller step moves this layout and the target view to the same offset, and
        // postInvalidate keeps frames coming until the Scroller finishes.
        if (scroller.computeScrollOffset()) {

            contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            targetView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished()) {

                // Only a finishing animation with a listener snaps both views back to 0 and
                // reports onScrollEnd, where true means the previous item; afterwards the state
                // always returns to idle.
                if (finishing) {
                    if (scrollListener != null) {
                        targetView.setScrollX(0);
                        targetView.setScrollY(0);

                        contentView.setScrollX(0);
                        contentView.setScrollY(0);
                        scrollListener.onScrollEnd(state == 1);
                    }
                }

                state = 0;
                recycleSnapshot();

            }
        }
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The snapshot is drawn after the children so it sits on top, in coordinates that move
        // with this layout's scroll.
        if (snapshotDrawable == null || contentView == null)
            return;
        int l = 0, r = 0, b = 0, top = 0;
        // State 2 fills the band -height..0, revealed as scrollY goes negative. State 1 starts at
        // the content's bottom edge and is revealed as scrollY grows.
        if (state == 2) {
            l = 0;
            r = contentView.getWidth();
            top = -height;
            b = top + height;
        } else if (state == 1) {
            l = 0;
            r = contentView.getWidth();
            top = contentView.getHeight();
            b = top + height;
        } else {
            return;
        }
        snapshotDrawable.setBounds(l, top, r, b);
        snapshotDrawable.draw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        ViewPager vp = findViewPagerAt(viewPagers, event);
        Log.i(TAG, "mViewPager = " + vp);

        boolean ret = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downY = lastY = (int) event.getRawY();
                downX = (int) event.getRawX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int y = (int) event.getRawY();
                if (state == 0) {
                    // Steals the stream only while idle and only for a clearly vertical drag; the
                    // raw down position recorded above is reused by onTouchEvent.
                    if (Math.abs(y - downY) > touchSlop && Math.abs((int) event.getRawX() - downX) < touchSlop) {
                        ret = true;
                    }
                }
                break;
            }
        }
        return ret ? true : super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            height = getHeight();
            collectViewPagers(viewPagers, this);
            Log.i(TAG, "ViewPager size = " + viewPagers.size());
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        addVelocitySample(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                int y = (int) event.getRawY();
                // spanY is the change since the last move and is positive when the finger goes up,
                // so scrollBy lifts the content and the snapshot below comes into view.
                int spanY = lastY - y;
                lastY = y;
                if (state == 0) {
                    if (Math.abs(y - downY) > touchSlop && Math.abs((int) event.getRawX() - downX) < touchSlop) {
                        dragging = true;
                    } else {
                        break;
                    }
                    // Direction is fixed on the first move past the slop; without a snapshot for that direction
                    // the gesture is dropped back to idle.
                    state = y <= downY ? 1 : 2;
                    Drawable drawable = getSnapshotDrawable();
                    if (drawable == null) {
                        state = 0;
                        dragging = false;
                    }
                }
                if (y - downY != 0) {
                    if (dragging) {
                        contentView.scrollBy(0, spanY);
                        targetView.scrollBy(0, spanY);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                dragging = false;
                // A velocity over 60 px/s in the drag direction completes the page change at once:
                // downward for state 2, upward for state 1.
                int yspead = getYScrollVelocity();
                Log.d(TAG, "spead is " + yspead);

                if (state == 2) {
                    if (yspead > 60) {
                        finishing = true;
                        animateUp();
                        break;
                    }

                } else if (state == 1) {
                    if (yspead < -60) {
                        finishing = true;
                        animateDown();
                        break;
                    }

                }
                // Otherwise distance decides. With height 1600, a 700 px offset snaps back, while
                // 800 px or more completes the change.
                if (Math.abs(contentView.getScrollY()) < height / 2) {
                    animateReset();
                    finishing = false;
                } else {
                    finishing = true;
                    if (state == 2) {
                        animateUp();
                    } else {
                        animateDown();
                    }
                }

                break;
            }
        }
        return true;
    }

    /**
     * contentView becomes this layout itself. The drag and scroll code dereferences both views, so
     * this must run before the first gesture.
     */
    public void setOnScrollBitmap(IScrollBitmapListner listner, View target) {
        scrollListener = listner;
        targetView = target;
        contentView = this;
    }


}
