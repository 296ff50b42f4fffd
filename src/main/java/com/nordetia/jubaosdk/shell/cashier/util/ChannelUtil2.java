/*
 * Reads the app's sales channel from manifest meta-data and the subscriber and device ids from
 * TelephonyManager. Every method returns an empty string rather than null when a value is absent
 * or can't be read, so callers never need a null check.
 */
package com.nordetia.jubaosdk.shell.cashier.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * The app's sales channel and the device ids the payment server asks for.
 */
public class ChannelUtil2 {

    /**
     * The "channel" meta-data of the application, or an empty string.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("channel") != null) {
                // String.valueOf also covers meta-data parsed as a number; a channel value of 1001
                // is read back as an Integer and returned as "1001".
                return String.valueOf(info.metaData.get("channel"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Looks up the app's own package; if that fails, the error is printed and the empty
            // default is returned.
            e.printStackTrace();
        }
        return "";
    }

    @SuppressWarnings("MissingPermission")
    public static String getImsi(Context context) {
        try {
            // A missing permission or a device that refuses the id surfaces as an exception, which
            // becomes an empty string.
            String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings({"MissingPermission", "deprecation"})
    public static String getImei(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // A null id, as when no id is available, also yields an empty string.
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
