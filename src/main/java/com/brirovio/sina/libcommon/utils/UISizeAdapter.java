/*
 * Measures the screen once, on the first getInstance call, and keeps the chat list's width and
 * height for every later caller; activities passed afterwards are not measured.
 */
package com.brirovio.sina.libcommon.utils;

import android.app.Activity;

/**
 * Sizes of the room's chat list for the screen: 3/4 of the width and 1/3 of the height.
 */
public class UISizeAdapter {

    private static UISizeAdapter instance;
    private final int chatWidth;
    private final int chatHeight;

    private UISizeAdapter(Activity activity) {
        // Multiplies before dividing so integer division loses less: a 1080-px width gives 3240 /
        // 4 = 810.
        chatWidth = ZhiboUIUtils.getScreenWidth(activity) * 3 / 4;
        chatHeight = ZhiboUIUtils.getScreenHeight(activity) / 3;
    }

    public static synchronized UISizeAdapter getInstance(Activity activity) {
        if (instance == null) {
            instance = new UISizeAdapter(activity);
        }
        return instance;
    }

    public int getChatWidth() {
        return chatWidth;
    }

    public int getChatHeight() {
        return chatHeight;
    }
}
