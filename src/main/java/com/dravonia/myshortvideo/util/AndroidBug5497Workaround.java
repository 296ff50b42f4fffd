/*
 * Scrolls a dialog's content up when the window's visible area shrinks well below the root view
 * height, and back down when it grows again. assistDialog builds an instance that registers a
 * global layout listener on the dialog's first content child. That listener holds the instance, so
 * nothing else needs to keep a reference to it. On each layout pass the visible frame height is
 * compared with the height seen last time, and the scroll offset is changed only when that height
 * differs.
 */
package com.dravonia.myshortvideo.util;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    private int previousHeight;
    private View contentView;
    private FrameLayout.LayoutParams layoutParams;

    private AndroidBug5497Workaround(Dialog dialog) {
        // The dialog's content view must already be set, because getChildAt(0) returns null when
        // android.R.id.content has no child, and the next line would then fail.
        FrameLayout content = (FrameLayout) dialog.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeContent();
            }
        });
        layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Height of the window area left visible, which is smaller than the root height when part
        // of the screen is covered.
        return (r.bottom - r.top);
    }

    public static void assistDialog(Dialog dialog) {
        new AndroidBug5497Workaround(dialog);
    }

    // Scrolls the content up by the hidden height when more than a quarter of the root view is covered
    private void possiblyResizeContent() {
        int usableHeight = computeUsableHeight();
        // previousHeight starts at 0, so the first layout pass always runs. Storing the height
        // afterwards stops the layout pass started by requestLayout from scrolling again.
        if (usableHeight != previousHeight) {
            int height = contentView.getRootView().getHeight();
            int differ = height - usableHeight;
            // For example, with a root height of 2000 and a usable height of 1200, differ is 800,
            // which is above 500, so the content scrolls up by 800. With a usable height of 1900,
            // differ is 100, so the scroll resets to 0.
            if (differ > height / 4) {
                contentView.scrollTo(0, differ);
            } else {
                contentView.scrollTo(0, 0);
            }

            contentView.requestLayout();
            previousHeight = usableHeight;
        }
    }
}
