/*
 * Builds a dialog at the bottom of the screen whose whole content is a web view with a loading
 * overlay, and the overlay stays until a page finishes. The page URL carries the local user's id
 * and token, the device MAC and PID as query parameters, and the whole string passes through
 * DomainCheck.replaceDomain before it loads. The window is 60% of the screen height and closes on
 * a touch outside it.
 */
package com.brirovio.sina.libcommon.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

/**
 * The anchor's mission (competition) page in a web view at the bottom of the room.
 */
public class AnchorMissionWebDialog extends Dialog {
    private static final String URL_MISSION = "https://web.primary.example/anchormission/index.html";

    public AnchorMissionWebDialog(Context context, int theme) {
        super(context, theme);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(getContext());
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        final WebLoading loading = new WebLoading(getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every page that finishes, including pages reached by links, so the
                // overlay is hidden again each time.
                loading.hide();
            }
        });
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the web view, so the overlay is drawn on top of it in the FrameLayout.
        loading.attachTo(root);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // For example, a screen 1920 pixels high gives a window 1152 pixels high.
            int height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6f);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        setCanceledOnTouchOutside(true);
        // Shown before loadUrl, so it is visible while the first page loads.
        loading.show();
        webView.loadUrl(DomainCheck.replaceDomain(URL_MISSION + "?user_id=" + AppKernelManager.localUser.getAiUserId()
                + "&token=" + AppKernelManager.localUser.getToken() + "&reg_mac=" + ZhiboContext.getMac()
                + "&pid=" + ZhiboContext.PID));
    }
}
