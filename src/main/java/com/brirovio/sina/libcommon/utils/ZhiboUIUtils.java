/*
 * Converts dp to pixels, reads screen sizes from display metrics and keeps one measured width and
 * height in static fields for the cached getters. It replaces any showing toast with the new one
 * and starts or finishes activities with a transition. A null context falls back to the system's
 * resources for sizes. The cached size is measured on first use, and again only when a caller asks
 * for it or the width has changed.
 */
package com.brirovio.sina.libcommon.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import cn.valratia.zhiboactivity.LoginActivity;

/**
 * Screen sizes, dp conversion, toasts and dialog helpers shared by the screens.
 */
public class ZhiboUIUtils {

    /**
     * 0 means not yet measured; the cached getters and updateWindowState fill both.
     */
    private static int screenWidth;
    private static int screenHeight;
    /**
     * The last toast shown, kept so the next one can cancel it.
     */
    private static Toast toast;

    public static int dpToPx(Context context, float dp) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        // Adding 0.5 before the cast rounds to the nearest pixel for positive dp: 150 dp at
        // density 2.75 is 412.5, giving 413.
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    private static DisplayMetrics metrics(Context context) {
        // A null context uses the system resources' metrics, as dpToPx does.
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenWidthByContext(Context context) {
        return getScreenWidth(context);
    }

    /**
     * real: the whole display, system bars included.
     */
    public static int getScreenWidth(Activity activity, boolean real) {
        // A null activity or real false gives the application display metrics, which may be
        // smaller than the real display.
        if (!real || activity == null) {
            return getScreenWidth(activity);
        }
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full display size, system bars included.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Activity activity, boolean real) {
        if (!real || activity == null) {
            return getScreenHeight(activity);
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static int getCachedScreenWidth(Activity activity) {
        // Only a 0 value triggers measuring, so the cached size stays the same after a rotation
        // until updateWindowState or updateWindowLayout runs.
        if (screenWidth == 0) {
            screenWidth = getScreenWidth(activity);
        }
        return screenWidth;
    }

    public static int getCachedScreenHeight(Activity activity) {
        if (screenHeight == 0) {
            screenHeight = getScreenHeight(activity);
        }
        return screenHeight;
    }

    /** Measures the cached sizes again, e.g. after a rotation or a return to the screen. */
    public static void updateWindowState(Activity activity, boolean force) {
        // Measures both sizes together even though only the width is tested, so both come from the
        // same moment.
        if (force || screenWidth == 0) {
            screenWidth = getScreenWidth(activity);
            screenHeight = getScreenHeight(activity);
        }
    }

    public static void updateWindowLayout(Activity activity, boolean force) {
        // A change of the live width, as after a rotation, forces a new measure; a null activity
        // leaves the cache as it is.
        if (activity != null && (force || getScreenWidth(activity) != screenWidth)) {
            updateWindowState(activity, true);
        }
    }

    public static void resumeWindow(Activity activity) {
        // Measures only when nothing is cached yet.
        updateWindowState(activity, false);
    }

    public static void resumeActivity(Activity activity) {
        // Measures again only if the width has changed since the cache was filled.
        updateWindowLayout(activity, false);
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean hasNavigationBar(Activity activity) {
        return LoginActivity.checkDeviceHasNavigationBar(activity);
    }

    /** How far the user card's app bar scrolls before its title is fully shown. */
    public static int getFadeDistance(Context context) {
        return dpToPx(context, 150);
    }

    public static float getTextWidth(String text, int textSize) {
        // textSize is in pixels. A new default Paint is used, so the typeface is the default one,
        // and null text measures as 0.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text == null ? "" : text);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        // context must not be null here, since the string is read before show checks it.
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showToastText(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showTip(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showShortToastRes(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    /** One toast at a time: a new message replaces the one showing. */
    private static void show(Context context, String msg, int duration) {
        // A null context or message shows nothing and leaves the current toast alone.
        if (context == null || msg == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context is used so the toast holds no activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }

    public static void showDialog(Dialog dialog) {
        // The isShowing check makes a repeated call harmless.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void startActivityWithAnimation(Activity activity, int requestCode, Intent intent, int enterAnim, int exitAnim) {
        activity.startActivityForResult(intent, requestCode);
        // overridePendingTransition must follow the start or finish call immediately to apply to
        // that transition.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void startActivitiesWithAnimation(Activity activity, Intent[] intents) {
        activity.startActivities(intents);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void finishWithAnimation(Activity activity) {
        activity.finish();
        // The old screen slides out to the right while the previous one slides in from the left.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }
}
