/*
 * Kid mode alone decides whether paying is restricted.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

import com.brirovio.compatlibrary.KidModleUtil;

/**
 * Paying is shut in kid mode: the home list drops its pay links, and the pay page is told.
 */
public class PayLevelLimitUtil {

    public static boolean isPayRestricted() {
        return KidModleUtil.getInstance().isKidMode();
    }

    /** Query parameters for userinfo/pay.html. */
    public static String buildPayParams(Context context, int payType) {
        // For pay type 2 in kid mode this gives "&pay_type=2&pay_limit=1". The leading ampersand
        // means it is appended to an existing query.
        return "&pay_type=" + payType + "&pay_limit=" + (isPayRestricted() ? 1 : 0);
    }
}
