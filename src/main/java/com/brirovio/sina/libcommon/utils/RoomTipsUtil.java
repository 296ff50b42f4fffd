/*
 * A main-thread Handler drives one Runnable that posts itself again. start() resets the counter
 * and schedules the first run, and stop() removes it.
 */
package com.brirovio.sina.libcommon.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Reminders while the user stays in a room: every few minutes the listener hears the next tip
 * number (1, 2, ...), until stop().
 */
public class RoomTipsUtil {

    private static final long INTERVAL = 3 * 60 * 1000L;

    public interface RoomTipsListener {
        void onTipTriggered(int tipId);
    }

    private final RoomTipsListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int tipId;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread. The counter rises by one on each run, so tip 1 comes three
            // minutes after start() and tip 2 three minutes after that.
            listener.onTipTriggered(++tipId);
            handler.postDelayed(this, INTERVAL);
        }
    };

    public RoomTipsUtil(RoomTipsListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removing any pending run first keeps repeated start() calls from running two chains at
        // once.
        stop();
        tipId = 0;
        handler.postDelayed(tick, INTERVAL);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
