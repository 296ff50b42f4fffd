/*
 * A WebView subclass whose three constructors all strip three named JavaScript interfaces from the
 * view just after the platform view is built, so every instance starts without those bridges.
 */
package com.brirovio.sina.libcommon.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SafeWebView extends WebView {
    public SafeWebView(Context context) {
        super(context, (AttributeSet) null);
        removeUnsafeJavascriptInterfaces();
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeUnsafeJavascriptInterfaces();
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        removeUnsafeJavascriptInterfaces();
    }

    /**
     * Runs last in every constructor; removeJavascriptInterface takes the named object out of what
     * later-loaded pages can reach from script.
     */
    private void removeUnsafeJavascriptInterfaces() {
        this.removeJavascriptInterface("searchBoxJavaBridge_");
        this.removeJavascriptInterface("accessibility");
        this.removeJavascriptInterface("accessibilityTraversal");
    }
}
