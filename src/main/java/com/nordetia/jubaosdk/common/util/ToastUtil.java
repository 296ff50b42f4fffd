/*
 * Shows a toast at once, from text or a string resource. The duration goes to Toast unchanged,
 * normally LENGTH_SHORT or LENGTH_LONG.
 */
package com.nordetia.jubaosdk.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts.
 */
public class ToastUtil {

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
