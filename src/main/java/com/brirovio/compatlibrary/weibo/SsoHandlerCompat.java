/*
 * Builds a sign-in handler that passes its settings to WbSdkCompat.install, then answers every
 * authorize with onFailure. authorize never calls onSuccess or onCancel, and isTokenValid checks
 * stored token values on its own.
 */
package com.brirovio.compatlibrary.weibo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Weibo sign-in. The Weibo SDK isn't in this build, so authorize answers onFailure "not
 * available"; a token handed back is still checked for its lifetime.
 */
public class SsoHandlerCompat {

    public SsoHandlerCompat(Context context, String appKey, String redirectUrl, String scope) {
        WbSdkCompat.install(context, appKey, redirectUrl, scope);
    }

    public void authorize(final WeiboAuthListenerCompat listener) {
        // Posting to the main looper delivers the failure after authorize has returned, on the
        // main thread, even when authorize is called there. The listener must be non-null.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure("Weibo sign-in is not available");
            }
        });
    }

    /** Authorize answered at once, so no result is waited for. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** A token is good when it is there and has seconds left. */
    public boolean isTokenValid(String accessToken, String expiresIn) {
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(expiresIn)) {
            return false;
        }
        try {
            // Examples: "7200" is valid; "0" and "-5" are not, and "abc" fails through the caught
            // parse error.
            return Long.parseLong(expiresIn) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
