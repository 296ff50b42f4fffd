/*
 * Panel whose show and hide calls switch its visibility and then notify one optional listener.
 */
package com.dravonia.myshortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A panel at the bottom of the record and edit screens that is shown and hidden on demand and
 * tells its listener when it does.
 */
public class BottomLayout extends FrameLayout {
    /**
     * Only one listener is held; each set replaces it, and null turns notifications off.
     */
    private OnStateChangeListener stateChangeListener;

    public BottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    /**
     * The listener is notified even if the panel was already visible; hiding uses GONE, so the
     * hidden panel takes no layout space.
     */
    public void showLayout() {
        setVisibility(VISIBLE);
        if (stateChangeListener != null) {
            stateChangeListener.onShown();
        }
    }

    public void hideLayout() {
        setVisibility(GONE);
        if (stateChangeListener != null) {
            stateChangeListener.onHidden();
        }
    }

    public interface OnStateChangeListener {
        void onShown();

        void onHidden();
    }
}
