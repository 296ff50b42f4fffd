/*
 * Writes info-level messages to logcat under one fixed tag, so all SDK output can be filtered
 * together.
 */
package com.nordetia.jubaosdk.common.util;

import android.util.Log;

/**
 * Log output of the pay sdk.
 */
public class LogUtil {
    private static final String TAG = "jubaosdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
