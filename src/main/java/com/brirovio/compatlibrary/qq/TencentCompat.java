/*
 * Every login and share call goes to notAvailable, which posts onError with ERROR_NOT_AVAILABLE to
 * the main looper. Listeners therefore get the error on the UI thread after the call has returned,
 * even when the call came from another thread. handleShareResult answers onCancel synchronously,
 * and onActivityResult does nothing.
 */
package com.brirovio.compatlibrary.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's wrapper around the QQ open SDK, which isn't in this build: a login or share answers
 * onError "not available" on the main thread, and a result coming back finds nothing pending.
 */
public class TencentCompat {

    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final int RESULT_SHARE_OK = Activity.RESULT_OK;

    private static final int ERROR_NOT_AVAILABLE = -6;
    /**
     * Used only to name the app id in the error detail; the context passed to the constructor is
     * not stored.
     */
    private final String appId;

    public TencentCompat(Context context, String appId) {
        this.appId = appId;
    }

    private void notAvailable(final IUiListenerCompat listener) {
        // A null listener gets nothing, and no message is posted.
        if (listener == null) {
            return;
        }
        // Posting instead of calling directly means the error never arrives inside the login or
        // share call itself.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiErrorCompat(ERROR_NOT_AVAILABLE, "QQ is not available", "app id " + appId));
            }
        });
    }

    public void login(Activity activity, String scope, IUiListenerCompat listener) {
        notAvailable(listener);
    }

    public void shareToQQ(Activity activity, String url, String title, Bitmap thumbnail, String imageUrl,
                          String text, String summary, IUiListenerCompat listener) {
        notAvailable(listener);
    }

    public void shareImage(Activity activity, Bitmap bitmap, String path, String appName, IUiListenerCompat listener) {
        notAvailable(listener);
    }

    public void shareImage(Activity activity, String appName, String path, IUiListenerCompat listener) {
        notAvailable(listener);
    }

    /** Every request answered at once, so no result is waited for. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** A share result handed back by the QQ app: counted as cancelled, since no share ran. */
    public static void handleShareResult(Intent data, IUiListenerCompat listener) {
        // A null listener makes this a no-op; otherwise the cancel is delivered on the caller's
        // thread.
        if (listener != null) {
            listener.onCancel();
        }
    }
}
