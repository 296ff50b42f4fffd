/*
 * Thin wrappers over android.util.Log at debug, info or error level. log and debug are aliases of
 * each other, and so are i and info.
 */
package com.brirovio.sina.libcommon.utils;

import android.util.Log;

/**
 * Short log helpers; the one-argument forms log under the "LogUtil" tag.
 */
public class LogUtil {

    /**
     * The tag of every one-argument form.
     */
    private static final String TAG = "LogUtil";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
