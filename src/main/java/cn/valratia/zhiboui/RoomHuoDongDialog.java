/*
 * Shows a web page in a bottom-anchored dialog that spans the full screen width, and routes the
 * page's links either into the WebView or out to other apps. The constructor inflates the layout,
 * caches the views, attaches a loading overlay and starts watching for the soft keyboard. Nothing
 * loads until showDialog is called: it wires the buttons, runs initWebView (which configures the
 * WebView, installs the clients and loads the URL), sizes the window and shows it. From then on,
 * shouldOverrideUrlLoading, updateBridge and onBackPressed share currentUrl and decide whether the
 * page's JavaScript interface stays attached.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.info.JSLocal_kingkr_obj;
import cn.valratia.sgame.SGameLogicWrap;
import cn.valratia.zhiboactivity.AbroadRechargeActivity;

import com.google.gson.Gson;
import com.brirovio.compatlibrary.utils.SwitfPassZhiFUtil;
import com.brirovio.sina.libcommon.event.EventShowBlanceDialog;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.FitStatusBar;
import com.brirovio.sina.libcommon.utils.LogUtil;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.ShareWebDialog;
import com.brirovio.sina.libcommon.widget.WebLoading;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click and dismiss listener, so every button and the teardown in onDismiss work
 * on the same cached views and WebView.
 */
