// Stand-in for MagicCamera's shared parameters (com.seu.magicfilter).
package com.seu.magicfilter.utils;

import android.content.Context;

public class MagicParams {
    public static Context context;

    public static void init(Context context) {
        MagicParams.context = context.getApplicationContext();
    }
}
