// Stand-in for the app-modified MagicCamera third-party beauty engine holder (com.seu.magicfilter); the engine here is
// the SenseTime wrapper stand-in.
package com.seu.magicfilter.widget;

import android.content.Context;

public class ThirdBeautyWrap {
    private static ThirdBeautyWrap instance;

    public static synchronized ThirdBeautyWrap getInstance(Context context) {
        if (instance == null) {
            instance = new ShangTangWrap();
        }
        return instance;
    }
}
