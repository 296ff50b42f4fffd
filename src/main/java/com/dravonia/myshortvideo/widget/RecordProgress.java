/*
 * Draws recorded time as a filled bar scaled to max, with a white tick at each stored pause point.
 * The recorder must update progress through setProgress before calling addPausePoint.
 * deleteLastPart steps progress back to the previous tick.
 */
package com.dravonia.myshortvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The recording bar: the recorded time of max, with a mark where each clip ended. Recording may
 * complete once 3 seconds are recorded.
 */
public class RecordProgress extends View {
    private static final long MIN_COMPLETE = 3000L;
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Progress values at which clips ended, in the order added; getPauseList and setPauseList hand
     * over this same list object.
     */
    private ArrayList<Long> pauseList = new ArrayList<>();
    /**
     * In the same unit as progress, 15 s by default.
     */
    private long max = 15000L;
    private long progress;

    public RecordProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(Color.parseColor("#FFFACE15"));
        markPaint.setColor(Color.WHITE);
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    /** Marks the end of the clip just recorded. */
    public void addPausePoint() {
        // Stores the current progress, so setProgress must run first.
        pauseList.add(progress);
        invalidate();
    }

    public ArrayList<Long> getPauseList() {
        return pauseList;
    }

    public void setPauseList(ArrayList<Long> pauseList) {
        this.pauseList = pauseList == null ? new ArrayList<Long>() : pauseList;
        invalidate();
    }

    /**
     * Removes the last clip; returns the progress left, the end of the clip before it.
     */
    public long deleteLastPart() {
        if (!pauseList.isEmpty()) {
            pauseList.remove(pauseList.size() - 1);
        }
        // With ticks [4000, 9000], the 9000 tick is removed and progress becomes 4000; with no
        // ticks left, progress becomes 0.
        progress = pauseList.isEmpty() ? 0 : pauseList.get(pauseList.size() - 1);
        invalidate();
        return progress;
    }

    public boolean canComplete() {
        // 3000 ms is the minimum recorded time.
        return progress >= MIN_COMPLETE;
    }

    public void reset() {
        pauseList.clear();
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing when max is not positive, so the fractions below never divide by zero.
        if (max <= 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The fraction is capped at 1, so overshoot still fills only the full width.
        canvas.drawRect(0, 0, width * Math.min(1f, progress / (float) max), height, progressPaint);
        for (Long point : pauseList) {
            float x = width * Math.min(1f, point / (float) max);
            // Each tick is 2 px wide and ends at its x.
            canvas.drawRect(x - 2, 0, x, height, markPaint);
        }
    }
}
