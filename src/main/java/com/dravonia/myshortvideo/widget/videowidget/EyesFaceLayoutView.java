/*
 * Hosts two BubbleSeekBar sliders inflated from a layout, one for the face and one for the eyes,
 * and forwards each slider's callbacks to an outside listener. Each slider gets a fixed inner
 * listener at construction. That inner listener reads the matching field at event time, so a
 * listener set or replaced later takes effect on the next event, and events that arrive while no
 * listener is set are dropped.
 */
package com.dravonia.myshortvideo.widget.videowidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.repo.BubbleSeekBar;
import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.widget.BottomLayout;

/**
 * 瘦脸大眼
 */

public class EyesFaceLayoutView extends BottomLayout {
    private BubbleSeekBar eyesSeekBar;
    private BubbleSeekBar faceSeekBar;

    /**
     * Outer listeners supplied by the host. Either may be null, in which case its slider's events
     * are ignored.
     */
    private BubbleSeekBar.OnProgressChangedListener eyesListener;
    private BubbleSeekBar.OnProgressChangedListener faceListener;

    public EyesFaceLayoutView(Context context) {
        this(context, null);
    }

    public EyesFaceLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EyesFaceLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor path ends here because the two shorter ones delegate, so the layout is
        // always inflated and wired.
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children, so the findViewById
        // calls below can find the sliders; this must run before setupSeekBars.
        View.inflate(getContext(), R.layout.view_eyes_face_layout, this);
        faceSeekBar = findViewById(R.id.sb_face);
        eyesSeekBar = findViewById(R.id.sb_eyes);
        setupSeekBars();
    }

    private void setupSeekBars() {
        // All three callbacks are relayed with the same arguments, so the outer listener sees
        // exactly what the slider reported.
        faceSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (faceListener != null) {
                    faceListener.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                if (faceListener != null) {
                    faceListener.getProgressOnActionUp(bubbleSeekBar, progress, progressFloat);
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (faceListener != null) {
                    faceListener.getProgressOnFinally(bubbleSeekBar, progress, progressFloat, fromUser);
                }
            }
        });

        eyesSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (eyesListener != null) {
                    eyesListener.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                if (eyesListener != null) {
                    eyesListener.getProgressOnActionUp(bubbleSeekBar, progress, progressFloat);
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (eyesListener != null) {
                    eyesListener.getProgressOnFinally(bubbleSeekBar, progress, progressFloat, fromUser);
                }
            }
        });
    }

    /**
     * Replaces any previous eyes listener; passing null stops forwarding for the eyes slider.
     */
    public void setOnEyesProgressChangedListener(BubbleSeekBar.OnProgressChangedListener eyesListener) {
        this.eyesListener = eyesListener;
    }

    public void setOnFaceProgressChangedListener(BubbleSeekBar.OnProgressChangedListener faceListener) {
        this.faceListener = faceListener;
    }
}
