/*
 * Subclasses put their handler in onNoFastClick; onClick forwards a click only when at least
 * interval milliseconds (500 by default) have passed since the last forwarded one.
 */
package com.brirovio.sina.dr.lib.widget.listener;

import android.view.View;

/**
 * Click listener that ignores clicks arriving within the interval of the last accepted one.
 */
public abstract class NoFastClickListener implements View.OnClickListener {
    private final long interval;
    private long lastClickTime;

    public NoFastClickListener() {
        this(500L);
    }

    public NoFastClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Measured from the last accepted click: with 500, clicks at 0, 300 and 600 ms forward the
        // first and last. lastClickTime starts at 0, so the first click always passes.
        if (now - lastClickTime >= interval) {
            lastClickTime = now;
            onNoFastClick(v);
        }
    }

    public abstract void onNoFastClick(View v);
}
