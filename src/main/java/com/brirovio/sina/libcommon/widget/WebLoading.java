/*
 * A full-size FrameLayout holding a centred ProgressBar, hidden until show(). attachTo moves it
 * from any previous parent into the given container at match-parent size. show makes it visible
 * and raises it above its siblings, and hide makes it gone.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner laid over a web page while it loads: attachTo puts it on the page's container.
 */
public class WebLoading extends FrameLayout {

    public WebLoading(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void attachTo(ViewGroup parent) {
        // A view can have only one parent, so it is removed from the old one before being added to
        // the new one.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show() {
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void hide() {
        setVisibility(GONE);
    }
}
