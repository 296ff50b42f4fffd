/*
 * Shows a horizontal RecyclerView strip of frame thumbnails under a DoubleSliderView and turns
 * list scrolling and slider drags into start and end times for a listener. The first non-zero size
 * sets a square frame width, attaches the layout manager and adapter, and only then registers the
 * scroll and slider listeners. setBuilder supplies the duration that the visible window maps to,
 * and setData supplies the full clip duration and frames. scrollOffset, startTime and endTime are
 * shared by the scroll and slider callbacks.
 */
package com.dravonia.myshortvideo.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.adapter.VideoFrameAdapter;

import java.util.List;

public class FramePreViewView extends FrameLayout {
    private final String tag = FramePreViewView.class.getSimpleName();
    private DoubleSliderView sliderView;
    private RecyclerView recyclerView;
    private long duration;
    private long totalDuration;
    private VideoFrameAdapter adapter;
    private boolean initialized;
    private float frameWidth;
    /**
     * Holds 3 until setData replaces it; it is multiplied by 1000 before being compared with
     * totalDuration.
     */
    private float frameInterval = 3;
    private OnPreViewChangerListener listener;
    /**
     * Set at each drag start and used as the divisor when scroll distance is turned into a time
     * ratio.
     */
    private int totalWidth;

    public FramePreViewView(Context context) {
        this(context, null);
    }

    public FramePreViewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FramePreViewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_frame_preview_layout, this);
        recyclerView = findViewById(R.id.rv_frame);
        sliderView = findViewById(R.id.slider_video);
        initAdapter();
    }

    private void setupListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Recomputed when dragging begins, so the ratio in onScrolled uses the current
                    // item count and width.
                    totalWidth = getTotalWidth();
                    if (listener != null) {
                        listener.onScrollStart();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (listener != null) {
                        listener.onScrollStop();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 计算参与编辑的时间
                float percents = (float) getScrollXDistance() / totalWidth;
                // Example: 340px scrolled of a 1833px total with duration 15000 gives 0.1855 *
                // 15000, about 2782 as the offset.
                scrollOffset = (long) (percents * duration);
                // Slider positions are relative to the visible window, so adding scrollOffset
                // makes them positions in the whole clip.
                startTime = scrollOffset + sliderView.getLeftCurrent();
                endTime = scrollOffset + sliderView.getRightCurrent();
                if (listener != null) {
                    listener.onScrollPosition(startTime, endTime, duration);
                }
            }
        });
        sliderView.setOnSliderChangerListener(new DoubleSliderView.OnSliderChangerListener() {
            @Override
            public void onSliderTouch(int touch) {
                if (listener != null) {
                    listener.onSliderTouch(touch);
                }
            }

            @Override
            public void onSliderMoving(long start, long end, long offset) {
                if (listener != null) {
                    // Moving and changed slider events both reach the listener as onSliderChanged,
                    // and the shared times are updated only when a listener is set.
                    startTime = start + scrollOffset;
                    endTime = end + scrollOffset;
                    listener.onSliderChanged(startTime, endTime, offset);
                }
            }

            @Override
            public void onSliderRelease(int release) {
                if (listener != null) {
                    listener.onSliderRelease(release);
                }
            }

            @Override
            public void onSliderChanged(long start, long end, long offset) {
                if (listener != null) {
                    startTime = start + scrollOffset;
                    endTime = end + scrollOffset;
                    listener.onSliderChanged(startTime, endTime, offset);
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new VideoFrameAdapter(getContext());
    }

    /**
     * 滑动的距离
     */
    private int getScrollXDistance() {
        // The cast holds because listeners are registered only after onSizeChanged installs a
        // LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleItem = layoutManager.findViewByPosition(position);
        int itemWidth = firstVisibleItem.getWidth();
        // Assumes every item has the same width. Example: first visible position 3, width 100,
        // left -40 gives 300 + 40 = 340.
        return (position) * itemWidth - firstVisibleItem.getLeft();
    }

    /**
     * 获取RecyclerView中水平滚动的总大小
     * 由于每个child的宽度是相等的，按 (item数 - 1) * child宽度 加上按时长换算出的宽度计算
     */
    private int getTotalWidth() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int itemWidth = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition()).getWidth();
        int itemCount = layoutManager.getItemCount() - 1;
        // Example: 10 items, width 100, totalDuration 28000, frameInterval 3 gives 9 * 100 +
        // 2800000 / 3000.0 = 900 + 933.3, truncated to 1833.
        return (int) (itemCount * itemWidth + itemWidth * totalDuration / (frameInterval * 1000));
    }

    private void setSliderWidth(int size) {
        if (size > 0) {
            ViewGroup.LayoutParams params = sliderView.getLayoutParams();
            // Same sum as getTotalWidth but using frameWidth. Example: size 10, frameWidth 100,
            // totalDuration 28000, interval 3 gives 1833.
            params.width = (int) ((size - 1) * frameWidth + frameWidth * (totalDuration / (frameInterval * 1000)));
            // Adds 17dp on each side of the strip, for example 2 * 34 = 68px at density 2.
            params.width += 2 * dpToPx(17f);
            sliderView.setLayoutParams(params);
        } else {
            // With no frames the slider is hidden rather than sized to zero.
            sliderView.setVisibility(GONE);
        }
    }

    public int dpToPx(float dp) {
        // The 0.5 rounds to nearest. Example: 17dp at density 2.625 is 44.625, plus 0.5 gives
        // 45.125, which becomes 45.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void selectFrame(int index) {
        adapter.selectFrame(index);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The initialized flag stops later size changes from replacing the layout manager or
        // adding duplicate listeners.
        if (w > 0 && h > 0 && !initialized) {
            initialized = true;
            // Frame width equals the content height, so thumbnails are square.
            frameWidth = h - getPaddingBottom() - getPaddingTop();
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter.setItemWidth(frameWidth);
            recyclerView.setAdapter(adapter);
            setupListeners();
        }
    }

    public void setBuilder(DoubleSliderView.Builder builder, long duration) {
        // This duration maps full scroll travel to time in onScrolled; until it is set,
        // scrollOffset stays 0.
        this.duration = duration;
        sliderView.setBuilder(builder);
    }

    public void setData(List<String> frameList, long duration, float frameInterval, boolean initSlider) {
        this.totalDuration = duration;
        this.frameInterval = frameInterval;
        adapter.setData(frameList, duration, frameInterval);
        // When initSlider is false, the slider keeps its previous width even though the frame
        // count may change.
        if (initSlider) {
            setSliderWidth(frameList.size());
        }
    }

    // 滑动偏移量
    private long scrollOffset;
    // 参与编辑的时间
    private long startTime;
    /**
     * Times in the whole clip, written by both the scroll and slider callbacks and passed on to
     * the listener.
     */
    private long endTime;

    public void setOnPreViewChangerListener(OnPreViewChangerListener onPreViewChangerListener) {
        this.listener = onPreViewChangerListener;
    }

    /**
     * Adds list scroll events to the slider callbacks, so one listener receives both kinds of
     * change.
     */
    public interface OnPreViewChangerListener extends DoubleSliderView.OnSliderChangerListener{
        void onScrollStart();
        void onScrollStop();
        void onScrollPosition(long start, long end, long duration);
    }
}
