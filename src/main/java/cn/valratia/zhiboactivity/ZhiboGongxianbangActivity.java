package cn.valratia.zhiboactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboui.UserPopupWndOut;

import com.google.gson.Gson;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.FitStatusBar;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.brirovio.sina.libcommon.widget.WebLoading;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.zhifu.live.R;

/**
 * 直播模块 贡献榜
 */
public class ZhiboGongxianbangActivity extends FragmentActivityEx implements View.OnClickListener
{

    private WebView webView;
    /**
     * Ranking page address, with the user id passed as both user_id and uid.
     */
    private String rankingUrl;
    private TextView moneyTitleView;
    private TextView closeButton;
    private ImageView backButton;
    /**
     * Local user's id as a string, set in onCreate before the URL is built.
     */
    private String userId = "";
    private ProgressBar progressBar;
    private UserPopupWndOut popupWnd;
    /**
     * Last user returned to showUserInfo, handed to the popup.
     */
    private UserInfo userInfo;

    private Activity activity;
    /**
     * Overlay shown while a page loads. It is null before installTypefaceFactory attaches it and
     * again after onDestroy.
     */
    private WebLoading loadingView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);
        setContentView(R.layout.activity_web_gxb);
        activity = this;
        new Gson();
        // The local user may not be loaded yet when this screen opens, so it is loaded from the
        // application before its id is read.
        if (AppKernelManager.localUser == null)
        {
            LogicCenter.getInstance().loadLocalUser(MyApplication.application);
        }
        userId = AppKernelManager.localUser.getAiUserId()+"";
        rankingUrl = "http://app.showhost.example/frontend/web/index.php?r=rankinglist/contribution" +
                "&user_id="+this.userId+"&uid="+this.userId;

        // Needs rankingUrl, so it runs after the URL is built.
        installTypefaceFactory();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (loadingView != null)
        {
            // Hidden and released here, so page callbacks that arrive after destroy skip the
            // overlay through their null checks.
            loadingView.hide();
            loadingView = null;
        }
    }

    /**
     * Sets up the title bar, buttons and WebView, then loads the ranking page, or shows a toast
     * when no network is available. The overlay is attached last.
     */
    private void installTypefaceFactory()
    {
        FitStatusBar.applyTitleBarLayout(findViewById(R.id.rela_title_gxb),this,44);

        progressBar = (ProgressBar) findViewById(R.id.pb_web_loading);
        backButton = (ImageView) findViewById(R.id.iv_zhibo_back);
        backButton.setOnClickListener(this);
        moneyTitleView = (TextView) findViewById(R.id.tv_zhibo_money_title);
        closeButton = (TextView) findViewById(R.id.iv_zhibo_close);
        closeButton.setOnClickListener(this);
        moneyTitleView.setText(R.string.title_contribute);
        webView = (WebView) findViewById(R.id.banner_web);

        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            webSettings.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every visit fetch the ranking again instead of using cached content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient()
        {

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                if (loadingView != null)
                {
                    loadingView.hide();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                if (loadingView != null)
                {
                    loadingView.show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if(url.startsWith("http://")||url.startsWith("https://")) {
                    view.loadUrl(url);
                }
                else
                {
                    if (url.startsWith("showuserinfo://"))
                    {
                        String[] arr = url.split("://");
                        String uid= arr[1];
                        UtilLog.logInfo("gongxianbang", "a="+uid);
                        showUserInfo(uid);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl)
            {
                // A failed host lookup loads blank HTML in place of the failed page; other errors
                // get the default handling.
                if (errorCode == ERROR_HOST_LOOKUP)
                {
                    view.loadData("", "text/html", "UTF-8");
                }
                else
                {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
                                           SslError error)
            {
                final AlertDialog.Builder builder = new AlertDialog.Builder(
                        ZhiboGongxianbangActivity.this);
                builder.setMessage(getString(R.string.webview_ssl_verify_fail));
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.webview_ssl_continue),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                handler.proceed();
                            }
                        });
                builder.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                handler.cancel();
                            }
                        });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener()
                {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                    {
                        if (event.getAction() == KeyEvent.ACTION_UP
                                && keyCode == KeyEvent.KEYCODE_BACK)
                        {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                builder.create().show();
            }
        });
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                // Progress 100 hides the bar; any lower value shows it and sets its position.
                if (newProgress == 100)
                {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                }
                else
                {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        });
        WebViewUtils.addExternalInterface(webView, this);
        // Without a network the page is never requested and only a toast is shown; the overlay is
        // still attached below.
        if(UtilNet.isNetworkAvailable((Activity)activity))
        {
            UtilLog.logInfo("gongxianbang",rankingUrl);
            // The URL passes through DomainCheck.replaceDomain before it is loaded.
            webView.loadUrl(DomainCheck.replaceDomain(rankingUrl));
        }
        else
        {
            ZhiboUIUtils.showShortToast(MyApplication.application,getResources().getString(R.string.netword_error));
        }
        loadingView = new WebLoading(this);
        loadingView.attachTo((RelativeLayout) findViewById(R.id.rela_web));
    }

    /**
     * Fetches the user's info by id and, on success, shows it in a popup that is created once and
     * reused. Failures are ignored, and no popup appears.
     */
    private void showUserInfo(String userId)
    {
        UserSet.instatnce().getUserInfo(activity.getApplicationContext(), userId,
                false, new UserSet.IUserlisnter()
                {
                    @Override
                    public void onSuc(UserInfo userinfo)
                    {
                        userInfo = userinfo;
                        if (popupWnd == null)
                        {
                            popupWnd = UserPopupWndOut.create(ZhiboGongxianbangActivity.this);
                        }
                        popupWnd.setUser(activity, userInfo);
                        // Index 0 is passed with no callback, so this screen is not told of follow
                        // changes made in the popup.
                        popupWnd.showWithCallback(0,null);

                    }

                    @Override
                    public void onStateError(String state)
                    {

                    }
                });
    }

    @Override
    public void onClick(View v)
    {
        // Back and close both just finish the activity.
        switch (v.getId())
        {
            case R.id.iv_zhibo_back://返回
               finish();

                break;
            case R.id.iv_zhibo_close://关闭
                finish();

                break;
        }
    }
}
