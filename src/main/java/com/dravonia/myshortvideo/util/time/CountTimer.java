/*
 * Stopwatch on the main thread that counts up to a limit. It starts at countTime and stops at
 * millisInFuture. Each tick adds the real time elapsed since the last tick, so late ticks do not
 * make it drift, and each tick reschedules itself until the limit. Several alias methods forward
 * to start, pause and stop.
 */
package com.dravonia.myshortvideo.util.time;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A timer on the main thread that can pause and resume: it counts from countTime up to
 * millisInFuture, ticking every countDownInterval, then finishes.
 */
public class CountTimer {
    /**
     * Ticks and callbacks always run on the main thread. The fields have no synchronization, so
     * the tick thread reads the values the callers write.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long millisInFuture;
    private long countDownInterval;
    private long countTime;
    private long lastTickAt;
    private boolean running;
    private CountTimerCallBack callBack;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.elapsedRealtime();
            // Capped at the limit. With a limit of 15000, a count of 14900 and a tick 200 ms
            // later, the count becomes 15000 rather than 15100.
            countTime = Math.min(millisInFuture, countTime + now - lastTickAt);
            lastTickAt = now;
            if (callBack != null) {
                // onTick receives the time remaining and onCountChanged the time elapsed.
                callBack.onTick(millisInFuture - countTime);
                callBack.onCountChanged(countTime);
            }
            if (countTime >= millisInFuture) {
                // Cleared before onFinish, so the callback may call start. The count is still at
                // the limit, though, so the next tick finishes again.
                running = false;
                if (callBack != null) {
                    callBack.onFinish();
                }
            } else {
                handler.postDelayed(this, countDownInterval);
            }
        }
    };

    public CountTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void setCountTimerCallBack(CountTimerCallBack callBack) {
        this.callBack = callBack;
    }

    public void setCallBack(CountTimerCallBack callBack) {
        setCountTimerCallBack(callBack);
    }

    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public void setDuration(long duration) {
        setMillisInFuture(duration);
    }

    public void setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
    }

    /** Sets how much of the time has passed, e.g. after a recorded part was deleted. */
    public void setCountTime(long countTime) {
        // If the timer is running, the next tick adds the time since the last tick to this new
        // value.
        this.countTime = countTime;
    }

    /** Goes on from the current count. */
    public void start() {
        // Without this guard, a second start would post a second tick chain and double-count the
        // time.
        if (running) {
            return;
        }
        running = true;
        // Resetting the reference time keeps paused time out of the count. After a 10 s pause, the
        // first tick adds about one interval, not 10 s.
        lastTickAt = SystemClock.elapsedRealtime();
        // The first tick comes one interval after starting, not immediately.
        handler.postDelayed(tick, countDownInterval);
    }

    public void startTimer() {
        start();
    }

    public void resume() {
        start();
    }

    public void pause() {
        // The time since the last tick is dropped. With a 100 ms interval, pausing 80 ms after a
        // tick loses those 80 ms.
        running = false;
        handler.removeCallbacks(tick);
    }

    public void pauseTimer() {
        pause();
    }

    /** Stops and sets the count back to 0. */
    public void stop() {
        pause();
        countTime = 0;
    }

    public void cancel() {
        stop();
    }

    public void resetTimer() {
        stop();
    }

    public void restart() {
        stop();
        start();
    }

    public void release() {
        stop();
        // The tick checks for null, so a tick still pending after release only stops.
        callBack = null;
    }

    public interface CountTimerCallBack {
        /**
         * Defaults let implementers override only onFinish.
         */
        default void onTick(long millisUntilFinished) {
        }

        default void onCountChanged(long countTime) {
        }

        void onFinish();
    }
}
