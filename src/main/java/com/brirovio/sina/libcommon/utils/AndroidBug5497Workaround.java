/*
 * Listens to every global layout of the activity's content view and compares the bottom of the
 * visible window frame with the last value seen. When it changes, the content's height is set to
 * that bottom while the keyboard seems up, or back to MATCH_PARENT, and a new layout is requested.
 * The instance stays reachable through the listener it registers, so assistActivity keeps no
 * reference.
 */
package com.brirovio.sina.libcommon.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * For full-screen activities whose window does not resize for the soft keyboard: shrinks the
 * content to the visible height while the keyboard is up (the dialog variant is in
 * myshortvideo.util).
 */
public class AndroidBug5497Workaround {

    private final View content;
    private final FrameLayout.LayoutParams params;
    private int previousHeight;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        // Before setContentView the frame has no child, content is null, and the next line throws.
        content = frame.getChildAt(0);
        params = (FrameLayout.LayoutParams) content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    /** Call after setContentView. */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private void resize() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int usable = r.bottom;
        // Only a change of the visible bottom triggers a layout, so the layout caused by the
        // resize itself does not loop.
        if (usable != previousHeight) {
            int full = content.getRootView().getHeight();
            // The keyboard counts as shown when more than a quarter of the root height is hidden.
            // Example: root 1920 and bottom 1100 hide 820 > 480, so the height becomes 1100;
            // bottom 1900 hides 20, so MATCH_PARENT.
            params.height = full - usable > full / 4 ? usable : FrameLayout.LayoutParams.MATCH_PARENT;
            content.requestLayout();
            previousHeight = usable;
        }
    }
}
