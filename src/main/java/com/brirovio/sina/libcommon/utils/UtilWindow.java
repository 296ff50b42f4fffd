/*
 * Sets full-screen and keep-screen-on window flags and hands immersive status bars to
 * ImmerseStatusBar. It also gives a view's screen bounds and tests whether a touch falls inside a
 * visible view.
 */
package com.brirovio.sina.libcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;

/**
 * Window set-up of full-screen pages and view positions on the screen.
 */
public class UtilWindow {

    public static Activity getActivity(Context context) {
        return ContextUtil.getActivity(context);
    }

    /** The view's bounds in screen coordinates. */
    public static Rect getViewRect(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        // e.g. a 50 x 30 view at (100, 200) gives Rect(100, 200, 150, 230).
        return new Rect(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
    }

    /** x, y: raw screen coordinates of a touch. */
    public static boolean isTouchInView(View view, int x, int y) {
        // Rect.contains includes the left and top edges but not the right and bottom, so x = 150
        // in that example is outside; a hidden or gone view never matches.
        return view != null && view.getVisibility() == View.VISIBLE && getViewRect(view).contains(x, y);
    }

    /** Before setContentView: no status bar (welcome video). */
    public static void initWindow(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** A page over the room that keeps the screen on and draws under the status bar. */
    public static void setupWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmerseStatusBar.setImmersive(activity);
    }

    public static void setImmersive(Activity activity) {
        ImmerseStatusBar.setImmersive(activity);
    }
}
