/*
 * Picks one of five like-icon mipmaps with a shared Random, each equally likely.
 */
package com.brirovio.sina.libcommon.utils;

import com.brirovio.sina.libcommon.R;

import java.util.Random;

/**
 * The like icons that float up in a room; a chat "like" line shows one of them at random.
 */
public class UtilLike {

    private static final int[] ICONS = {R.mipmap.icon_like1, R.mipmap.icon_like2, R.mipmap.icon_like3,
            R.mipmap.icon_like4, R.mipmap.icon_like5};
    private static final Random random = new Random();

    public static int randomLikeIcon() {
        // nextInt(5) yields 0 to 4, always a valid index into ICONS.
        return ICONS[random.nextInt(ICONS.length)];
    }
}
