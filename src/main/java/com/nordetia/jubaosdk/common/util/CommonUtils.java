/*
 * Small stateless helpers: converting dp to pixels, probing whether a package is installed,
 * treating blank strings as empty, and matching a loaded page against the payment's success
 * address by host and path.
 */
package com.nordetia.jubaosdk.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Small helpers of the cashier.
 */
public class CommonUtils {

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 2.75, 85 dp is
     * 233.75, plus 0.5 gives 234 px.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            // Only NameNotFoundException is turned into false; any other exception from
            // getPackageInfo propagates to the caller.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isEmpty(String s) {
        // Whitespace-only text counts as empty, so isSuccessUrl rejects "  " as well as null.
        return s == null || s.trim().length() == 0;
    }

    /**
     * Whether url is the page the payment lands on when done: same host and path as successUrl.
     */
    public static boolean isSuccessUrl(String successUrl, String url) {
        if (isEmpty(successUrl) || isEmpty(url)) {
            return false;
        }
        Uri success = Uri.parse(successUrl);
        Uri current = Uri.parse(url);
        return success.getHost() != null && success.getHost().equals(current.getHost())
                && String.valueOf(success.getPath()).equals(String.valueOf(current.getPath()));
    }
}
