/*
 * Hosts a game-center web page in a dialog fragment pinned to the bottom of the screen. initView
 * finds the views, adds a WebLoading overlay, records the screen height and a 340dp default
 * height, then calls initWebView. initWebView configures the WebView, exposes a JavaScript bridge
 * named "android", and loads one of two URLs. It uses the last http URL that navigation recorded
 * in webUrl; otherwise it uses the URL built by getUrl. getUrl keeps an encoded user key in
 * ZhiboContext and rebuilds it only when the user changes. shouldOverrideUrlLoading sends each
 * navigation to other apps, a broadcast, another activity or the WebView itself. The page resizes
 * the dialog by calling SetHeight through the bridge.
 */
package cn.valratia.zhibofragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.util.CoderTool;
import cn.valratia.util.PixValue;
import cn.valratia.zhiboactivity.ZhiboWebActivity;
import cn.valratia.zhiboactivity.ZhiboWebLandActivity;

import com.brirovio.sina.dr.lib.json.JsonUtils;
import com.brirovio.sina.libcommon.crs.KeyEntity;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.LogUtil;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.widget.WebLoading;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

public class GameCenterDF extends BaseDialogFragment {
    private WebView mWeb;

    /**
     * Display height in pixels, read in initView; setHeight uses it for the quarter-screen height
     * steps.
     */
    private int screenHeight;
    private ProgressBar pbWebLoading;
    private WebLoading webLoading;
    /**
     * Last URL passed to shouldOverrideUrlLoading; initWebView loads it instead of calling getUrl
     * when it starts with "http".
     */
    private String webUrl;

    static String getUrl() {
        // The cached key is rebuilt when it belongs to a different user id or is empty. Example: a
        // key cached for user 5 is rebuilt once user 7 is logged in.
        if (ZhiboContext.gameCenterKeyId != AppKernelManager.localUser.getAiUserId() || TextUtils.isEmpty(ZhiboContext.gameCenterKey)) {
            String photoUrl = BitmapUtil.getUserPhotoUrl(
                    AppKernelManager.localUser.getAiUserId(),
                    AppKernelManager.localUser.getAusPhotoNumber()
            );
            KeyEntity entity = new KeyEntity(
                    AppKernelManager.localUser.getAiUserId(),
                    AppKernelManager.localUser.getApszNickName(),
                    photoUrl
            );

            // The token is set before serializing, so it ends up inside the encoded JSON together
            // with the id, nickname and photo URL.
            entity.token = CoderTool.makeToken("sample_" + entity.useridx);

            String json = JsonUtils.toJson(entity);
            String key = CoderTool.encode(json);
            // The id and key are stored together, so later calls for the same user skip the
            // encoding.
            ZhiboContext.gameCenterKeyId = entity.useridx;
            ZhiboContext.gameCenterKey = key;
        }

        // The login token is appended on every call rather than cached, so a changed token is
        // picked up even when the key is reused.
        return ZhiboContext.URL_GAME_CENTER + ZhiboContext.gameCenterKey + "&fbtoken=" + AppKernelManager.localUser.getToken();
    }

