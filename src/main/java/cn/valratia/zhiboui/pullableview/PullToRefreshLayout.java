/*
 * Intercepts a vertical drag once it passes the touch slop in a direction the Pullable child
 * allows, then moves that child by half the finger's travel. On release past the threshold it pins
 * the child at the threshold, sets busy and calls onRefresh or onLoadMore; otherwise it animates
 * the child back. While busy, every touch passes through untouched, so refreshFinish or
 * loadMoreFinish must be called to clear busy and return the content. downY is shared state:
 * onInterceptTouchEvent records it on ACTION_DOWN, and onTouchEvent measures the drag from it.
 */
package cn.valratia.zhiboui.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull the Pullable content down past a threshold to refresh, or up at its end to load more;
 * the content stays pulled until refreshFinish / loadMoreFinish.
 */
public class PullToRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private final int touchSlop;
    /**
     * Release distance in pixels, 60 dp: 120 px on a density-2 screen, which is 240 px of finger
     * travel because the offset is halved.
     */
    private final float threshold;
    private OnRefreshListener listener;
    /**
     * When false, an upward drag is neither intercepted nor treated as load more at release.
     */
    private boolean hasData = true;
    /**
     * Set when a refresh or load-more starts and cleared only by finish; while true, both touch
     * methods return false at once.
     */
    private boolean busy = false;
    /**
     * Y of the last ACTION_DOWN seen by onInterceptTouchEvent; onTouchEvent measures the offset
     * from it.
     */
    private float downY;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Without more data the content can't be pulled up. */
    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    /** result 0: done, otherwise failed; either way the content goes back. */
    public void refreshFinish(int result) {
        finish();
    }

    public void loadMoreFinish(int result) {
        finish();
    }

    /**
     * Shared end of both operations and of a release short of the threshold: clears busy and
     * animates the content back to 0 over 200 ms.
     */
    private void finish() {
        busy = false;
        View content = getPullableView();
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }

    /**
     * The first direct child that implements Pullable, which is why the cast in
     * onInterceptTouchEvent holds; null when there is none, and then nothing can be pulled.
     */
    private View getPullableView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getPullableView();
        if (content == null || busy) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Positive dy is a downward drag; with a 16 px slop, 20 px down over content at its
            // top is taken here, while 10 px stays with the child.
            float dy = ev.getY() - downY;
            Pullable pullable = (Pullable) content;
            return (dy > touchSlop && pullable.canPullDown()) || (dy < -touchSlop && hasData && pullable.canPullUp());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getPullableView();
        if (content == null || busy) {
            return false;
        }
        // Half the finger travel gives the drag its resistance: 300 px down moves the content 150
        // px.
        float offset = (ev.getY() - downY) / 2;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 120 px threshold, a release at offset 150 refreshes, one at -150 loads
                // more if hasData, and one at 80 springs back; without a listener every release
                // springs back.
                if (listener != null && offset > threshold) {
                    busy = true;
                    content.setTranslationY(threshold);
                    listener.onRefresh(this);
                } else if (listener != null && offset < -threshold && hasData) {
                    busy = true;
                    content.setTranslationY(-threshold);
                    listener.onLoadMore(this);
                } else {
                    finish();
                }
                return true;
            // ACTION_DOWN and other actions are consumed too, so the rest of the gesture keeps
            // arriving here.
            default:
                return true;
        }
    }
}
