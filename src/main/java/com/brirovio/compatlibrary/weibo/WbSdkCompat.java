/*
 * Only logs the app key it was handed; the redirect address, scope and context are not stored
 * anywhere and nothing else is set up.
 */
package com.brirovio.compatlibrary.weibo;

import android.content.Context;
import android.util.Log;

/**
 * Registers the app with the Weibo SDK (app key, redirect address, scope); that SDK isn't in this
 * build, so Weibo sign-in and share answer "not available".
 */
public class WbSdkCompat {

    public static void install(Context context, String appKey, String redirectUrl, String scope) {
        Log.i("WbSdkCompat", "Weibo SDK not available, app key " + appKey + " not registered");
    }
}
