/*
 * Draws an audio track as a row of rounded grey bars. Once reset starts playback, it colours bars
 * from the left in the progress colour as a timer ticks. The view is sized so the parent's width
 * stands for five seconds of the total time, and its left offset inside the scrolling parent is
 * converted to a playback time. onSizeChanged fixes the bar count and the timer step, reset starts
 * the timer from the current offset, and each tick adds one coloured bar and notifies the play
 * listener.
 */
package com.dravonia.myshortvideo.widget.videowidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dravonia.myshortvideo.util.time.CountTimer;

public class AudioTrackView extends View {

    private String tag = AudioTrackView.class.getSimpleName();

    // 背景 条 画笔
    private Paint backgroundPaint;
    // 进度条 画笔
    private Paint progressPaint;

    private float viewWidth;
    private float viewHeight;

    private RectF barRect = new RectF();
    /**
     * Relative bar heights, given as fractions of the view height and repeated in turn across the
     * bars.
     */
    private float[] barHeights = new float[]{0.8f, 0.6f, 0.4f, 0.3f, 0.5f, 0.7f, 1.0f, 0.35f};
    private int barCount;
    private int progressBarCount;
    private float backgroundStartX = 12;
    private float backgroundOffset;
    private float progressStartX = 12;
    private float progressOffset;
    // 音轨总时长
    private long totalTime = 10 * 1000;
    private long duration = 15 * 1000;
    private int progressState = -1; // 小于0时不绘制进度条，0:开始播放

    private CountTimer timer;

    // 音轨播放回调
    private OnAudioTrackPlayListener playListener;

    private boolean started;

    public AudioTrackView(Context context) {
        this(context, null);
    }

    public AudioTrackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private double barHeight(int index) {
        return viewHeight * barHeights[index % barHeights.length];
    }

    private void resizeToDuration(float duration) {
        stopTimer();

        // The view must sit inside a ViewGroup parent. Width scales at five seconds per parent
        // width: a total of 10000 ms gives span 2 and a width twice the parent's, while anything
        // up to 5000 ms keeps the parent's width.
        ViewGroup parent = (ViewGroup) getParent();
        float parentWidth = parent.getMeasuredWidth();

        float span = duration / (5 * 1000f);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int targetWidth = span > 1 ? (int) (parentWidth * span) : (int) parentWidth;
        layoutParams.width = targetWidth;

        // The new width triggers another onSizeChanged, which recomputes the bar count and the
        // timer step for the wider view.
        setLayoutParams(layoutParams);
        Log.i(tag, "onSizeChanged: " + layoutParams.width);


    }

    // region draw

    private void drawBars(float startX, float startToNowOffset, int count, Canvas canvas, Paint paint) {
        // Each bar is 12 px wide and centred vertically. The first bar starts at startX, and each
        // bar i after it starts at (i + 1) × 19.2 px, giving 12, 38.4, 57.6 and so on.
        float offsetLeft = startX;

        for (int i = 0; i < count; i++) {
            float barHeight = (float) barHeight(i);
            barRect.top = (viewHeight - barHeight) / 2;
            barRect.bottom = viewHeight - barRect.top;

            barRect.left = offsetLeft;
            barRect.right = offsetLeft + 12;

            canvas.drawRoundRect(barRect, 5, 5, paint);

            offsetLeft = (i + 2) * (12 + 7.2f);
        }
    }
    // endregion

    private void initView() {
        // 背景
        backgroundPaint = new Paint();

        backgroundPaint.setColor(Color.GRAY);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(12);

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#FDB948"));
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(12);

        timer = new CountTimer(duration, 30);
        bindTimerCallback();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseTimer();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w > 0 && h > 0) {
            viewWidth = w;
            viewHeight = h;

            // Resizing happens once, on the first non-empty size; later width changes go through
            // setTotalTime.
            if (!started) {
                started = true;
                resizeToDuration(totalTime);
            }

            // 19.2 px is one bar plus its 7.2 px gap, so a 2160 px view holds 112 bars.
            barCount = (int) (viewWidth / 19.2f);


            stopTimer();

            ViewGroup parent = (ViewGroup) getParent();

            // The timer ticks once per bar pitch of parent width, so the coloured bars cross one
            // parent width in duration ms. With 15000 ms and a 1080 px parent, the step is 266 ms
            // and about 56 bars fill that width.
            float ratio = 19.2f / (float) parent.getMeasuredWidth();
            // 计算进度条移动时间
            timer.setMillisInFuture(duration);
            timer.setCountDownInterval((long) (duration * ratio));
        }
    }

    private void bindTimerCallback() {
        timer.setCountTimerCallBack(new CountTimer.CountTimerCallBack() {
            @Override
            public void onTick(long duration) {
                // 进度条要的滑动距离
                progressBarCount++;
                // Each tick only adds one bar and redraws; the listener receives the timer's value
                // unchanged.
                invalidate();

                if (playListener != null)
                    playListener.onProgress(duration);
            }

            @Override
            public void onFinish() {
                if (playListener != null)
                    playListener.onFinish2();
            }
        });
    }

    private void resetTimer() {
        stopTimer();
        timer.start();
    }

    public void stopTimer() {
        if (timer != null)
            timer.stop();
    }

    public void pauseTimer() {
        if (timer != null)
            timer.pause();
    }

    public void resumeTimer() {
        if (timer != null)
            timer.resume();
    }

    public void releaseTimer() {
        if (timer != null)
            timer.release();
    }

    public void reset() {
        // 音轨
        backgroundStartX = 12; // 原始位置
        backgroundOffset = 0f; // 相对原始位置的偏移
        // 进度条
        progressStartX = 12;// 原始位置
        progressOffset = 0f; // 相对原始位置的偏移

        // Bars already scrolled past the left edge start out coloured, so progress continues from
        // the visible left edge. A left of -384 px gives 20 bars.
        progressBarCount = (int) (Math.abs(getLeft()) / 19.2f);
        progressState = 0; // 从头开始播放

        resetTimer();
        // 重置
        if (playListener != null)
            playListener.onReset();
    }

    public long getScrollCurrentTime() {
        // Multiplies the share of the view scrolled past by the total time. A left of -540 px in a
        // 2160 px view is 0.25, or 2500 ms of a 10000 ms track.
        float currentRatio = Math.abs(getLeft()) / viewWidth;
        return (long) (totalTime * currentRatio);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画出音轨
        drawBars(backgroundStartX, backgroundOffset, barCount, canvas, backgroundPaint);
        //进度条
        if (progressState >= 0) {
            drawBars(progressStartX, progressOffset, progressBarCount, canvas, progressPaint);
        }
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setDration(long duration) {
        // The value is only stored here; the timer picks it up at the next onSizeChanged.
        this.duration = duration;
    }

    public void setOnAudioTrackPlayListener(OnAudioTrackPlayListener listener) {
        this.playListener = listener;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        // Before the first sized layout, onSizeChanged applies the new total itself.
        if (viewWidth > 0 && viewHeight > 0 && started) resizeToDuration(totalTime);
    }


    public interface OnAudioTrackPlayListener {
        // 重置回调
        void onReset();

        // 播放进度回调
        void onProgress(long duration);

        // 播放完成回调
        void onFinish2();
    }
}
