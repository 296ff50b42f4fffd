/*
 * Draws the recording progress strip for a segmented recorder and drives it with a Handler timer.
 * startRecording begins a tick loop that adds wall-clock elapsed time to progress every spaceStep
 * milliseconds and pushes it through setProgress. setProgress clamps to maxProgress, redraws,
 * reports to a ProgressChangeListener and mirrors the value onto the linked RecordedButtonRed.
 * Stopping through setTimeStamp arms a flag, so the next onDraw records a white marker at the
 * current position; these markers build the segment boundaries kept in progressRects and
 * dotProgresses. A delete state highlights the last segment in an accent color.
 */
package com.dravonia.myshortvideo.widget.videowidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FullRecordProgressView extends View {
    private static final int trackColor = Color.parseColor("#40ffffff");
    private static final int progressColor = Color.parseColor("#D83CFB");
    private static final int dotColor = Color.parseColor("#ffffffff");// 进度分割点颜色
    private static final int accentColor = Color.parseColor("#C98416");

    /**
     * Default cap is 5000 ms. dotValue is static and shared by every instance; it is the time at
     * which a fixed progress-colored tick is drawn.
     */
    private static int defaultMaxProgress = 5 * 1000 * 1;// 最大时长 毫秒
    private static int dotValue = 3 * 1000 * 1;
    private Paint paint;
    private long lastTickTime;
    private int viewWidth;
    /**
     * Delay in milliseconds between timer ticks. It sets the redraw rate, not how fast progress
     * grows, because each tick adds real elapsed time.
     */
    private int spaceStep = 15;

    private int maxProgress;
    private float progress = 0;

    /**
     * These two lists run in parallel: each marker rectangle is stored with the progress value it
     * was taken at. The setters can swap in other lists, for example to restore segments.
     */
    private List<Rect> progressRects = new ArrayList<>();
    private List<Float> dotProgresses = new ArrayList<>();//分割点数据集合

    private boolean reachedMax;
    private boolean canAddDot;

    private RecordedButtonRed recordedButton;

    /**
     * State codes are 1 for normal and 2 for delete, which highlights the last segment. onDraw
     * also treats 3 as a one-shot request that reverts to normal and arms a new marker.
     */
    private final int normalState = 1;
    private final int deleteState = 2;
    private int state = normalState;
    private boolean enabled = true;
    private ProgressChangeListener progressListener = null;
    /**
     * Every message runs one tick; only what 0 is ever posted or removed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tick();
        }
    };
    private boolean isStopped = true;

    private void tick() {
        // If the last tick was at t and now is t+16, progress grows by 16 ms whatever spaceStep
        // is.
        long time = System.currentTimeMillis();
        progress += time - lastTickTime;
        lastTickTime = time;
        // The loop ends once stopped or at maxProgress; when stopped, progress has still grown,
        // and nothing clamps it here.
        if (!isStopped) {
            setProgress(progress, true);
            // Rescheduling stops once setProgress has clamped progress to the cap.
            if (!reachedMax) {
                handler.sendEmptyMessageDelayed(0, spaceStep);
            }
        }
    }

    public FullRecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxProgress = defaultMaxProgress;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setAntiAlias(true);
    }


    private long getCurrentTime() {
        return maxProgress / 2;
    }

    public static int getDotValue() {
        return FullRecordProgressView.dotValue;
    }

    public static void setDotValue(int dotValue) {
        FullRecordProgressView.dotValue = dotValue;
    }


    public void startRecording() {
        isStopped = false;
        // Pending ticks are dropped first, so calling start twice cannot run two loops.
        // lastTickTime is reset so the time spent stopped is not added.
        handler.removeMessages(0);
        lastTickTime = System.currentTimeMillis();
        handler.sendEmptyMessage(0);
    }

    public List<Float> getFloatss() {
        return dotProgresses;
    }

    public float getProgress() {
        return progress;
    }

    public List<Rect> getProgressRects() {
        return progressRects;
    }

    public RecordedButtonRed getRecordedButtonRed() {
        return recordedButton;
    }

    public int getmSpaceStep() {
        return spaceStep;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(trackColor);
        viewWidth = getWidth();
        int mViewHeight = 56;
        int paddingBottom = 10;
        // onMeasure adds 66 px to the height, so subtracting 56 and 10 here leaves the track
        // exactly the height the parent offered.
        float trackHeight = getHeight() - mViewHeight - paddingBottom;
        canvas.drawRect(0f, 0f, viewWidth, trackHeight, paint);

        paint.setColor(progressColor);
        // This is integer arithmetic: with width 1080, dotValue 3000 and max 5000, the 4-px tick
        // starts at 1080*3000/5000 = 648.
        canvas.drawRect(viewWidth * dotValue / maxProgress, 0f, viewWidth * dotValue / maxProgress + 4, trackHeight, paint);


        // Uses float division because progress is a float; at 2500 of 5000 on a 1080-px view this
        // gives 540.
        float progressRight = progress / maxProgress * viewWidth;
        canvas.drawRect(0f, 0f, progressRight, trackHeight, paint);

        // A marker is added at most once per arming because the flag clears here. None is added at
        // the cap or outside normal state, and in that case the flag stays set for a later draw.
        if (canAddDot && state == normalState && !reachedMax) {
            canAddDot = false;
            Rect rect = new Rect();
            // The 4-px marker ends exactly at the progress edge, and the progress value is stored
            // alongside it.
            rect.left = (int) (progressRight - 4);
            rect.top = 0;
            rect.right = (int) progressRight;
            rect.bottom = (int) trackHeight;
            progressRects.add(rect);
            dotProgresses.add(progress);
        }
        for (Rect rct : progressRects) {
            paint.setColor(dotColor);
            canvas.drawRect(rct, paint);
        }
        paint.setStrokeWidth(0);
        if (state == deleteState) {
            paint.setColor(accentColor);
            int left = 0;
            // With no markers the highlight starts at 0, so all progress counts as one segment.
            if (progressRects != null && progressRects.size() > 0) {
                left = progressRects.get(progressRects.size() - 1).right;
            }
            canvas.drawRect(left, 0f, progressRight, trackHeight, paint);
        } else if (state == 3) {
            state = normalState;
            // A return to normal at zero progress arms no marker, so no divider is drawn at the
            // very start.
            if (progress != 0) {
                canAddDot = true;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mViewHeight = 56;
        int paddingBottom = 10;
        int hs = MeasureSpec.getSize(heightMeasureSpec);
        hs += mViewHeight + paddingBottom;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(hs, MeasureSpec.EXACTLY));
    }

    public void setCanAddDotRect(boolean canAddDot) {
        this.canAddDot = canAddDot;
    }


    public void setFloatss(List<Float> floatss) {
        this.dotProgresses = floatss;
    }

    public void setMax(int max) {
        this.maxProgress = max;
    }

    public void setNormal() {
        state = normalState;
        invalidate();
    }

    public void setOnProgressChangedListener(ProgressChangeListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setProgress(float progress, boolean report) {
        // Written as a negated comparison so that NaN is rejected along with negative values.
        if (!(progress >= 0)) {
            return;
        }
        if (progress >= maxProgress) {
            progress = maxProgress;
            reachedMax = true;
        } else {
            reachedMax = false;
        }
        this.progress = progress;
        // Any progress update leaves delete state, so the highlight disappears once progress moves
        // again.
        state = normalState;
        if (report) {
            invalidate();
        }
        // Zero is never reported to the listener, and the direction and event arguments are always
        // 0.
        if (this.progress != 0 && progressListener != null) {
            this.progressListener.onProgress(0, 0, (long) this.progress);
        }
        // recordedButton is used without a null check, so setRecordedButtonRed must be called
        // before the first progress update.
        recordedButton.setProgress(this.progress);
    }

    public void setProgressRects(List<Rect> rects) {
        this.progressRects = rects;
    }

    /**
     * true starts the timer; false stops it and arms a marker at the current position.
     */
    public void setRecodingStatus(boolean state) {
        if (state) {
            startRecording();
        } else {
            setTimeStamp(true);
        }
    }

    public void setRecordedButtonRed(RecordedButtonRed redButton) {
        recordedButton = redButton;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Stops the tick loop and recomputes reachedMax from progress as it now stands. addTimePoint
     * decides whether the next onDraw adds a marker.
     */
    public void setTimeStamp(boolean addTimePoint) {
        handler.removeMessages(0);
        isStopped = true;
        reachedMax = progress >= maxProgress;
        canAddDot = addTimePoint;
    }

    /**
     * Only raises the stop flag: a tick already posted still runs once, adds its elapsed time and
     * then ends the loop.
     */
    public void setmIsStopped() {
        this.isStopped = true;
    }

    public void setmSpaceStep(int mSpaceStep) {
        this.spaceStep = mSpaceStep;
    }

    public interface ProgressChangeListener {
        void onProgress(int direction, int event, long value);
    }
}