public class RoomHuoDongDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    private LinearLayout   linlayout;
    ShareWebDialog shareDialog;
    /**
     * The URL as passed in; initWebView loads it after domain rewriting, and updateBridge takes
     * the host allowed to keep the JavaScript interface from it.
     */
    private final String url;
    private WebView         webView;
    private RelativeLayout  webLayout;
    private ImageView       iv_back;
    private ImageView       iv_share;
    private TextView        tv_close;
    private TextView        tv_title;
    private ProgressBar     pb_bar;
    private WebLoading      mWeblad;
    private String          shareTitle;
    private String          shareContent;
    /**
     * The link handed to the share dialog; set when the first page loads, on each intercepted
     * navigation, on each finished page and by a non-empty share URL from the page.
     */
    private String          currentUrl;
    /**
     * Makes the keyboard scroll happen once when the keyboard appears and once when it goes away,
     * not on every layout pass.
     */
    private boolean         keyboardShown = false;

    /**
     * Empty unless the four-argument constructor supplies a value; passed unchanged to
     * ShareWebDialog.
     */
    private String shareExtra = "";

    private final Context                       context;
    /**
     * Holds the host activity for inflating, reading the display, starting recharge and payment;
     * get() returns null once that activity is collected.
     */
    private final WeakReference<Activity>       activityRef;

    public RoomHuoDongDialog(Context context, String url) {
        super(context, R.style.PhotoDialog);
        this.context = context;
        // The cast throws ClassCastException if the context is not an Activity, so callers must
        // pass one.
        activityRef = new WeakReference<>((Activity) context);
        this.url = url;
        // linlayout is a fresh field at this point, so this block runs on every construction.
        if (linlayout == null) {
            linlayout = (LinearLayout) LayoutInflater.from(activityRef.get()).inflate(R.layout.activity_web_gxb, null);
            tv_title = (TextView) linlayout.findViewById(R.id.tv_zhibo_money_title);
            tv_close = (TextView) linlayout.findViewById(R.id.iv_zhibo_close);
            iv_share = (ImageView) linlayout.findViewById(R.id.iv_zhibo_share);
            tv_title.setText("");
            webView = (WebView) linlayout.findViewById(R.id.banner_web);
            webLayout = (RelativeLayout) linlayout.findViewById(R.id.rela_web);
            pb_bar = (ProgressBar) linlayout.findViewById(R.id.pb_web_loading);
        }
        // Must come before findViewById below, because those lookups search the dialog's content.
        setContentView(linlayout);
        FitStatusBar.applyTitleBarLayout(findViewById(R.id.rela_title_gxb), context, AppUtils.getStatusBarMode(activityRef.get()));
        Gson gson = new Gson();
        listenKeyboardLayout(webLayout);
        // The overlay is shown when each page starts and hidden when it finishes or when the
        // dialog is dismissed.
        mWeblad = new WebLoading(context);
        mWeblad.attachTo((RelativeLayout) findViewById(R.id.rela_web));


    }

    /**
     * With isShowShare false, the close text takes the place of the share icon in the title bar.
     */
    public RoomHuoDongDialog(Context context, String url, String shareExtra, boolean isShowShare) {
        this(context, url);
        this.shareExtra = shareExtra;
        if (!isShowShare) {
            if (iv_share != null) {
                iv_share.setVisibility(View.GONE);
            }
            if (tv_close != null) {
                tv_close.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Used for the main WebView and for every popup child window. It ends by loading the dialog's
     * own url into the view it is given, so a child window created in onCreateWindow also goes
     * through that load.
     */
    private void initWebView(WebView webView) {
        // Attached here for the first page; updateBridge removes it and adds it back only for
        // matching targets on later navigations.
        webView.addJavascriptInterface(new JSLocal_kingkr_obj(new WeakReference<Dialog>(RoomHuoDongDialog.this)), "local_kingkr_obj");
        WebSettings settings = webView.getSettings();
        // Keeps the stock user agent and appends the app's suffix.
        settings.setUserAgentString(webView.getSettings().getUserAgentString() + Settings.getUserAgentSuffix(MyApplication.application));
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许打开新的窗口
        settings.setSupportMultipleWindows(true);//多窗口
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Uses the view's own URL, which can differ from the url argument after a
                // redirect.
                currentUrl = view.getUrl();
                tv_title.setText(view.getTitle());
                if (mWeblad != null) {
                    mWeblad.hide();
                }
                // Chooses between the record and more buttons by whether the finished page is the
                // exchange history page.
                if (recordEnabled) {
                    updateRecordButtons(url.startsWith("http://live.example/games/exchange/history.html?"));
                } else {
                    // If the page returns no share URL, currentUrl keeps the page's own address.
                    WebViewUtils.fetchShareUrl(webView, iv_share, tv_close, new WebViewUtils.OnGetShareUrlListener() {
                        @Override
                        public void onGetShareUrl(String shareUrl) {
                            if (!TextUtils.isEmpty(shareUrl)) {
                                RoomHuoDongDialog.this.currentUrl = shareUrl;
                            }
                        }
                    });
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mWeblad != null) {
                    mWeblad.show();
                }
            }

            // Asks the user before the load continues: the positive button calls proceed, and the
            // negative button or the back key calls cancel.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                builder.setMessage(getContext().getString(R.string.webview_ssl_verify_fail));
                builder.setPositiveButton(getContext().getString(R.string.webview_ssl_continue), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // Reacts only on key release, so a single back press cancels just once.
                        if (event.getAction() == KeyEvent.ACTION_UP
                                && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            // Always returns true, so the WebView never follows a link by itself; http and https
            // targets are loaded again below with loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Records the page being left, not the target; finishing the target updates it
                // again.
                currentUrl = view.getUrl();
                // Hands these app schemes to the system as VIEW intents; if no app can handle one,
                // the error is printed and the tap does nothing.
                if (url.startsWith("gojek:") || url.startsWith("line:")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    try {
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (isAlipayStartUrl(url)) {
                    try {
                        String index = url;
                        // URI_INTENT_SCHEME parses intent: URIs. Clearing the component and, from
                        // API 15, the selector leaves the system to resolve the intent only by
                        // action, data and the BROWSABLE category.
                        Intent intent = Intent.parseUri(index, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= 15) {
                            intent.setSelector(null);
                        }
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (url.toLowerCase().startsWith("googlepay://")) {
                    AbroadRechargeActivity.startActivity(activityRef.get(), "google", LogicCenter.getInstance().getRoomId(), 110);
                } else if (!url.startsWith("https") && !url.startsWith("http")) {

                    // chong URLs stay in the app; any other scheme becomes a VIEW intent, and an
                    // unresolved one is silently dropped.
                    if (url.startsWith("chong://")) {
                        handleRechargeUrl(url);
                    } else {
                        try {

                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException nfe) {

                        }

                    }
                } else {
                    // A URL containing .apk anywhere is downloaded, not rendered.
                    if (url.contains(".apk")) {
                        AppUtils.downloadApk(webView.getContext(), url);
                    } else {
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        // Sends the current page as Referer; no header is sent when the view has
                        // no URL yet.
                        if (view.getUrl() != null) {//设置Referer
                            extraHeaders.put("Referer", view.getUrl());
                        }
                        // Runs before loadUrl so the interface already matches the target when the
                        // target's scripts run.
                        updateBridge(view, url);
                        view.loadUrl(url, extraHeaders);
                    }
                }

                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // Only the most recent popup is tracked; onCloseWindow removes that one.
            WebView childWebView;
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                LogUtil.info("关闭当前窗口");
                if (childWebView != null) {
                    webLayout.removeView(childWebView);
                }

            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                LogUtil.debug("创建新窗口："+isDialog+";"+isUserGesture+";"+resultMsg);
                if (webLayout != null) {
                    // The child is configured like the main view, stacked over it at full size,
                    // handed back through the transport, and sendToTarget completes the page's
                    // window.open.
                    childWebView = new WebView(activityRef.get());
                    initWebView(childWebView);
                    webLayout.addView(childWebView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(childWebView);
                    resultMsg.sendToTarget();
                    return true;
                } else {
                    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Progress arrives as 0 to 100; the bar hides only at exactly 100.
                if (newProgress == 100) {
                    pb_bar.setVisibility(View.GONE);

                } else {
                    pb_bar.setVisibility(View.VISIBLE);
                    pb_bar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tv_title.setText(title);
            }
        });
        // Applied after the settings above, so anything it sets wins.
        WebViewUtils.configure(webView, getContext());

        // When offline, nothing is loaded and currentUrl stays null until a later navigation.
        if (UtilNet.isNetworkAvailable(activityRef.get())) {
            UtilLog.log("gongxianbang", url);
            currentUrl = DomainCheck.replaceDomain(url);
            webView.loadUrl(currentUrl);
            // Pages whose URL contains this host get the close text shown.
            if (url.contains("buy.shop.example")) {
                tv_close.setVisibility(View.VISIBLE);
            }
        } else {
            ZhiboUIUtils.showToast(MyApplication.application, getContext().getString(R.string.netword_error));
        }
    }

    /**
     * Removes the interface, then adds it back only if the target uses https and its host equals,
     * ignoring case, the host of the rewritten dialog URL. The same host over http or any other
     * host leaves the page without it, and if the dialog URL has no host, no page gets it.
     */
    private void updateBridge(WebView view, String url) {
        Uri target = Uri.parse(url);
        String trustedHost = Uri.parse(DomainCheck.replaceDomain(this.url)).getHost();
        view.removeJavascriptInterface("local_kingkr_obj");
        if ("https".equalsIgnoreCase(target.getScheme()) && trustedHost != null && trustedHost.equalsIgnoreCase(target.getHost())) {
            view.addJavascriptInterface(new JSLocal_kingkr_obj(new WeakReference<Dialog>(RoomHuoDongDialog.this)), "local_kingkr_obj");
        }
    }

    /**
     * Estimates the keyboard height as screen height minus the bottom of the visible frame. For a
     * 2000 px screen, a bottom of 1200 gives 800, which is over 500 (a quarter), so the layout
     * scrolls up 800; a bottom of 1900 gives 100, which counts as no keyboard.
     */
    private void listenKeyboardLayout(final RelativeLayout layout) {
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visirect = new Rect();
                layout.getWindowVisibleDisplayFrame(visirect);
                UtilLog.log("roomhuodong", "visirect bottom" + visirect.bottom);

                int softkeyHeight = ZhiboUIUtils.getScreenHeight(activityRef.get()) - visirect.bottom;
                if (softkeyHeight - ZhiboUIUtils.getScreenHeight(activityRef.get()) / 4 > 0) {

                    if (!keyboardShown) {
                        layout.scrollTo(0, softkeyHeight);
                        keyboardShown = true;
                    }
                } else {
                    // Without this guard, every layout pass with no keyboard would call
                    // scrollTo(0, 0) again.
                    if (!keyboardShown) {
                        return;
                    }
                    layout.scrollTo(0, 0);
                    keyboardShown = false;
                }

            }
        });
    }

    /**
     * Defaults to false; onPageFinished and showDialog read it to choose between record buttons
     * and the share or close controls.
     */
    private boolean recordEnabled;

    /**
     * The parameter hides the field. True, on the history page, shows the more button; false shows
     * the record button. The close text is hidden in both cases.
     */
    private void updateRecordButtons(boolean recordEnabled) {
        if (!recordEnabled) {
            findViewById(R.id.tv_record).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_record).setOnClickListener(this);
            findViewById(R.id.iv_sg_more).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_record).setVisibility(View.GONE);
            findViewById(R.id.iv_sg_more).setOnClickListener(this);
            findViewById(R.id.iv_sg_more).setVisibility(View.VISIBLE);
        }
        tv_close.setVisibility(View.GONE);
    }

    /**
     * If getting the URL or loading it throws, the error is swallowed and the current page stays.
     */
    private void loadGameRecord() {
        try {
            webView.loadUrl(SGameLogicWrap.getInstance().getExchangeHistoryUrl());
        } catch (Exception e) {

        }
    }

    private void handleRechargeUrl(String url) {
        String args = url.substring(8);
        try {
            JSONObject jsonObject = new JSONObject(args);
            EventBus.getDefault().post(new EventShowBlanceDialog());

        } catch (JSONException e) {
            e.printStackTrace();

        } catch (Exception e) {
        }
    }

    /**
     * Must be called after construction: it wires the buttons, starts the first load through
     * initWebView, then sets up the window and shows it.
     */
    public void showDialog() {
        iv_back =(ImageView)findViewById(R.id.iv_zhibo_back);
        iv_back.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        if (recordEnabled) {
            findViewById(R.id.tv_record).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_record).setOnClickListener(this);
            tv_close.setVisibility(View.GONE);
        }
        webView = (WebView) findViewById(R.id.banner_web);
        initWebView(webView);
        Window win = getWindow();
        // The window is not resized for the keyboard; listenKeyboardLayout scrolls the content
        // instead.
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.mystyle);
        setCanceledOnTouchOutside(true);
        Display d = activityRef.get().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams lp = win.getAttributes();
        Point point = new Point();
        // getRealSize, available from API 17, includes system decoration areas; older devices fall
        // back to getSize.
        if (Build.VERSION.SDK_INT >= 17) {
            d.getRealSize(point);
        } else {
            d.getSize(point);
        }
        // Only the width is set to the full display width; the height comes from the dialog style.
        lp.width = point.x;
        win.setAttributes(lp);
        show();
    }

    /**
     * Passes the order and channel data to the payment utility using the host activity, then logs
     * them.
     */
    public void startPay(String order, String threeAction, String threeAppId) {
        SwitfPassZhiFUtil.pay(activityRef.get(), order, threeAction, threeAppId);
        UtilLog.log("duobao", "order=" + order + "\npayType=" + threeAction + "\nwxAppId=" + threeAppId);
    }

    public boolean isAlipayStartUrl(String url) {
        // True for any URL containing "platformapi/startapp". Otherwise it is false up to API 23,
        // and above that true when both pieces appear anywhere, so "platformapi/x/startapp"
        // matches only on newer devices.
        return url.contains("platformapi/startapp") ? true :
                Build.VERSION.SDK_INT <= 23 ? false : url.contains("platformapi") && url.contains("startapp");
    }


    @Override
    public void onBackPressed() {
        // On the listed page the back key closes the dialog instead of going back in history.
        if (webView.canGoBack() && !webView.getUrl().contains("http://buy.shop.example/thirdparty/index.php?ctl=duobao&data_id=")) {
            // canGoBack guarantees that index current minus one exists; updating the interface for
            // that entry first keeps it matched to the page shown after goBack.
            updateBridge(webView, webView.copyBackForwardList().getItemAtIndex(webView.copyBackForwardList().getCurrentIndex() - 1).getUrl());
            webView.goBack();
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_zhibo_back:
                onBackPressed();
                break;
            case R.id.iv_zhibo_close:
                dismiss();
                break;
            case R.id.iv_zhibo_share:
                // Any open share dialog is closed first, so at most one exists; the new one shares
                // currentUrl with the page title and the launcher icon.
                shareTitle = webView.getTitle();
                ShareWebDialog.registerWechatReceiver(activityRef.get());
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                shareDialog = null;
                shareDialog = new ShareWebDialog(activityRef.get(), R.style.TransDialog, currentUrl,
                        shareExtra, BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher), shareTitle, shareContent);
                shareDialog.display();
                break;
            case R.id.iv_sg_more:
                // Runs the page's own getSearch function; nothing happens if the page does not
                // define it.
                webView.loadUrl("javascript:getSearch()");
                break;
            case R.id.tv_record:
                loadGameRecord();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        webView.stopLoading();
        webView.clearCache(true);
        if (mWeblad != null) {
            mWeblad.hide();
            mWeblad = null;
        }
    }

}
