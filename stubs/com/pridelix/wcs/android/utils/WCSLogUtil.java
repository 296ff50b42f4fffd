// Stand-in for the WCS (Wangsu cloud storage) upload SDK's logger (com.pridelix.wcs.android).
package com.pridelix.wcs.android.utils;

import android.util.Log;

public class WCSLogUtil {

    public static void log(String message) {
        Log.i("WCS", message);
    }
}
