/*
 * A TextureView that crop-scales its content to fill the view through a transform matrix;
 * adjustAspectRatio takes the video's pixel size and sets that matrix.
 */
package com.taldatec.mobile.widget.media;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

public class VideoView extends TextureView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Scales the view so the video fills it while keeping its aspect ratio (centre crop).
    protected void adjustAspectRatio(int w, int h) {
        // A zero video dimension would mean dividing by zero, so the previous transform is kept
        // until a real size arrives.
        if (w != 0 && h != 0) {
            Size viewSize = new Size(getWidth(), getHeight());
            Size videoSize = new Size(w, h);
            float scaleX = (float) viewSize.getWidth() / (float) videoSize.getWidth();
            float scaleY = (float) viewSize.getHeight() / (float) videoSize.getHeight();
            float scale = Math.max(scaleX, scaleY);
            Matrix m = new Matrix();
            // A TextureView stretches its content to its bounds, so each axis is rescaled by scale
            // over its own factor around the centre. Example: a 1080x1920 view with 1920x1080
            // video gives scaleX 0.5625, scaleY 1.7778 and x multiplied by 3.16, which crops the
            // sides.
            m.setScale(scale / scaleX, scale / scaleY, (float) viewSize.getWidth() / 2.0F,
                    (float) viewSize.getHeight() / 2.0F);
            setTransform(m);
        }
    }
}
