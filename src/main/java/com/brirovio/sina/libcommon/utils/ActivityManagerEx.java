/*
 * Keeps weak references to registered activities, so a closed screen is not held in memory, and
 * finishes every one still open in one call. A flag records whether the main screen was launched,
 * and finishAll clears it. The city fields are plain static strings written by BaiduLocationUtils.
 */
package com.brirovio.sina.libcommon.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The open activities (each FragmentActivityEx adds itself), so that a language change or a
 * logout can close them all, plus the located city that room logins send.
 */
public class ActivityManagerEx {

    /**
     * Entries whose activity was collected stay in the list until finishAll; findActivity skips
     * them.
     */
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();
    private static boolean mainLaunched;
    /** The city of the last location fix, sent when the room login has none. */
    public static String bCity = "";
    /**
     * Set together with bCity by BaiduLocationUtils.
     */
    public static String cityName = "";

    public static synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /** The open activity of that class name, or null. */
    public static synchronized Activity findActivity(String className) {
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            // Finishing activities are skipped, so a screen on its way out is never returned as
            // the open one.
            if (a != null && !a.isFinishing() && a.getClass().getName().equals(className)) {
                return a;
            }
        }
        return null;
    }

    public static synchronized void finishAll() {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
            // Every entry is dropped, collected and already-finishing ones included, so the list
            // is empty afterwards.
            it.remove();
        }
        // isMainLaunched answers false from here until setMainLaunched(true) is called again.
        mainLaunched = false;
    }

    public static void closeAllActivity() {
        finishAll();
    }

    public static void setMainLaunched(boolean launched) {
        mainLaunched = launched;
    }

    public static boolean isMainLaunched() {
        return mainLaunched;
    }
}
