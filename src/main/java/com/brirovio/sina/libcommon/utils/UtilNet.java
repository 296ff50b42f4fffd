/*
 * Asks the shared SNetworkInfo instance whether a network is available; isConnected gives the same
 * answer.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

/**
 * Whether the device is online.
 */
public class UtilNet {

    public static boolean isNetworkAvailable(Context context) {
        return SNetworkInfo.getInstance().isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
