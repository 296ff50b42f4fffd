/*
 * Animates one numbered property of a BaseView between two values over a duration. start posts
 * this object to a Handler on the creating thread, and run registers it with the target through
 * addAnimation; each update computes the elapsed fraction, interpolates it, reports the value to
 * the listener and writes it with PropertyEx.setProperty. update calls onAnimationEnd once after
 * the first frame, while notifyAnimationEnd calls onAnimationStart.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.animation.FloatEvaluator;
import android.animation.TimeInterpolator;
import android.os.Handler;
import android.view.animation.LinearInterpolator;

public class PropertyAnimationEx implements Runnable {
    private final FloatEvaluator evaluator = new FloatEvaluator();
    /**
     * new Handler() binds to the constructing thread's Looper, so create must be called on a
     * thread that has one.
     */
    private final Handler handler = new Handler();
    int property;
    long startMillis;
    long nextFrameTime;
    private long duration;
    private BaseView target;
    private IAnimationExListener listener;
    private float from;
    private boolean cancelled;
    private boolean running;
    private float to;
    private long startOffset;
    private TimeInterpolator interpolator;

    private PropertyAnimationEx() {
    }

    /**
     * Falls back to linear; FloatEvaluator then returns from + i * (to - from).
     */
    private float interpolate(float fraction) {
        if (interpolator == null) {
            interpolator = new LinearInterpolator();
        }
        float i = interpolator.getInterpolation(fraction);
        return evaluator.evaluate(i, from, to);
    }

    public static PropertyAnimationEx create(BaseView view, int property, float from, float to, long duration) {
        PropertyAnimationEx a = new PropertyAnimationEx();
        a.target = view;
        a.duration = duration;
        a.from = from;
        a.to = to;
        a.property = property;
        return a;
    }

    void notifyAnimationEnd() {
        if (cancelled) {
            return;
        }
        if (listener != null) {
            listener.onAnimationStart(this);
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setListener(IAnimationExListener listener) {
        this.listener = listener;
    }

    void update() {
        if (!running) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Frames before nextFrameTime, the requested start delay, are skipped.
        if (currentTime < nextFrameTime) {
            return;
        }

        boolean first = false;
        // startMillis of 0 marks the first frame; start always zeroes startOffset, so timing
        // begins at this frame.
        if (startMillis == 0) {
            startMillis = System.currentTimeMillis() + startOffset;
            first = true;
        }

        float fraction;

        // Past the duration the animation stops and snaps to fraction 1, so the last value is
        // exactly to. Example: 250 ms into 500 ms gives 0.5, and 0 to -100 linear gives -50.
        if (currentTime - startMillis > duration) {
            stopRunning();
            fraction = 1f;
        } else {
            fraction = (1f * (currentTime - startMillis)) / getDuration();
        }
        float value = interpolate(fraction);
        if (listener != null) {
            listener.onUpdate(value);
        }
        target.getProperties().setProperty(property, value);

        if (first && listener != null) {
            listener.onAnimationEnd(this);
        }
    }

    public void start(long startOffset) {
        this.startOffset = 0;
        this.startMillis = 0;
        nextFrameTime = System.currentTimeMillis() + startOffset;
        running = true;
        cancelled = false;
        handler.postDelayed(this, startOffset);
    }

    public BaseView getTarget() {
        return target;
    }

    public void cancel() {
        running = false;
        cancelled = true;
    }

    public long getDuration() {
        return duration;
    }

    public IAnimationExListener getListener() {
        return listener;
    }

    public boolean isRunning() {
        return running;
    }

    public void detach() {
        // The pending post is removed first so run cannot re-add this animation after
        // removeAnimation.
        handler.removeCallbacks(this);
        stopRunning();
        target.removeAnimation(this);
        listener = null;
    }

    public void start() {
        this.start(0);
    }

    public void stopRunning() {
        if (!running) {
            return;
        }
        running = false;
    }

    @Override
    public void run() {
        target.addAnimation(this);
    }
}
