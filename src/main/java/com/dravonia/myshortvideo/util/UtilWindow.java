/*
 * Returns the part of a view that is visible on screen, in window-global coordinates, as a new
 * Rect.
 */
package com.dravonia.myshortvideo.util;

import android.graphics.Rect;
import android.view.View;

public class UtilWindow {
    public static Rect getVisibleRect(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }
}
