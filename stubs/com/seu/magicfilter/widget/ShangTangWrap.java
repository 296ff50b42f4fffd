// Stand-in for the app-modified MagicCamera wrapper of the SenseTime (ShangTang) sticker engine (com.seu.magicfilter;
// the real engine is native): the sticker handle is a plain token here and nothing is drawn.
package com.seu.magicfilter.widget;

import android.content.Context;

public class ShangTangWrap extends ThirdBeautyWrap {
    private final Object stickerHandle = new Object();

    public static void init(Context context) {
        getInstance(context);
    }

    public Object getStickerHandle() {
        return stickerHandle;
    }
}
