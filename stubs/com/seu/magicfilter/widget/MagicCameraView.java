// Stand-in for MagicCamera's camera preview view (com.seu.magicfilter; the real one renders with GL): its preview callback.
package com.seu.magicfilter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MagicCameraView extends FrameLayout {

    public interface PreviewCallback {
        void onError(String message);

        void onPreviewFrame(byte[] data, int width, int height);
    }

    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
