/*
 * Writes each message at info level under the "NetLogger" tag; a null message becomes "null".
 */
package com.brirovio.sina.libcommon.utils;

import android.util.Log;

/**
 * Logs the room's network and stream events (connect, push failures, proxy steps).
 */
public class NetLoggerUtil {

    public static void log(String msg) {
        Log.i("NetLogger", String.valueOf(msg));
    }
}
