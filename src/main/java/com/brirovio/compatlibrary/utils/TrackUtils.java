/*
 * Static event-tracking entry points, of which only trackEvent2 does any work. It forwards a named
 * event and its value map to the AppsFlyer singleton when its flag is true. The Firebase-flagged
 * track and log methods have empty bodies, so calls to them have no effect whatever the flag.
 */
package com.brirovio.compatlibrary.utils;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;

import java.util.Map;

public class TrackUtils {


    public static void trackFlaggedEvent(Context context, String eventName, boolean trackByFirebase) {
    }

    public static void trackSession(Context context, boolean trackByFirebase) {
    }

    public static void trackBundleEvent(Context context, String eventName, Bundle eventValue, boolean trackByFirebase) {
    }

    public static void trackEvent2(Context context, String eventname, Map<String, Object> eventValue, boolean trackByAppsFlyer) {
        // With false, the event is dropped without any notice.
        if (trackByAppsFlyer) {
            AppsFlyerLib.getInstance().trackEvent(context, eventname, eventValue);
        }
    }

    public static void logFlaggedEvent(Context context, String eventName, boolean logByFirebase) {
    }

    public static void logSession(Context context, boolean logByFirebase) {
    }

    public static void logBundleEvent(Context context, String eventName, Bundle eventValue, boolean logByFirebase) {
    }

}
