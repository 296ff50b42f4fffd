/*
 * Holds app-wide Typeface fields that views read directly, plus a weak reference to the activity
 * given to init as a fallback for getActivity. Most typefaces are system fonts built when the
 * class loads. init replaces dinTypeface with the asset font, and dinTypeface stays the default
 * bold face if the asset cannot be loaded.
 */
package com.brirovio.sina.libcommon.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;

import java.lang.ref.WeakReference;

/**
 * The app's shared typefaces and the way from a view's context back to its activity.
 */
public class ContextUtil {

    public static Typeface defaultTypeface = Typeface.DEFAULT;
    public static Typeface lightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
    public static Typeface mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    public static Typeface boldTypeface = Typeface.DEFAULT_BOLD;
    public static Typeface robotoRegularTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
    public static Typeface robotoMediumTypeface = mediumTypeface;
    public static Typeface textTypeface = Typeface.DEFAULT;
    public static Typeface titleTypeface = Typeface.DEFAULT_BOLD;
    public static Typeface dinTypeface = Typeface.DEFAULT_BOLD;
    public static Typeface pslTypeface = Typeface.DEFAULT;

    /**
     * Weak, so a closed activity can be collected; getActivity then returns null.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);

    /** Remembers the front activity and loads the DIN digits font from the assets. */
    public static void init(Activity activity, Application application) {
        current = new WeakReference<>(activity);
        try {
            // createFromAsset throws a RuntimeException when the font file is missing or
            // unreadable.
            dinTypeface = Typeface.createFromAsset(application.getAssets(), "fonts/DIN-CondensedBold.ttf");
        } catch (RuntimeException e) {
            UtilLog.logError("ContextUtil", "no DIN font: " + e.getMessage());
        }
    }

    /** The activity behind the context, else the one last given to init. */
    public static Activity getActivity(Context context) {
        // Unwraps wrapper layers, such as themed contexts, until an Activity appears. The
        // application context is a wrapper with no activity inside, so the loop ends and the
        // fallback is used.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return current.get();
    }
}
