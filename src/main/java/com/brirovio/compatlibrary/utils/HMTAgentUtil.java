/*
 * Sends every tracking entry point (init and the three resume variants) to trackPage, which writes
 * one debug log line naming the context's class; nothing is recorded or kept.
 */
package com.brirovio.compatlibrary.utils;

import android.content.Context;
import android.util.Log;

/**
 * The app's wrapper around the HMT analytics SDK, which isn't in this build: page views are only
 * written to the log.
 */
public class HMTAgentUtil {

    private static final String TAG = "HMTAgent";

    public static void init(Context context) {
        trackPage(context);
    }

    public static void trackPage(Context context) {
        // A null context is skipped without error, so callers need not check it.
        if (context != null) {
            Log.d(TAG, "page " + context.getClass().getSimpleName());
        }
    }

    public static void trackResume(Context context) {
        trackPage(context);
    }

    public static void onResume(Context context) {
        trackPage(context);
    }

    public static void onPageResume(Context context) {
        trackPage(context);
    }
}
