/*
 * Reads and writes booleans and ints in the private "app_config" preferences file, fetching it
 * again from the context on every call. Writes use apply, so the new value can be read at once in
 * this process while the disk write finishes in the background.
 */
package com.brirovio.sina.libcommon.utils.channel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the app (first open, refused permissions, ad switch, chat text size) in one
 * preferences file.
 */
public class SharedPreferencedUtils {

    private static final String NAME = "app_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // A key that was never written returns defValue.
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
