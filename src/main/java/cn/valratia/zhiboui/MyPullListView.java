/*
 * Adds a pull-to-refresh header and a load-more footer to a ListView. It also has an empty-state
 * adapter that can be swapped in. While the list is scrolled to its first row, a downward drag
 * stretches the header's visible height. While it is at its last row, an upward drag grows the
 * footer's bottom margin. On release, a header pulled past its measured content height enters the
 * refreshing state and calls onRefresh. A footer margin over 50 calls onLoadMore. One Scroller
 * then animates the header or the footer back, as chosen by scrollTarget, frame by frame in
 * computeScroll. Callers end each state with stopRefresh or stopLoadMore.
 */
package cn.valratia.zhiboui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import cn.valratia.zhiboadapter.EmptyAdapter;

import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

import java.util.ArrayList;

/**
 * ListView that supports pull-to-refresh and load-more, plus an empty-state adapter.
 */
public class MyPullListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Animates only one of header height or footer margin at a time; a new startScroll replaces
     * any running one, and scrollTarget says which view computeScroll writes to.
     */
    private Scroller scroller;

    public XListViewHeader header;
    private RelativeLayout headerContent;
    private TextView headerTime;
    /**
     * Stays 0 until the header's first layout. It is both the pull distance that arms a refresh
     * and the height the header rests at while refreshing.
     */
    private int headerContentHeight;

    public XListViewFooter footer;

    /**
     * Raw screen Y of the previous touch event; -1 means no baseline, which is set after each up
     * or cancel so the next gesture starts fresh.
     */
    private float lastY = -1f;
    private boolean pullLoadEnabled;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMore;
    private boolean refreshing = false;
    /**
     * Makes sure the footer is added only once, however many times setAdapter is called.
     */
    private boolean footerAdded = false;

    private IXListViewListener refreshListener;
    private AbsListView.OnScrollListener externalScrollListener;
    // 0: scroller drives the header height, 1: scroller drives the footer margin
    private int scrollTarget;
    /**
     * Copied from onScroll; it counts header and footer rows, so totalItemCount - 1 is the
     * footer's position.
     */
    private int totalItemCount;
    /**
     * True while emptyAdapter is the installed adapter; a normal setAdapter clears it.
     */
    private boolean emptyShown = false;
    private EmptyAdapter emptyAdapter;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public MyPullListView(Context context) {
        super(context);
        initView(context);
    }

    public MyPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyPullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Must go to super, because this class's setOnScrollListener override only stores the
        // caller's listener; the list itself must report to this view first.
        super.setOnScrollListener(this);

        // Init header view.
        header = new XListViewHeader(context);
        headerContent = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        addHeaderView(header);

        // Init footer view.
        footer = new XListViewFooter(context);

        // The content height is known only after layout, so it is read on the first global layout,
        // and the listener is then removed so the value is not re-read.
        header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerContentHeight = headerContent.getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // A one-item model list makes EmptyAdapter produce a single row, which holds the empty
        // view.
        EmptyAdapter.EmptyMpdel empty = new EmptyAdapter.EmptyMpdel(0);
        ArrayList<EmptyAdapter.EmptyMpdel> modellist = new ArrayList<>();
        modellist.add(empty);
        emptyAdapter = new EmptyAdapter(getContext(), modellist);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added before the adapter is set, which older ListView versions require of
        // footer views.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
        emptyShown = false;
    }

    /**
     * Swaps in the shared EmptyAdapter only when the empty view changes or the empty state is not
     * shown, so repeated calls do not reset the list.
     */
    public void setEmptyAdapter(View view) {
        View tmpview = emptyAdapter.getEmptyView();
        if (tmpview != view || !emptyShown) {
            emptyAdapter.setEmptyView(view);
            super.setAdapter(emptyAdapter);
        }
        // Set after the swap so that the first call always installs the adapter, even if the same
        // view was passed before.
        if (!emptyShown) {
            emptyShown = true;
        }

    }

    public boolean isEmptyShown() {
        return emptyShown;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        // Only the content is hidden; dragging still stretches the header, but no state changes
        // and no refresh fire while disabled.
        if (!pullRefreshEnabled) {
            headerContent.setVisibility(INVISIBLE);
        } else {
            headerContent.setVisibility(VISIBLE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (!pullLoadEnabled) {
            footer.hide();
            footer.setOnClickListener(null);
        } else {
            // Re-enabling drops any pending load-more, puts the footer back to state 0, and lets a
            // tap on it start a load as well as a drag.
            loadingMore = false;
            footer.show();
            footer.setState(0);
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * Refreshing is cleared before resetHeader, so the header animates all the way to 0 instead of
     * stopping at the content height.
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            resetHeader();
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footer.setState(0);
        }
    }

    /**
     * Growth is applied only while the visible height is at most 100dp; above that, no delta is
     * applied in either direction. Example: content height 150, visible 140, delta 18 gives 158,
     * which is over 150, so state 1. setSelection(0) keeps the list pinned at its top so the
     * header stays on screen.
     */
    private void updateHeaderHeight(float delta) {
        int headvisiheight = header.getVisiableHeight();

        if (headvisiheight <= ZhiboUIUtils.dpToPx(getContext(), 100))
        {
            header.setVisiableHeight((int) delta + header.getVisiableHeight());
        }
        if (pullRefreshEnabled && !refreshing) {
            if (header.getVisiableHeight() > headerContentHeight) {
                header.setState(1);
            } else {
                header.setState(0);
            }
        }
        setSelection(0);

    }

    /**
     * At 0 there is nothing to do. While refreshing, a header at or below the content height is
     * left as is, and a taller one animates down to the content height. Otherwise the header
     * animates to 0. Example: refreshing, height 300, content 150 gives startScroll(0, 300, 0,
     * -150, 400).
     */
    private void resetHeader() {
        int height = header.getVisiableHeight();
        if (height == 0)
            return;
        if (refreshing && height <= headerContentHeight) {
            return;
        }
        int finalHeight;
        if (refreshing && height > headerContentHeight) {
            finalHeight = headerContentHeight;
        } else {
            finalHeight = 0;
        }
        scrollTarget = 0;
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        // The invalidate leads to computeScroll, which steps the scroller.
        invalidate();
    }

    /**
     * A margin over 50 px arms load-more (state 1); this is the same threshold onTouchEvent checks
     * on release.
     */
    private void updateFooterHeight(float delta) {
        int height = footer.getBottomMargin() + (int) delta;
        if (pullLoadEnabled && !loadingMore) {
            if (height > 50) {
                footer.setState(1);
            } else {
                footer.setState(0);
            }
        }
        footer.setBottomMargin(height);
    }

    /**
     * Only a positive margin is animated back to 0, over 400 ms.
     */
    private void resetFooter() {
        int height = footer.getBottomMargin();
        if (height > 0) {
            scrollTarget = 1;
            scroller.startScroll(0, height, 0, -height, 400);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Gives a baseline when the first event seen for a gesture is not ACTION_DOWN.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        UtilLog.logInfo("MyPullListView", "lastY=" + lastY);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // A positive delta means the finger moved down. It is divided by 1.8 to damp the
                // stretch, so a 90 px drag changes the header by 50 px.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header path takes priority. It runs when the first row is visible and the
                // header is already open or the drag is downward. Otherwise the footer path runs
                // at the last row when the footer is open or the drag is upward.
                if (getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / 1.8f);
                    invokeOnXScroll();
                } else if (getLastVisiblePosition() == totalItemCount - 1 && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / 1.8f);
                }
                break;
            default:
                // Any action other than down or move ends the gesture (for example up or cancel).
                lastY = -1; // reset
                // invoke refresh
                if (getFirstVisiblePosition() == 0) {
                    if (pullRefreshEnabled && !refreshing && header.getVisiableHeight() > headerContentHeight) {
                        refreshing = true;
                        header.setState(2);
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                    // Runs even when no refresh started, so a short pull springs back to 0.
                    resetHeader();
                }
                // invoke load more
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (pullLoadEnabled && !loadingMore && footer.getBottomMargin() > 50) {
                        startLoadMore();
                    }
                    resetFooter();
                }
                break;
        }
        // The base ListView still gets every event, so normal scrolling and item clicks keep
        // working under the stretch logic.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, its current Y is written to the header or the footer;
        // postInvalidate asks for the next frame until the scroll ends.
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == 0) {
                header.setVisiableHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            invokeOnXScroll();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // The listener is only stored, not registered; this view stays the real listener and
        // forwards both callbacks.
        externalScrollListener = l;
    }

    /**
     * Also reached from a footer tap, not only from a drag release.
     */
    private void startLoadMore() {
        loadingMore = true;
        footer.setState(2);
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (externalScrollListener != null) {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Saved before forwarding so that onTouchEvent can spot the last row.
        this.totalItemCount = totalItemCount;
        if (externalScrollListener != null) {
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * You can listen ListView.OnScrollListener or this one. it will invoke
     * onXScroll when header/footer scroll.
     */
    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        public void onXScroll(View view);
    }

    /**
     * Only a listener that implements OnXScrollListener hears about header and footer movement; a
     * plain OnScrollListener gets just the forwarded list callbacks.
     */
    private void invokeOnXScroll() {
        if (externalScrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) externalScrollListener;
            l.onXScroll(this);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        refreshListener = l;
    }

    public XListViewFooter getmFooterView() {
        return footer;
    }

    public XListViewHeader getmHeaderView() {
        return header;
    }

}
