package com.brirovio.sina.libcommon.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brirovio.compatlibrary.utils.SwitfPassZhiFUtil;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.WXPayUtil;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.ChongMoneyEntity;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.net.URLEncoder;

/**
 * Acts as its own click listener for the back image and as its own dismiss listener.
 */
public class RoomChongWebDialog extends Dialog implements android.view.View.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Used to find the host Activity, start intents and pass to the payment utilities.
     * startSwitfPay casts it to Activity, so it must be an Activity by that point.
     */
    private final Context context;
    private ImageView butBack;
    private WebView webView;
    /**
     * Fixed at construction; initWebView reads it to choose between the agent URL and the standard
     * URL.
     */
    private boolean agentMode;
    /**
     * Stays null unless setAgentSale is called; in agent mode initWebView dereferences it without
     * a check.
     */
    private AgentSale agentSale;
    /**
     * Despite the name, buildPayUrl sends this value as the point query parameter, not as the
     * address to load.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    /**
     * Holds the agent values that initWebView copies into the agent URL and its signature. The
     * agent URL takes channel_id from the phone info, not from getChannelId.
     */
    public static class AgentSale {

        private long agentId;
        private String agentSign;
        private long timestamp;
        private int channelId;


        public AgentSale(long agentId, String agentSign, long timestamp, int channelId) {
            this.agentId = agentId;
            this.agentSign = agentSign;
            this.timestamp = timestamp;
            this.channelId = channelId;
        }

        public long getAgentId() {
            return agentId;
        }

        public int getChannelId() {
            return channelId;
        }

        public String getAgentSign() {
            return agentSign;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    public RoomChongWebDialog(Context context, int theme, boolean isagentmode) {
        super(context, theme);
        this.agentMode = isagentmode;
        this.context = context;
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until it reaches an Activity. For
     * example, a ContextThemeWrapper around an Activity yields that Activity. It returns null for
     * a null context or for a non-wrapper that is not an Activity.
     */
    private static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * initViews must run before initWebView because it assigns webView, which initWebView
     * configures and loads.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.room_chong_dia);
        this.initViews();
        this.initWebView();
        this.setOnDismissListener(this);
    }


    private void initViews() {
        butBack = (ImageView) this
                .findViewById(R.id.iv_back_chong);
        webView = (WebView) this.findViewById(R.id.web_chong);
        butBack.setOnClickListener(this);
        // A tap outside the window cancels and dismisses the dialog.
        this.setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.mystyle);  //添加动画
        // initViews calls getWindowManager on the result directly, so the dialog's context must
        // resolve to an Activity; the display width is copied into the window so the dialog spans
        // the screen.
        Display display = findActivity(this.context).getWindowManager().getDefaultDisplay();//获取屏幕尺寸
        WindowManager.LayoutParams lp_dialog = dialogWindow.getAttributes();
        lp_dialog.width = display.getWidth();//设置dialog的宽度为当前手机屏幕的宽度
        dialogWindow.setAttributes(lp_dialog);//将属性设置给窗体
    }

    /**
     * Applies the settings, the user agent, the bridge and the navigation client before any
     * loadUrl call, so the first page already sees all of them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings setting = this.webView.getSettings();
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setSupportZoom(true);
        setting.setLoadWithOverviewMode(true);
        setting.setAppCacheEnabled(false);
        setting.setUseWideViewPort(true);
        setting.setDisplayZoomControls(false);
        setting.setBuiltInZoomControls(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setDefaultTextEncodingName("UTF-8");
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Appends the channel code to the default user agent so the page can read it from each
        // request.
        String uast = this.webView.getSettings().getUserAgentString()
                + Settings.getChannelCode(this.getContext());
        this.webView.getSettings().setUserAgentString(uast);
        // The page reaches closeWeb and payType through the global name local_kingkr_obj.
        webView.addJavascriptInterface(new JavaScriptInterface(), "local_kingkr_obj");
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setKeepScreenOn(true);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                RoomChongWebDialog.this.webView.measure(w, h);
                RoomChongWebDialog.this.webView.getMeasuredHeight();
            }

            // Logs each URL as it starts loading.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                UtilLog.logInfo("urlurl", "url=" + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Answers the certificate error through a prompt built on the dialog's context;
                // the handler is settled only from the prompt's callbacks.
                AlertDialog.Builder b = new AlertDialog.Builder(RoomChongWebDialog.this.getContext());
                b.setMessage(RoomChongWebDialog.this.getContext().getString(R.string.webview_ssl_verify_fail));
                b.setPositiveButton(RoomChongWebDialog.this.getContext().getString(R.string.webview_ssl_continue),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                b.setNegativeButton(RoomChongWebDialog.this.getContext().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                b.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Reacts on key release only, so the back press is handled once; returning
                        // true consumes it.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                b.create().show();
            }

            // Every path returns true, so the WebView never loads a clicked link itself. The
            // checks run in order and only some of them return early. A URL containing upointpay
            // dismisses the dialog and still falls through to the later checks. For example,
            // ".../upointpay" with no other marker ends in the final branch and is also offered to
            // the system.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String message) {
                UtilLog.logInfo("shouldOverrideUrlLoading", "url=" + message);
                // Matched as a substring anywhere in the URL, and checked before every other case.
                if (message.contains("open=2")) {
                    AppUtils.openUrl(view.getContext(), message);
                    return true;
                } else if (message.contains("upointlivepay") || message.contains("upointpay")) {
                    RoomChongWebDialog.this.dismiss();
                }
                // Handed to another app via ACTION_VIEW; if no app handles it, the exception is
                // printed and the link is still not loaded in the WebView.
                if (message.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(message);
                    intent.setData(content_url);
                    try {
                        RoomChongWebDialog.this.context.startActivity(intent);// 启动微信
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (message.contains("close")) {
                    RoomChongWebDialog.this.dismiss();
                } else if (message.contains("pay://")) {
                    UtilLog.logInfo("shouldOverrideUrlLoading", "url=" + message);
                    message = message.substring("pay://".length());
                    ChongMoneyEntity pay = null;
                    try {
                        // Malformed JSON leaves pay null, so nothing is dispatched.
                        pay = new Gson().fromJson(message, ChongMoneyEntity.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (pay != null) {
                        // Each pay_type string picks one WXPayUtil entry point, and any other
                        // value is ignored. "kjtZfb" passes only pay_token; the other types pass
                        // the whole entity.
                        if ("ecpssLive".equals(pay.pay_type) || "heliApp".equals(pay.pay_type)) {
                            WXPayUtil.payWithWeChat(context, pay);
                        } else if ("yunzhikj".equals(pay.pay_type)) {
                            WXPayUtil.launchMiniProgramPrepay(context, pay);
                        } else if ("small".equals(pay.pay_type)) {
                            WXPayUtil.launchMiniProgramConfirm(context, pay);
                        } else if ("kjtWechat".equals(pay.pay_type)) {
                            WXPayUtil.launchMiniProgramPay(context, pay);
                        } else if ("kjtZfb".equals(pay.pay_type)) {
                            WXPayUtil.payWithAlipay(context, pay.pay_token);
                        }
                    }
                } else {
                    // Any other URL is offered to the system; if no handler exists it is silently
                    // ignored.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message));
                        RoomChongWebDialog.this.context.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                    }
                }
                return true;
            }
        });

        WebViewUtils.addExternalInterface(this.webView, this.getContext());
        if (this.agentMode) {
            // Clears the background so the page shows through. mutate keeps the alpha change from
            // reaching drawables that share the same state.
            this.webView.setBackgroundColor(0);
            Drawable background = this.webView.getBackground();
            background.mutate().setAlpha(0);
            String agentId = ZhiboContext.PID;
            String uid = "" + AppKernelManager.localUser.getAiUserId();
            String tk = AppKernelManager.localUser.getToken();
            String mac = ZhiboContext.getMac();
            String agntid = agentSale.getAgentId() + "";
            String timestamp = "" + agentSale.getTimestamp();
            String agentsign = agentSale.getAgentSign();
            // The sign is the MD5 of pid, uid, token, mac, the salt constant, "android", agent id,
            // timestamp and agent sign, joined in that order. Changing any field or the order
            // changes the hash. These values are concatenated without URL encoding.
            String payUrl = "https://pay.example/userinfo/agent.html?user_id=" + uid + "&token=" + tk + "&mac=" + mac + "&u=0&point=0&pid=" + agentId + "&pay_type=0&return_url=0&sign=" + MD5.encode((agentId + uid + tk + mac + "SIGN_SALT_PLACEHOLDER" + "android" + agntid + timestamp + agentsign).getBytes()) + "&type_h5=android&hall_id=" + LogicCenter.getInstance().getRoomType() + "&agent_id=" + agntid + "&timestamp=" + timestamp + "&agentsign=" + agentsign + "&unique_id=" + AppUtils.getUniqueId(context) + "&channel_id=" + UtilManager.getInstance().getPhone(this.getContext()).getChannelId() + "&app_name=" + AppUtils.getAppName(context) + "&user_version=" + AppUtils.getVersionName(context);
            webView.loadUrl(payUrl);
        } else {
            ViewGroup.LayoutParams lp = webView.getLayoutParams();
            // Outside agent mode the page area is fixed at 260dp, converted to pixels for this
            // screen.
            lp.height = ZhiboUIUtils.dpToPx(context, 260f);
            this.webView.setLayoutParams(lp);
            String payUrl = buildPayUrl();
            webView.loadUrl(payUrl);
        }

        if (UtilNet.isNetworkAvailable(context) == false) {
            webView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The cast throws ClassCastException unless the dialog was built with an Activity context.
     */
    private void startSwitfPay(String order, String type, String wxAppId) {
        SwitfPassZhiFUtil.startPay((Activity) context, order, type, wxAppId);
        UtilLog.logInfo("duobao", "order=" + order + "\npayType=" + type + "\nwxAppId=" + wxAppId);
    }

    /**
     * Builds the standard recharge URL. point is getUrl(), so an unset url is concatenated as the
     * text "null". The sign is the MD5 of Constant.PID + uid + the salt constant + "android". Only
     * app_name is URL-encoded, using the platform default charset. channel_id and qid carry the
     * same channel id.
     */
    private String buildPayUrl() {
        String uid = "" + AppKernelManager.localUser.getAiUserId();
        String aipay = "https://pay.example/userinfo/site/payh5.html?user_id=" + AppKernelManager.localUser.getAiUserId() + "&u=0&point=" + getUrl() + "&pid=" + Constant.PID + "&pay_type=0&type_h5=android&app_name=" + URLEncoder.encode(AppUtils.getAppName(context)) + "&unique_id=" + AppUtils.getUniqueId(context) + "&channel_id=" + UtilManager.getInstance().getPhone(context).getChannelId() + "&sign=" + MD5.encode(("" + Constant.PID + uid + "SIGN_SALT_PLACEHOLDER" + "android").getBytes()) + "&qid=" + UtilManager.getInstance().getPhone(context).getChannelId() + "&sqid=" + UtilManager.getInstance().getPhone(context).getValue("sqid") + "&user_version=" + ZhiboContext.getVersion(context) + "&mac=" + ZhiboContext.getMac();
        UtilLog.logInfo("goToPayH5", aipay);
        UtilLog.logInfo("goToPayH5", "161" + uid);
        return aipay;
    }

    @Override
    public void onClick(View v) {
        // The back image is the only view registered with this listener.
        if (v.getId() == R.id.iv_back_chong) {
            dismiss();
        }
    }

    /**
     * In agent mode this must be called before the first show, because onCreate reads agentSale
     * while building the URL.
     */
    public void setAgentSale(AgentSale agentSale) {
        this.agentSale = agentSale;
    }

    /**
     * Exposed to the page under the name registered in initWebView. Its annotated methods are
     * invoked on a WebView background thread, not the UI thread.
     */
    public class JavaScriptInterface {
        public JavaScriptInterface() {
        }

        /**
         * Posts to the WebView's UI thread because stopping the load and dismissing the dialog
         * must happen there, not on the bridge thread.
         */
        @JavascriptInterface
        public void closeWeb() {
            RoomChongWebDialog.this.webView.post(new Runnable() {
                @Override
                public void run() {
                    RoomChongWebDialog.this.webView.stopLoading();
                    RoomChongWebDialog.this.dismiss();
                }
            });
        }

        // Called by the payment page to start a SwiftPass payment.
        @JavascriptInterface
        public void payType(String order, String payType, String wxAppId) {
            // Runs on the bridge thread and passes the page's order, payment type and app id
            // straight to SwitfPassZhiFUtil.
            startSwitfPay(order, payType, wxAppId);
        }
    }

    /**
     * Read only when buildPayUrl runs during onCreate, so changes after the first show do not
     * reach the loaded page.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * onCreate registers this method as the dialog's dismiss listener, which replaces any listener
     * a caller set with setOnDismissListener before showing.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }
}
