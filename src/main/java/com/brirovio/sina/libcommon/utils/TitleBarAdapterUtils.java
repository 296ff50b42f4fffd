/*
 * Sets the anchor's height to the status bar height reported by UtilPhone.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screens drawn under the status bar keep an anchor view at the top as tall as the status bar.
 */
public class TitleBarAdapterUtils {

    public static void adaptTitleBar(Context context, View anchor) {
        if (anchor == null) {
            return;
        }
        ViewGroup.LayoutParams params = anchor.getLayoutParams();
        // A view that has no layout params yet, for example one not attached to a parent, is left
        // unchanged.
        if (params != null) {
            params.height = new UtilPhone(context).getStatusBarHeight();
            anchor.setLayoutParams(params);
        }
    }
}
