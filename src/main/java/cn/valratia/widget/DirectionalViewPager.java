/*
 * Extends ViewPager so it can page vertically: the base class gets touch events with x and y
 * swapped, and a page transformer undoes the sideways slide. Before a move reaches the pager,
 * allowed() asks the listener whether the page content wants the gesture, then checks the top or
 * bottom flag. Either paging direction can be blocked this way. onInterceptTouchEvent records the
 * down position that onTouchEvent later compares against.
 */
package cn.valratia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pager that pages sideways or, with setOrientation(VERTICAL), up and down (a short video per
 * page); scrolling to the top or bottom page can be switched off.
 */
public class DirectionalViewPager extends ViewPager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public interface OnMyPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

        /** True keeps the touch in the page's content (direction: 1 forward, -1 back). */
        boolean shouldIntercept(int direction);
    }

    private int orientation = HORIZONTAL;
    private boolean canScrollTop = true;
    private boolean canScrollBottom = true;
    private OnMyPageChangeListener pageListener;
    /**
     * Touch position along the paging axis at the last ACTION_DOWN; onInterceptTouchEvent sets it,
     * and every down passes through there first.
     */
    private float downPos;

    public DirectionalViewPager(Context context) {
        super(context);
    }

    public DirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == VERTICAL) {
            setOverScrollMode(OVER_SCROLL_NEVER);
            setPageTransformer(true, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // Cancels the pager's horizontal offset and moves the page vertically instead.
                    // The next page (position 1) gets translationX -width and translationY
                    // +height, so it sits directly below.
                    page.setTranslationX(page.getWidth() * -position);
                    page.setTranslationY(position * page.getHeight());
                }
            });
        }
    }

    /**
     * Each call adds one more forwarding listener; the listener is also kept for shouldIntercept.
     */
    public void setPageChangeListener(final OnMyPageChangeListener listener) {
        pageListener = listener;
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    public void setCanScrollTop(boolean canScrollTop) {
        this.canScrollTop = canScrollTop;
    }

    public void setCanScrollBottom(boolean canScrollBottom) {
        this.canScrollBottom = canScrollBottom;
    }

    public boolean canScrollForward() {
        // False with no adapter; with 5 pages, true on items 0 to 3.
        return getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1;
    }

    public boolean canScrollBackward() {
        return getCurrentItem() > 0;
    }

    /** Vertical paging runs the horizontal pager on swapped coordinates. */
    private MotionEvent swapXY(MotionEvent ev) {
        if (orientation == VERTICAL) {
            float width = getWidth();
            float height = getHeight();
            // Scales y into the width range and x into the height range: on a 1080 by 1920 view,
            // (108, 960) becomes (540, 192). The mapping is its own inverse, so applying it twice
            // restores the event.
            ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        }
        return ev;
    }

    /** Whether a move of delta (in the paging direction) may turn the page. */
    private boolean allowed(float delta) {
        // A negative delta means the finger moved up or left (down at 800, now at 600), which is a
        // move toward the next page and is gated by canScrollBottom. A positive delta is gated by
        // canScrollTop.
        int direction = delta < 0 ? 1 : -1;
        // The listener is asked first; when the content keeps the touch, paging is refused
        // whatever the flags say.
        if (pageListener != null && pageListener.shouldIntercept(direction)) {
            return false;
        }
        return direction > 0 ? canScrollBottom : canScrollTop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float pos = orientation == VERTICAL ? ev.getY() : ev.getX();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPos = pos;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !allowed(pos - downPos)) {
            // Not intercepting leaves the move to the children.
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps the coordinates back so the event reaches the children unchanged.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pos = orientation == VERTICAL ? ev.getY() : ev.getX();
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !allowed(pos - downPos)) {
            // A blocked move is not passed to the pager, so the page does not follow the finger.
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }
}
