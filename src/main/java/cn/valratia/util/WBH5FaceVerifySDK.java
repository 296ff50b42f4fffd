/*
 * Bridges a web page's file chooser to the camera for face verification, through one shared
 * instance created on first use. The hosting WebChromeClient passes each chooser to
 * handleFileChooser, which keeps the callback and starts video capture. The activity then forwards
 * onActivityResult to handleActivityResult, which answers the page and forgets the callback. The
 * two calls must come in that order; a result that arrives with no stored callback is left to the
 * caller.
 */
package cn.valratia.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WeBank's H5 face verification in the app's web pages: the page asks for a selfie video
 * ("video/webank"); the front camera records it and hands it back to the page.
 */
public class WBH5FaceVerifySDK {
    private static final int VIDEO_REQUEST = 0x11;
    private static WBH5FaceVerifySDK instance;
    /**
     * Holds at most one pending chooser; a second handleFileChooser before the result replaces the
     * first callback.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public static WBH5FaceVerifySDK getInstance() {
        if (instance == null) {
            instance = new WBH5FaceVerifySDK();
        }
        return instance;
    }

    /** True when the chooser was the face check's, and the camera was started for it. */
    public boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> callback, Activity activity,
                                     WebChromeClient.FileChooserParams params) {
        String[] types = params.getAcceptTypes();
        // Only the first accept type is checked; returning false tells the caller to handle the
        // chooser itself.
        if (types == null || types.length == 0 || !"video/webank".equals(types[0])) {
            return false;
        }
        filePathCallback = callback;
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        activity.startActivityForResult(intent, VIDEO_REQUEST);
        return true;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST || filePathCallback == null) {
            return false;
        }
        // A cancelled capture or missing data answers null, so the page's chooser still learns
        // that the request ended.
        Uri video = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        filePathCallback.onReceiveValue(video == null ? null : new Uri[]{video});
        // Cleared so a later result with the same request code is not routed to a finished
        // chooser.
        filePathCallback = null;
        return true;
    }
}
