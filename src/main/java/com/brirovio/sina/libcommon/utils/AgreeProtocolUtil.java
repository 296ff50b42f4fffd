/*
 * Every method shows the same TIP text as a toast through ZhiboUIUtils; none opens a dialog,
 * whatever its name says, and none checks the box.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

/**
 * The prompt shown when a login or register button is pressed before the user agreement box is
 * ticked.
 */
public class AgreeProtocolUtil {

    /**
     * One shared text, so callers can use any of the five methods interchangeably.
     */
    private static final String TIP = "请先阅读并同意用户协议和隐私政策";

    public static void showAgreeDialog(Context context) {
        ZhiboUIUtils.showToast(context, TIP);
    }

    public static void showAgreeTip(Context context) {
        ZhiboUIUtils.showToast(context, TIP);
    }

    public static void showProtocolTip(Context context) {
        ZhiboUIUtils.showToast(context, TIP);
    }

    public static void showAgreeProtocolTip(Context context) {
        ZhiboUIUtils.showToast(context, TIP);
    }

    public static void showProtocolDialog(Context context) {
        ZhiboUIUtils.showToast(context, TIP);
    }
}
