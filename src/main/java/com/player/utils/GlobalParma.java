/*
 * Scales text sizes by the system-wide font scale setting.
 */
package com.player.utils;

import android.content.res.Resources;

/**
 * Global display parameters of the lyric views.
 */
public class GlobalParma {

    /**
     * Scales a text size by the user's font scale when scale is true.
     */
    public static int getTextSize(int textSize, boolean scale) {
        if (!scale) {
            return textSize;
        }
        // Resources.getSystem reads the system configuration rather than an app's. 14 at font
        // scale 1.15 is 16.1, and adding 0.5 then truncating gives 16.
        return (int) (textSize * Resources.getSystem().getConfiguration().fontScale + 0.5f);
    }
}
