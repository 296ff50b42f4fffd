/*
 * Shows a short toast through the application context, so the toast doesn't hold on to the passed
 * activity. The context must be non-null, and show forwards to showToast.
 */
package com.brirovio.compatlibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }
}
