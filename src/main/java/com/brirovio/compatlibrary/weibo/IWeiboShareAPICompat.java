/*
 * Keeps one shared instance whose only state is the application context that init stores. Both
 * share calls end in notAvailable, which toasts only once a context is set, and both result hooks
 * do nothing.
 */
package com.brirovio.compatlibrary.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

/**
 * Sharing to Weibo. The Weibo SDK isn't in this build, so a share tells the user it is not
 * available, and no share result ever comes back.
 */
public class IWeiboShareAPICompat {

    private static IWeiboShareAPICompat instance;
    private Context context;

    /**
     * Created on first use; synchronized so concurrent first calls still get a single instance.
     */
    public static synchronized IWeiboShareAPICompat getInstance() {
        if (instance == null) {
            instance = new IWeiboShareAPICompat();
        }
        return instance;
    }

    public void init(Context context) {
        // Stores the application context so the long-lived singleton never holds an activity; a
        // null context throws here.
        this.context = context.getApplicationContext();
    }

    public void share(String url, boolean withText, boolean withImage, boolean withWebpage, boolean withMusic,
                      boolean withVideo, boolean withVoice, String text, Bitmap image, Bitmap thumb) {
        // Without an earlier init this shows nothing at all.
        notAvailable();
    }

    public void shareImage(Activity activity, Bitmap bitmap) {
        init(activity);
        notAvailable();
    }

    private void notAvailable() {
        if (context != null) {
            Toast.makeText(context, "微博分享不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /** No share was started, so a returning intent carries nothing to handle. */
    public void handleResult(Intent data) {
    }

    public void handleIntent(Intent data) {
        handleResult(data);
    }
}
