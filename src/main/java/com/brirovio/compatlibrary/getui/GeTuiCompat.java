/*
 * Logs every alias call. A non-empty alias goes to bindAlias, which posts EventBindAliasError on
 * the default EventBus; a null or empty alias is only logged.
 */
package com.brirovio.compatlibrary.getui;

import android.content.Context;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's wrapper around the GeTui push SDK, which isn't in this build: binding an alias fails
 * (EventBindAliasError), and clearing it at logout has nothing to clear.
 */
public class GeTuiCompat {

    private static final String TAG = "GeTuiCompat";

    public static void bindAlias(Context context, String alias) {
        Log.i(TAG, "push SDK not available, alias " + alias + " not bound");
        EventBus.getDefault().post(new EventBindAliasError(alias));
    }

    /** An empty alias unbinds the user (logout). */
    public static void setAlias(Context context, String alias) {
        // Null and empty are treated alike, so a logout never posts a bind error.
        if (alias == null || alias.isEmpty()) {
            Log.i(TAG, "alias cleared");
        } else {
            bindAlias(context, alias);
        }
    }
}
