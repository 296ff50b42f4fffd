/*
 * Remembers the caller's text as baseText and, every 500 ms while attached to a window, redisplays
 * it through run() with one, two or three trailing dots. The ticking flag lets run() call setText
 * without overwriting baseText.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text followed by one to three dots that keep cycling while the view is shown.
 */
public class WaitingTextView extends TextView implements Runnable {
    private CharSequence baseText;
    private int dots;
    private boolean ticking;

    public WaitingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text set by run() already has dots appended, so it must not become the new base.
        if (!ticking) {
            baseText = text == null ? "" : text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first keeps a repeated attach from starting a second tick chain.
        removeCallbacks(this);
        postDelayed(this, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        // Cycles 0 to 1, 1 to 2, 2 to 3 and 3 back to 1.
        dots = dots % 3 + 1;
        StringBuilder text = new StringBuilder().append(baseText == null ? "" : baseText);
        for (int i = 0; i < dots; i++) {
            text.append('.');
        }
        ticking = true;
        super.setText(text, BufferType.NORMAL);
        ticking = false;
        postDelayed(this, 500);
    }
}
