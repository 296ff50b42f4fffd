/*
 * Gathers facts about the installed app (name, version, channel id, device ids) and the screen
 * (bar heights, notch, light status bar), with many synonym methods that each lead to one
 * implementation. Version data comes from the PackageManager entry for the app's own package;
 * channel and device ids come from ChannelUtil and ZhiboContext. Links, browser opens and APK
 * downloads all go out as one ACTION_VIEW intent handled by whichever app accepts it.
 */
package com.brirovio.sina.libcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsets;

import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

/**
 * Package, version, channel and screen facts of the app, and opening links outside it.
 */
public class AppUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An empty PackageInfo instead of an exception means a versionName of null, mapped to
            // "" below, and a versionCode of 0.
            return new PackageInfo();
        }
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** What kid mode shows as the app's name. */
    public static String getAppInfo(Context context) {
        return getAppName(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        String name = packageInfo(context).versionName;
        // Never null, so callers can concatenate or compare it directly.
        return name == null ? "" : name;
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        // 0 when the package entry could not be read.
        return packageInfo(context).versionCode;
    }

    public static int getBuildNumber(Context context) {
        return getVersionCode(context);
    }

    /** The channel id (qid) that the list and game signatures carry. */
    public static String getQid(Context context) {
        return ChannelUtil.getChannelId(context);
    }

    public static String getAppId(Context context) {
        return getQid(context);
    }

    public static String getAppSignParam(Context context) {
        return getQid(context);
    }

    public static String getPid(Context context) {
        // Concatenating with "" turns ZhiboContext.PID into a string.
        return "" + ZhiboContext.PID;
    }

    public static String getDeviceId(Context context) {
        return ZhiboContext.getMac();
    }

    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID when the platform gives one; otherwise the MAC value from ZhiboContext takes
        // its place.
        return id == null ? ZhiboContext.getMac() : id;
    }

    public static int getStatusBarHeight(Context context) {
        return new UtilPhone(context).getStatusBarHeight();
    }

    public static int getNavigationBarHeight(Context context) {
        // Looks up the system's own dimension by name; 0 when the platform defines none. A
        // non-zero height does not by itself mean a bar is on screen.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean hasNavigationBar(Activity activity) {
        return ZhiboUIUtils.hasNavigationBar(activity);
    }

    /** 1 when the status bar draws dark icons on a light bar, else 0. */
    public static int getStatusBarMode(Activity activity) {
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Only the light-status-bar bit is tested; all other visibility flags are ignored.
        return (flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0 ? 1 : 0;
    }

    public static boolean hasNotch(Activity activity) {
        // Display cutouts exist from Android P on, so older versions always report no notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // Root insets are null until the decor view is attached, and then the answer is false, so
        // call this once the window is shown.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static void initActivity(Activity activity) {
        ZhiboUIUtils.updateWindowState(activity, true);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context, such as the application, start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            UtilLog.logError("AppUtils", "no app opens " + url);
        }
    }

    public static void openBrowser(Context context, String url) {
        openUrl(context, url);
    }

    public static void openInBrowser(Context context, String url) {
        openUrl(context, url);
    }

    /** The system browser downloads the package. */
    public static void downloadApk(Context context, String url) {
        openUrl(context, url);
    }
}
