/*
 * The paths and device strings are computed once, when the class loads. The folder paths are
 * non-final statics, so other code can reassign them.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.net.URLEncoder;

import cn.valratia.activity.custom.MyApplication;

/**
 * Where the app keeps downloaded gifts, level icons and head images, and the device facts sent
 * with the statistics and the web pages' user agent.
 */
public class Settings {

    public static final String EQUIPMENT = Build.MODEL;
    public static final String sdkVersion = Build.VERSION.RELEASE;
    /**
     * Encoded so that the space between maker and model becomes "+" and the text can go into a
     * query.
     */
    public static final String encodedDeviceInfo = URLEncoder.encode(Build.MANUFACTURER + " " + Build.MODEL);
    public static final String iconSuffix = ".png";

    /**
     * If the class loads before the application object is set, the folders are placed under the
     * JVM temp directory instead of the app's files folder.
     */
    private static final String root = new File(MyApplication.application != null
            ? MyApplication.application.getFilesDir() : new File(System.getProperty("java.io.tmpdir")), "zhibo").getPath();
    public static String giftCacheDir = root + "/gift";
    public static String levelIconDir = root + "/level";
    public static String userHeadCacheDir = root + "/head";

    /** Appended to the web pages' user agent so that they know the app and its channel. */
    public static String getChannelCode(Context context) {
        // For version name 3.2 and qid 100 this gives " zhiboapp/3.2 qid/100". The leading space
        // separates it from the user agent it is appended to.
        return " zhiboapp/" + AppUtils.getVersionName(context) + " qid/" + AppUtils.getQid(context);
    }

    public static String getUserAgentSuffix(Context context) {
        return getChannelCode(context);
    }
}
