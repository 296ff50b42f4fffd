/*
 * Answers every payment request at once, on the caller's thread, by sending the failure broadcast;
 * pay simply forwards to startPay, and no state is kept between calls.
 */
package com.brirovio.compatlibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * The app's wrapper around the SwiftPass payment SDK, which isn't in this build: every payment
 * answers unpaid, through the same "com.duobao.action" broadcast (pay_result=fail) that the
 * WeChat pay result uses.
 */
public class SwitfPassZhiFUtil {

    public static void startPay(Activity activity, String order, String payType, String wxAppId) {
        Log.i("SwitfPassZhiFUtil", "payment not available, order " + order + " unpaid");
        Intent intent = new Intent("com.duobao.action");
        intent.putExtra("pay_result", "fail");
        // The activity must be non-null. Any receiver registered for the action gets the failure,
        // whatever the order was.
        activity.sendBroadcast(intent);
    }

    public static void pay(Activity activity, String order, String action, String appId) {
        startPay(activity, order, action, appId);
    }
}
