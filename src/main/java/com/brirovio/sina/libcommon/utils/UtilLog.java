/*
 * Maps each named entry to an android.util.Log level: log, debug and logDebug to debug, print to
 * verbose, info and logInfo to info, error and logError to error.
 */
package com.brirovio.sina.libcommon.utils;

import android.util.Log;

/**
 * Log wrapper with one entry per level; every message goes to logcat under its tag.
 */
public class UtilLog {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so it is logged as that text
        // rather than passed on as null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Request traces (the home tabs); warnings so they stand out in the log. */
    public static void broadcastLog(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
