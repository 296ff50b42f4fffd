/*
 * Holds a title bar container. init() applies FitStatusBar's status bar padding to it, and
 * release() drops the view reference.
 */
package com.dravonia.vediochat.homepage.ui.logic;

import android.view.View;

import com.brirovio.sina.libcommon.utils.FitStatusBar;

/**
 * The title bar of a video chat page, kept clear of the status bar.
 */
public class TitleWrap {
    private View container;

    public TitleWrap(View container) {
        this.container = container;
    }

    public void init() {
        // After release(), or when built with null, init() does nothing.
        if (container != null) {
            FitStatusBar.applyStatusBarPadding(container, container.getContext());
        }
    }

    public void release() {
        container = null;
    }
}