    private void initWebView() {
        WebSettings settings = mWeb.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);
        // Wide viewport together with overview mode fits the page to the screen width. Built-in
        // zoom with hidden controls leaves pinch zoom only.
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The channel code is joined onto the default user agent with no separator, so the page
        // sees it at the very end of the string.
        settings.setUserAgentString(mWeb.getSettings().getUserAgentString() + Settings.getChannelCode(MyApplication.application));
        // Page scripts reach the inner JavaScriptInterface as "android"; only its SetHeight method
        // is annotated for script use.
        mWeb.addJavascriptInterface(new JavaScriptInterface(), "android");
        mWeb.setVerticalScrollBarEnabled(false);
        mWeb.setHorizontalScrollBarEnabled(false);
        mWeb.setKeepScreenOn(true);
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any other value shows it with that progress.
                if (newProgress == 100) {
                    pbWebLoading.setVisibility(View.GONE);
                } else {
                    pbWebLoading.setVisibility(View.VISIBLE);
                    pbWebLoading.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks, FileChooserParams fileChooserParams) {

                return true;
            }
        });
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Page start and finish drive the full overlay created in initView, separately
                // from the thin bar above.
                if (webLoading != null) webLoading.hide();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (webLoading != null) webLoading.show();
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getString(R.string.webview_ssl_verify_fail));
                builder.setPositiveButton(getString(R.string.webview_ssl_continue), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                handler.cancel();
                                dialog.dismiss();
                                return true;
                            }
                        }
                        return false;
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // The URL is recorded before any routing, so even one handed to another app
                    // becomes the URL a later initWebView reopens when it starts with "http".
                    GameCenterDF.this.webUrl = url;
                    // This check comes first, so any URL containing "open=2", http or not, goes to
                    // AppUtils.openUrl.
                    if (url.contains("open=2")) {
                        AppUtils.openUrl(view.getContext(), url);
                        return true;
                    }

                    if (url.startsWith("weixin://wap/pay?"))//微信支付
                    {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    Intent intent;
                    if (parseScheme(url)) {
                        // The URL is parsed as an intent URI. The component and selector are
                        // cleared and BROWSABLE is added, so only activities that accept browsable
                        // links can receive it. Control then falls through to the final return
                        // true.
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);

                    } else if (url.startsWith("onauthsuc://") || url.startsWith("yaoguo://Suc") || url.startsWith("yaoguo://")) {

                        // Auth result schemes are not loaded; they only put the host activity back
                        // into portrait.
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        return true;
                    }

                    else if (url.toLowerCase().startsWith("opentab://")) {
                        String jump = url.toLowerCase().substring(10);
                        UtilLog.logInfo(TAG, "tab="+jump);
                        intent  = new Intent();
                        intent.setAction("game.center.jump");
                        intent.putExtra("jump", jump);
                        getActivity().sendBroadcast(intent);
                        return true;
                    }

                    else if (url.startsWith("https")||url.startsWith("http")) {

                        if (url.contains(".apk")){
                            AppUtils.openUrl(mWeb.getContext(), url);
                        }else if (url.contains("island=1")) {
                            intent = new Intent(getActivity(), ZhiboWebLandActivity.class);
                            intent.putExtra("landurl", url);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }else{
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            // The superclass returns false here, so the WebView loads this URL
                            // itself after the orientation is set to portrait.
                            return super.shouldOverrideUrlLoading(view, url);
                        }

                    }
                    else if ( url.startsWith("liveroom://")) {
                        // liveroom links are consumed without any action.
                        return true;
                    }
                    else if (url.toLowerCase().startsWith("gofindactivity://")){
                        String newUrl = url.toLowerCase().replace("gofindactivity", "http");
                        ZhiboWebActivity.start(getContext(), newUrl);
                        return true;
                    }
                    else {
                        try {
                            // Any other scheme is offered to the system. With no matching app, the
                            // ActivityNotFoundException is caught and the URL is still consumed,
                            // so the WebView never tries to load an unknown scheme.
                            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent1);
                            return true;
                        } catch (ActivityNotFoundException e) {// 防止报错，应对策略
                            return true;
                        }
                    }

                } catch (Exception e) {
                    // Other failures, such as a malformed intent URI, are logged and fall through
                    // to return true, so the URL is not loaded.
                    e.printStackTrace();
                }
                return true;
            }
        });

        WebViewUtils.setup(mWeb, getContext());
        if (UtilNet.isConnected(getActivity())) {
            String url;
            if (!TextUtils.isEmpty(this.webUrl) && this.webUrl.startsWith("http")) {
                url = this.webUrl;
            } else {
                url = getUrl();
            }
            mWeb.loadUrl(url);
        } else {
            // Offline, the WebView is only made visible and no URL is loaded.
            mWeb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.df_webview;
    }

    @Override
    protected void initView(View view) {
        mWeb = ((WebView) view.findViewById(R.id.wb_main));
        pbWebLoading = ((ProgressBar) view.findViewById(R.id.pb_web_loading));
        webLoading = new WebLoading(getContext());
        webLoading.attachTo((ViewGroup) view);

        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // 340dp in pixels becomes the default height that setHeight falls back to for levels it
        // does not map.
        DFHeight = PixValue.dip.valueOf(340f);
        isBackTrans = true;
        initWebView();
    }

    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startapp")) {
            return true;
        } else if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startapp")) {
            return true;
        } else {
            return false;
        }
    }

    void setHeight(int heightLevel) {
        int height = DFHeight;
        mWeb.setBackgroundColor(Color.WHITE);
        // Levels 1 to 3 are quarters of the screen height with integer division, e.g. level 3 on a
        // 2340 px screen gives 7020 / 4 = 1755. Level 4 fills the parent. Values above 50 are dp
        // with a transparent background. 0, negatives and 5 to 50 keep DFHeight with a white
        // background.
        if (heightLevel > 0 && heightLevel < 4) {
            height = (heightLevel * screenHeight) / 4;
        } else if (heightLevel == 4) {
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (heightLevel > 50) {
            height = PixValue.dip.valueOf(heightLevel);
            mWeb.setBackgroundColor(Color.TRANSPARENT);
        }

        // The window is anchored to the bottom at full width, so only its height changes.
        setWindowAttr(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    private class JavaScriptInterface {
        @JavascriptInterface
        public void SetHeight(final int height) {
            LogUtil.debug("dev", "SetHeight:" + height);
            // Bridge calls arrive on a WebView background thread, so the resize is posted to the
            // UI thread before views are touched.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setHeight(height);
                }
            });
        }
    }
}
