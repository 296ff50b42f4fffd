/*
 * Stores the three beauty levels in one private SharedPreferences file, under the keys first,
 * second and third. init must run before reads or writes have any effect: until then every get
 * returns 50 and every put does nothing. CameraView calls init and the package-private setters,
 * and any class can read the levels.
 */
package com.brirovio.sina.libcommon.videohelper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The three beauty levels (0-100) of the video chat camera, kept in the preferences.
 */
public class FaceUnitySetting {
    private static final String PREFS = "face_unity_setting";
    private static final int DEFAULT_PROGRESS = 50;
    /**
     * Built from the application context, so it does not hold the Context passed to init; once
     * set, later init calls keep it.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    public static int getFirstBeautyProgress() {
        return get("first");
    }

    public static int getSecondBeautyProgress() {
        return get("second");
    }

    public static int getThirdBeautyProgress() {
        return get("third");
    }

    static void setFirstBeautyProgress(int progress) {
        put("first", progress);
    }

    static void setSecondBeautyProgress(int progress) {
        put("second", progress);
    }

    static void setThirdBeautyProgress(int progress) {
        put("third", progress);
    }

    private static int get(String key) {
        return prefs != null ? prefs.getInt(key, DEFAULT_PROGRESS) : DEFAULT_PROGRESS;
    }

    private static void put(String key, int progress) {
        if (prefs != null) {
            // apply writes to disk in the background, and a get straight after already sees the
            // new value in memory.
            prefs.edit().putInt(key, progress).apply();
        }
    }
}
