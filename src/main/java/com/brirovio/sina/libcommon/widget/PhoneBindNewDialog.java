/*
 * Shows a full-screen dialog that hosts a WebView for binding a phone number, loading a page built
 * from the local user's session data. loadBindUrl or showUrl sets the target url, then initWebView
 * wires the clients and the JavaScript bridge and loads the page, and the window is sized and
 * shown. Navigation is intercepted: a gouserinfo result link carries JSON whose message is shown,
 * and whose phone is kept for getPhone when the code is 100, before the dialog closes. Links on
 * the bind page's host stay in the WebView, and other links go to an external browser.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.FitStatusBar;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 手机号绑定网页对话框
 *
 */
public class PhoneBindNewDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private ImageView backButton;
    private final Activity activity;
    private LinearLayout contentView;

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Set only when the page reports code 100, so it stays null otherwise and callers of getPhone
     * must handle null.
     */
    private String phone;

    private String userId;

    /**
     * Unrewritten page address; initWebView loads it through DomainCheck.replaceDomain, and the
     * URL handler compares link hosts against that same rewritten form.
     */
    private String url;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException; the
     * activity is later used for the network check and the display size.
     */
    public PhoneBindNewDialog(@NonNull Context context) {
        super(context, R.style.MyphotoDialog);
        this.activity = (Activity) context;
        if (contentView == null) {
            contentView = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_phone_bind_new, null);
            contentView.findViewById(R.id.iv_zhibo_close).setOnClickListener(this);
        }
        setContentView(contentView);
        FitStatusBar.applyStatusBarPadding(findViewById(R.id.fly_title), context);
        Gson mGson = new Gson();
    }


    public static void addJsInterface(final WebView web) {
        web.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void jumpOutBrowser(String url) {
                AppUtils.openBrowser(web.getContext(), url);
            }
            @JavascriptInterface
            public String getUserInfo() {
                // An empty string means no logged-in user; otherwise five fields are joined by
                // commas in the order user id, token, mac, PID, version name.
                if (AppKernelManager.localUser == null) {
                    return "";
                }
                String ausId = AppKernelManager.localUser.getAiUserId() + "";
                String token = AppKernelManager.localUser.getToken();
                String mac = ZhiboContext.getMac();
                // The token is encrypted first and then URL-encoded, and URLEncoder also encodes
                // commas, so characters in the token cannot split the comma-separated result.
                token = UtilSina.encrypt(web.getContext().getApplicationContext(), token);
                StringBuffer buffer = new StringBuffer();
                token = URLEncoder.encode(token);
                String versionName = AppUtils.getVersionName(web.getContext());
                buffer.append(ausId).append(",").append(token).append(",").append(mac).append(",").append(ZhiboContext.PID).append(",").append(versionName);
                return buffer.toString();
            }

            @JavascriptInterface
            public String getUserInfo_new() {
                if (AppKernelManager.localUser == null) {
                    return "";
                }
                String ausId = AppKernelManager.localUser.getAiUserId() + "";
                ausId = UtilSina.encode(web.getContext().getApplicationContext(), ausId);
                String token = AppKernelManager.localUser.getToken();
                token = UtilSina.encode(web.getContext().getApplicationContext(), token);
                String mac = ZhiboContext.getMac();
                mac = UtilSina.encode(web.getContext().getApplicationContext(), mac);
                String pid = ZhiboContext.PID;
                pid = UtilSina.encode(web.getContext().getApplicationContext(), pid);
                String versionName = AppUtils.getVersionName(web.getContext());
                versionName = UtilSina.encode(web.getContext().getApplicationContext(), versionName);
                versionName = URLEncoder.encode(versionName);

                StringBuffer buffer = new StringBuffer();
                buffer.append("livestream").append(",").append(URLEncoder.encode(ausId))
                        .append(",").append(URLEncoder.encode(token))
                        .append(",").append(URLEncoder.encode(mac))
                        .append(",").append(URLEncoder.encode(pid))
                        .append(",").append(versionName);
                return buffer.toString();
            }

            @JavascriptInterface
            public String getanchorinfo() {
                StringBuffer buffer = new StringBuffer();
                LogicCenter logicCenter=LogicCenter.getInstance();
                String wsId = logicCenter.getRoomId()+"";
                int roomType = logicCenter.getRoomType();
                buffer.append("livestream").append(",").append(wsId).append(",").append(roomType);
                return buffer.toString();
            }
        }, "external");

    }
    /**
     * Must run after url is set, because it loads url at its end, and showUrl keeps that order.
     * Caching is off, so each open fetches the bind page fresh. On API 21 and later mixed content
     * is blocked, so an https page cannot pull in http resources.
     */
    private void initWebView() {
        progressBar = (ProgressBar) contentView.findViewById(R.id.pb_web_loading);
        backButton = (ImageView) findViewById(R.id.iv_zhibo_back);
        backButton.setOnClickListener(this);
        webView = (WebView) contentView.findViewById(R.id.banner_web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setDefaultTextEncodingName("UTF-8");

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // A certificate error does not let the load go through silently. A prompt is shown,
            // and both the cancel button and the back key call handler.cancel; the back key also
            // closes the prompt.
            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getContext().getString(R.string.webview_ssl_verify_fail));
                builder.setPositiveButton(getContext().getResources().getString(R.string.webview_ssl_continue),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });

                builder.setNegativeButton(getContext().getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.indexOf("gouserinfo/?param=") != -1) {
                    // 跳过固定前缀，取出 param 后的 JSON 参数
                    String encodedParam = url.substring(25);
                    try {
                        String decode = URLDecoder.decode(encodedParam);
                        JSONObject jsonObject = new JSONObject(decode);
                        // optInt gives 0 when code is absent, so only an explicit 100 counts as
                        // success, and msg is shown in every case. Malformed JSON, or a missing
                        // phone on code 100, throws JSONException, which skips the dismiss and
                        // leaves the dialog open.
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        ZhiboUIUtils.showLongToast(getContext(), msg);
                        if (code == 100) {
                            phone = jsonObject.getString("phone");
                        }
                        dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (!url.startsWith("photo://")) {
                    // Hosts are compared with the rewritten bind url, ignoring case. If the bind
                    // page is on host A, a link to a on the same host stays in the WebView. A link
                    // to another host, or one with no host, opens externally.
                    String bindHost = Uri.parse(DomainCheck.replaceDomain(PhoneBindNewDialog.this.url)).getHost();
                    if (bindHost != null && bindHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                        view.loadUrl(url);
                    } else {
                        AppUtils.openBrowser(getContext(), url);
                    }
                }
                return true;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 100 hides the bar, and any other value shows it with that percentage,
                // so a new load makes it reappear.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        addJsInterface(webView);
        // With no network only a toast is shown, and the dialog still opens with an empty page.
        if (UtilNet.isNetworkAvailable(activity)) {
            String replaceDomain = DomainCheck.replaceDomain(url);
            webView.loadUrl(replaceDomain);
        } else {
            ZhiboUIUtils.showShortToast(getContext(), getContext().getString(R.string.netword_error));
        }
    }

    public String getPhone() {
        return phone;
    }

    /**
     * From API 21 the status bar is made transparent and content is laid out behind it. On API 19
     * and 20 the translucent status flag is set on the window attributes object, which showUrl
     * later passes to setAttributes.
     */
    protected void applyStatusBarStyle(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    /**
     * Stores the url before calling initWebView, which reads it, then styles, places and sizes the
     * window before showing it.
     */
    public void showUrl(String url) {
        this.url = url;
        initWebView();
        Window window = getWindow();
        applyStatusBarStyle(window);//设置状态栏

        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mystyle);  //添加动画

        this.setCanceledOnTouchOutside(true);

        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        Point point = new Point();
        // getRealSize includes the system bar areas, so from API 17 the window covers the whole
        // physical screen. Older versions fall back to getSize, which leaves out the screen
        // decorations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        attributes.width = point.x;
        attributes.height = point.y;
        window.setAttributes(attributes);
        show();
    }

    /**
     * Needs AppKernelManager.localUser to be set, because it is dereferenced without a check. The
     * token, mac, user id, version and PID are appended as query parameters, and the result goes
     * through showUrl.
     */
    public void loadBindUrl() {
        String roomId = LogicCenter.getInstance().getRoomId() + "";
        userId = AppKernelManager.localUser.getAiUserId() + "";
        String url = "http://app.livestream.example/frontend/web/index.php?r=phonebind/index" +
                "&token=" + AppKernelManager.localUser.getToken() +
                "&reg_mac=" + ZhiboContext.getMac() + "&user_id=" + userId +
                "&ver=" + UtilManager.getInstance().getPhone(getContext()).getVersion()
                + "&pid=" + ZhiboContext.PID;
        showUrl(url);
    }

    @Override
    public void onClick(View v) {
        // Both the close icon and the back icon dismiss the whole dialog, and the back icon does
        // not step back in the WebView history.
        if (v.getId() == R.id.iv_zhibo_close || v.getId() == R.id.iv_zhibo_back) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        webView.stopLoading();
        webView.clearCache(true);
    }
}
