/*
 * Maps clip times to x positions and back through one linear scale across the track. A touch picks
 * the nearer handle, moves drag it within the duration limits and redraw, and each step is
 * reported to the listener. Handles and frame are drawn from the two current values, which
 * setBuilder seeds.
 */
package com.dravonia.myshortvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two handles over the frame strip that choose the start and end of a clip. The strip between the
 * 17 dp handles stands for totalDuration; the chosen range stays between minDuration and
 * maxDuration. Handle 0 is the left one, 1 the right one.
 */
public class DoubleSliderView extends View {
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle width in pixels.
     */
    private final float handleWidth;
    /**
     * The default builder has totalDuration 0, so both handles sit at the left edge until
     * setBuilder is called.
     */
    private Builder builder = new Builder();
    private long leftValue;
    private long rightValue;
    /**
     * -1 when no drag is active, otherwise the handle being dragged.
     */
    private int touching = -1;
    private OnSliderChangerListener listener;

    public DoubleSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleWidth = 17 * getResources().getDisplayMetrics().density;
        handlePaint.setColor(Color.parseColor("#FFFACE15"));
        framePaint.setColor(Color.parseColor("#FFFACE15"));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
    }

    /**
     * Resets both handles to the builder's start and end without clamping them.
     */
    public void setBuilder(Builder builder) {
        this.builder = builder;
        leftValue = builder.startValue;
        rightValue = builder.endValue;
        invalidate();
    }

    public long getLeftCurrent() {
        return leftValue;
    }

    public long getRightCurrent() {
        return rightValue;
    }

    public void setOnSliderChangerListener(OnSliderChangerListener listener) {
        this.listener = listener;
    }

    private float trackWidth() {
        // Kept at least 1 so xToValue never divides by zero before layout.
        return Math.max(1f, getWidth() - 2 * handleWidth);
    }

    private float valueToX(long value) {
        // Width 1000 px at density 2 gives a 34 px handle and a 932 px track; with total 10000,
        // value 5000 maps to 34 + 466 = 500.
        return handleWidth + trackWidth() * value / Math.max(1L, builder.totalDuration);
    }

    private long xToValue(float x) {
        // Not clamped here; onTouchEvent clamps the result to 0..totalDuration.
        return (long) ((x - handleWidth) / trackWidth() * builder.totalDuration);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the left handle, for example when both handles share one x.
                touching = Math.abs(x - valueToX(leftValue)) <= Math.abs(x - valueToX(rightValue)) ? 0 : 1;
                if (listener != null) {
                    listener.onSliderTouch(touching);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touching < 0) {
                    return true;
                }
                long value = Math.max(0, Math.min(builder.totalDuration, xToValue(x)));
                if (touching == 0) {
                    // Left handle: at most rightValue - minDuration and at least rightValue -
                    // maxDuration. With right 8000, min 3000, max 6000 and the finger at 6000, the
                    // handle stops at 5000.
                    leftValue = Math.max(rightValue - builder.maxDuration, Math.min(value, rightValue - builder.minDuration));
                } else {
                    // Right handle: its distance from the left is clamped to [minDuration,
                    // maxDuration]. With left 2000, min 3000, max 6000 and the finger at 10000,
                    // the handle lands at 8000.
                    rightValue = leftValue + Math.min(builder.maxDuration, Math.max(value - leftValue, builder.minDuration));
                }
                invalidate();
                if (listener != null) {
                    // The last argument is the value of the handle that moved.
                    listener.onSliderMoving(leftValue, rightValue, touching == 0 ? leftValue : rightValue);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touching >= 0 && listener != null) {
                    // Reports the final range first, then the release; nothing is reported if no
                    // drag began with a down event.
                    listener.onSliderChanged(leftValue, rightValue, touching == 0 ? leftValue : rightValue);
                    listener.onSliderRelease(touching);
                }
                touching = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = valueToX(leftValue);
        float right = valueToX(rightValue);
        int height = getHeight();
        // The handles sit outside the chosen range: the left one ends at the left value, the right
        // one starts at the right value, and the stroked frame spans between them.
        canvas.drawRect(left - handleWidth, 0, left, height, handlePaint);
        canvas.drawRect(right, 0, right + handleWidth, height, handlePaint);
        canvas.drawRect(left, 2, right, height - 2, framePaint);
    }

    public interface OnSliderChangerListener {
        void onSliderTouch(int touch);

        void onSliderMoving(long start, long end, long offset);

        void onSliderRelease(int release);

        void onSliderChanged(long start, long end, long offset);
    }

    /**
     * Plain holder read directly by the view; all values share the unit of totalDuration, and
     * maxDuration is unbounded by default.
     */
    public static class Builder {
        long minDuration;
        long maxDuration = Long.MAX_VALUE;
        long startValue;
        long endValue;
        long totalDuration;

        public Builder setMinDuration(long minDuration) {
            this.minDuration = minDuration;
            return this;
        }

        public Builder setMaxDuration(long maxDuration) {
            this.maxDuration = maxDuration;
            return this;
        }

        public Builder setStartValue(long startValue) {
            this.startValue = startValue;
            return this;
        }

        public Builder setEndValue(long endValue) {
            this.endValue = endValue;
            return this;
        }

        public Builder setTotalDuration(long totalDuration) {
            this.totalDuration = totalDuration;
            return this;
        }
    }
}
