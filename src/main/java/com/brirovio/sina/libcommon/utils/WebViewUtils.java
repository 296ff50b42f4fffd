/*
 * Turns on scripts, DOM storage and the wide viewport in a WebView's settings and appends the
 * channel code to its user agent. It exposes JSExternalInvoke to pages and decides, from the
 * loaded page address, whether the share or the close view shows. The share result goes to
 * whichever listener callback the caller chose.
 */
package com.brirovio.sina.libcommon.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brirovio.sina.libcommon.info.JSExternalInvoke;

/**
 * Common set-up of the app's web pages: scripts and storage on, the app's user agent mark, and
 * the "external" script object (JSExternalInvoke) through which pages read the user and room. A
 * page opened with share=1 in its address may be shared: its share button then shows.
 */
public class WebViewUtils {

    /**
     * Both callbacks are empty, so a subclass overrides only the one its caller triggers.
     */
    public static abstract class OnGetShareUrlListener {
        public void onGetShareUrl(String shareUrl) {
        }

        public void onShareUrlReceived(String shareUrl) {
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void setup(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        String ua = settings.getUserAgentString();
        String mark = Settings.getChannelCode(context);
        // The contains check keeps the mark from being appended twice when a view is set up again.
        if (ua == null || !ua.contains(mark)) {
            settings.setUserAgentString((ua == null ? "" : ua) + mark);
        }
    }

    public static void configure(WebView webView, Context context) {
        setup(webView, context);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public static void addExternalInterface(WebView webView, Context context) {
        // Pages see the object under the name external, as window.external in script.
        webView.addJavascriptInterface(new JSExternalInvoke(context), "external");
    }

    /** The page's own address when it may be shared, else null. */
    private static String shareUrl(WebView webView, View shareView, View closeView) {
        String url = webView.getUrl();
        // A null address, before any page has loaded, counts as not shareable.
        boolean share = url != null && url.contains("share=1");
        if (shareView != null) {
            // The share and close views always show opposite states.
            shareView.setVisibility(share ? View.VISIBLE : View.GONE);
        }
        if (closeView != null) {
            closeView.setVisibility(share ? View.GONE : View.VISIBLE);
        }
        return share ? url : null;
    }

    public static void fetchShareUrl(WebView webView, View shareView, View closeView, OnGetShareUrlListener listener) {
        listener.onGetShareUrl(shareUrl(webView, shareView, closeView));
    }

    public static void updateShareVisibility(WebView webView, View shareView, View closeView, OnGetShareUrlListener listener) {
        listener.onShareUrlReceived(shareUrl(webView, shareView, closeView));
    }
}
