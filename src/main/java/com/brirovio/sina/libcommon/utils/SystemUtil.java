/*
 * Reads device facts from Build and the secure settings and keeps no state.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts for statistics and diagnostics.
 */
public class SystemUtil {

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** A stable id of the device; apps may no longer read the IMEI, so it is the Android id. */
    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The Android id can be null, and then an empty string is returned so that callers can
        // concatenate it.
        return id == null ? "" : id;
    }
}
