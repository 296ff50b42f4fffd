/*
 * Custom view that holds an optional ImageFrameHandler, exposed through a getter, and releases it
 * when the view is detached from its window.
 */
package com.melrovio.imageframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ImageFrameCustomView extends View {

    private ImageFrameHandler imageFrameHandler;

    public ImageFrameHandler getImageFrameHandler() {
        return imageFrameHandler;
    }

    public ImageFrameCustomView(Context context) {
        super(context);
    }

    public ImageFrameCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageFrameCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The handler is released before the superclass detach runs, and the null check skips
        // views that hold no handler.
        if (null != imageFrameHandler) {
            imageFrameHandler.release();
        }
        super.onDetachedFromWindow();
    }
}
