/*
 * Reads the system's status_bar_height dimension for the context given at construction.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

/**
 * Phone screen facts that the title bars need.
 */
public class UtilPhone {

    private final Context context;

    public UtilPhone(Context context) {
        this.context = context;
    }

    public int getStatusBarHeight() {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such resource, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
