package com.brirovio.sina.libcommon.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brirovio.compatlibrary.utils.SwitfPassZhiFUtil;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.GetKikatUtil;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.WXPayUtil;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.brirovio.sina.libcommon.widget.PhotoDialog;
import com.brirovio.sina.libcommon.widget.ShareWebDialog;
import com.brirovio.sina.libcommon.zhiboentity.ChongMoneyEntity;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONObject;

public class WebActivity extends FragmentActivityEx implements View.OnClickListener {
    /**
     * The raw "href" extra. The address actually loaded is the domain-replaced copy kept in
     * currentUrl.
     */
    String url;
    private WebView webView;
    /**
     * The 1 here is overwritten in onCreate by the "type" extra, which defaults to 0. Only the
     * value 1 fixes the title to the pay string; any other value shows the page's own title.
     */
    private int pageType = 1;
    private TextView titleView;
    private TextView closeView;
    private ImageView backView;
    private ProgressBar progressBar;
    private PhotoDialog photoDialog;
    /**
     * Single-URI upload callback. onActivityResult answers it with null on cancel, or with the
     * picked URI for request 2 below API 21.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * The decoded cropped photo, which the upload thread reads.
     */
    private Bitmap photoBitmap;
    /**
     * File path the camera writes to. onActivityResult reads it again for request 1.
     */
    private String photoPath;
    private ImageView shareView;
    // Set when no WebView implementation is installed; the web view is then never touched
    private boolean webViewUnavailable;
    /**
     * Pending multi-file callback from onShowFileChooser. It must get exactly one answer (null on
     * cancel) before it is replaced or dropped, because the page's file input waits until then.
     */
    public ValueCallback<Uri[]> uploadMessage;

    /**
     * Exposed to page scripts as local_kingkr_obj. Its methods are called on a WebView background
     * thread, not the UI thread.
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public void closeWeb() {
            // Posting moves the work onto the view's UI thread, since stopLoading and finish must
            // not run on the bridge thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.stopLoading();
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void payType(String order, String payType, String wxAppId) {
            startPay(order, payType, wxAppId);
        }
    }

    /**
     * Created on the first share click and then reused, so later shares keep the URL and title
     * captured at that first click.
     */
    ShareWebDialog shareDialog;
    /**
     * The URL that is shared. It starts as the loaded address, becomes view.getUrl() on every
     * overridden navigation, and becomes any non-empty share URL reported after a page finishes.
     */
    private String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);
        setContentView(R.layout.activityweb);
        RelativeLayout rlBar = (RelativeLayout) findViewById(R.id.rela_top_title);
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);
        // getCurrentWebViewPackage returns null when no WebView provider is installed. The check
        // runs only on exactly API 26; every other level assumes the view is usable.
        if (Build.VERSION.SDK_INT == 26)
            webViewUnavailable = WebView.getCurrentWebViewPackage() == null;
        webView = (WebView) findViewById(R.id.banner_web);
        titleView = (TextView) findViewById(R.id.tv_zhibo_title);
        closeView = (TextView) findViewById(R.id.tv_zhibo_close);
        backView = (ImageView) findViewById(R.id.iv_zhibo_back);
        progressBar = (ProgressBar) findViewById(R.id.pb_web_loading);
        shareView = (ImageView) findViewById(R.id.iv_share);
        closeView.setOnClickListener(this);
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        // start() puts only "href", so pages opened through it get type 0 and show the page title.
        url = getIntent().getStringExtra("href");
        pageType = getIntent().getIntExtra("type", 0);
        // The path is fixed here so the camera result under request 1 can find the same file.
        photoPath = FileUtils.createIconPath(this);
        if (!webViewUnavailable) {
            installTypefaceFactory();
        }
        // The share icon is shown for this one fixed page. After each page load, shareView is also
        // handed to WebViewUtils.updateShareVisibility.
        if ("http://app.streamhost.example/frontend/web/js/anchorrelation/index.html".equals(url)) {
            shareView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * True on API 19 and up. It selects GetKikatUtil to convert album URIs in onActivityResult.
     */
    boolean isKitKat = Build.VERSION.SDK_INT >= 19;


    /**
     * Sets up the settings, the JS bridge, the chrome client and the navigation client, and only
     * then loads the page. The order matters because the user agent and the clients must already
     * be in place for the first request.
     */
    private void installTypefaceFactory() {
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // On API 21 and up, http sub-resources are allowed inside https pages.
        if (Build.VERSION.SDK_INT >= 21)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Every request's User-Agent becomes the default string with the channel code appended.
        webSettings.setUserAgentString(webView.getSettings().getUserAgentString() + Settings.getChannelCode(getApplicationContext()));
        webView.addJavascriptInterface(new JavaScriptInterface(), "local_kingkr_obj");
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        webView.setKeepScreenOn(true);
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }


            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // An earlier chooser still waiting is answered with null first, so that page input
                // is not left pending when the callback is replaced.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                // createIntent builds the pick Intent from the accept types and mode the page
                // asked for.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // No app can handle the pick, so the callback is dropped. Returning false
                    // tells the WebView this handler will not answer it.
                    uploadMessage = null;
                    ZhiboUIUtils.showShortToast(getApplicationContext(), getString(R.string.open_album_fail));
                    return false;
                }
                return true;
            }
        });
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pageType == 1)
                    titleView.setText(R.string.pay);
                else
                    titleView.setText(view.getTitle());

                // Only a non-empty share URL replaces currentUrl; an empty report keeps the
                // previous value.
                WebViewUtils.updateShareVisibility(webView, shareView, closeView, new WebViewUtils.OnGetShareUrlListener() {
                    @Override
                    public void onShareUrlReceived(String shareUrl) {
                        if (!TextUtils.isEmpty(shareUrl)) {
                            currentUrl = shareUrl;
                        }
                    }
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                UtilLog.logInfo("urlurl", "url=" + url);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The load stays paused until the user chooses. Continue calls proceed, while
                // Cancel or the back key calls cancel. A new dialog is built for each error.
                AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
                builder.setMessage(getString(
                        R.string.webview_ssl_verify_fail));
                builder.setPositiveButton(getString(R.string.webview_ssl_continue), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                handler.cancel();

                            }
                        });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog,
                                         int keyCode, KeyEvent event) {
                        // Acting only on ACTION_UP handles one back press once, and returning true
                        // consumes it so the dialog's default back handling does not also run.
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

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // On API 26 and up, when the renderer was killed rather than crashed, the
                // activity's view is detached and destroyed. Returning true keeps the app process
                // alive. A real crash returns false and leaves the default handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !detail
                        .didCrash()) {
                    if (webView != null) {
                        ((ViewGroup) webView.getParent()).removeView(webView);
                        webView.destroy();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                currentUrl = view.getUrl();
                UtilLog.logInfo("shouldOverrideUrlLoading", "url=" + url);
                // open=2 anywhere in the URL, including in http links, sends it to an outside
                // browser before any other rule is checked.
                if (url.contains("open=2")) {
                    AppUtils.openInBrowser(view.getContext(), url);
                    return true;
                }
                // The weixin pay URL is handed to the system. If no app handles it, the error is
                // only logged; returning true still stops the WebView from loading it.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // The URL is parsed as an intent: URI. Adding BROWSABLE and clearing the component
                // and selector makes it resolve only through browsable-activity matching, not to a
                // component named inside the URI. A parse or launch failure is only logged.
                if (parseScheme(url)) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                if (!url.startsWith("onauthsuc://") && !url.startsWith("yaoguo://Suc") && !url.startsWith("yaoguo://")) {
                    if ((url.startsWith("https") || url.startsWith("http"))) {
                        if (url.contains(".apk")) {
                            AppUtils.openInBrowser(webView.getContext(), url);
                            return true;
                        }
                        // Navigations containing island=1 are swallowed, so the current page
                        // stays.
                        if (url.contains("island=1")) {
                            return true;
                        }
                        // Forces portrait, then returns the superclass result so the WebView loads
                        // the page in place.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        return super.shouldOverrideUrlLoading(view, url);
                    } else if (url.startsWith("photo://")) {
                        // Opens the camera-or-album dialog. Both choices come back to
                        // onActivityResult: request 1 for the camera and request 2 for the album.
                        photoDialog = new PhotoDialog(WebActivity.this, -1, new PhotoDialog.PhotoDialogListener() {
                            @Override
                            public void onPhotoClick(View v) {
                                if (v.getId() == R.id.ll_dia_camera) {
                                    File file = new File(photoPath);
                                    Uri imageUri;
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        imageUri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getPackageName(WebActivity.this
                                                .getApplicationContext()) + ".fileprovider", file);
                                    } else {
                                        imageUri = Uri.fromFile(file);
                                    }
                                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                    startActivityForResult(intent, 1);
                                } else if (v.getId() == R.id.ll_dia_album) {
                                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    intent.setType("image/*");
                                    startActivityForResult(intent, 2);

                                }
                            }
                        });
                        photoDialog.show();
                        return true;
                    } else if (url.startsWith("pay://")) {
                        UtilLog.logInfo("shouldOverrideUrlLoading", "url=" + url);
                        String jsonCoins = url.substring(6);
                        Gson gson = new Gson();
                        ChongMoneyEntity payEntity = null;
                        try {
                            payEntity = gson.fromJson(jsonCoins, ChongMoneyEntity.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (payEntity != null) {
                            if ("ecpssLive".equals(payEntity.pay_type) || "heliApp".equals(payEntity.pay_type)) {
                                WXPayUtil.payWithWeChat(WebActivity.this, payEntity);
                            } else if ("yunzhikj".equals(payEntity.pay_type)) {
                                WXPayUtil.launchMiniProgramPrepay(WebActivity.this, payEntity);
                            } else if ("small".equals(payEntity.pay_type)) {
                                WXPayUtil.launchMiniProgramConfirm(WebActivity.this, payEntity);
                            }
                        }
                    } else {
                        // Any other scheme is offered to the system as ACTION_VIEW; if no app
                        // handles it, the navigation is dropped silently.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {

                        }
                    }
                    return true;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                finish();
                return true;
            }
        });
        WebViewUtils.addExternalInterface(webView, this);
        // Without a network nothing is loaded; the view is only made visible.
        if (UtilNet.isNetworkAvailable(this)) {
            currentUrl = DomainCheck.replaceDomain(url);
            webView.loadUrl(currentUrl);
        } else
            webView.setVisibility(View.VISIBLE);
    }

    /**
     * Hands the URI to PhotoDialog's crop step; the crop result comes back to onActivityResult.
     */
    private void handleCroppedPhoto(Uri uri) {
        PhotoDialog.startCrop(uri, this);
    }

    private void startPay(String order, String payType, String wxAppId) {
        SwitfPassZhiFUtil.startPay(this, order, payType, wxAppId);
        UtilLog.logInfo("duobao", "order=" + order + "\npayType=" + payType + "\n" +
                "wxAppId=" + wxAppId);
    }

    /**
     * Returns null if the URI cannot be opened; BitmapFactory also returns null for data it cannot
     * decode. Callers stop on null.
     */
    private Bitmap decodeUriToBitmap(Uri uri) {
        try {
            Bitmap bitmap = BitmapFactory
                    .decodeStream(getContentResolver()
                            .openInputStream(uri));
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Measures the cropped file on the UI thread (0 if it is missing), then uploads on a new
     * thread. The request URL carries the user id, token, MAC and that size, and the body is
     * photoBitmap compressed by ZhiboContext.compressImage with a 5*1024 argument. Results are
     * posted back through titleView: code "1" calls the page's onPhotoSuc with photo_num, and any
     * other code toasts msg. Network, JSON and null-user failures are only printed.
     */
    private void uploadPhotoForExamine() {
        File photoFile = new File(PhotoDialog.cropUri.getPath());
        long sra_size = 0;
        if (photoFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(photoFile);
                // available() on a FileInputStream for a local file gives the number of bytes that
                // can be read, which is used as the file size.
                sra_size = fis.available();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null)
                        fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        final long fileSize = sra_size;
        new Thread() {

            @Override
            public void run() {
                super.run();
                try {
                    // The URL needs the user's id and token, so the local user is loaded first if
                    // it is absent. If it is still null, the resulting exception ends in the catch
                    // below.
                    if (AppKernelManager.localUser == null) {
                        LogicCenter.getInstance().loadLocalUser(getApplicationContext());
                    }
                    String url = String.format(
                            "https://api.streamhost.example/userinfo/upload/examine.html?user_id=%s&token=%s&reg_mac=%s&size=%s",
                            AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getToken(), ZhiboContext
                                    .getMac(), fileSize);
                    ByteArrayOutputStream baos = ZhiboContext.compressImage(photoBitmap, 5 * 1024);
                    String result = ZhiboContext.sendHttpPostUpload(url, baos.toByteArray());
                    UtilLog.logInfo("", "----" + result);
                    JSONObject object = new JSONObject(result);
                    final String status = object.getString("code");
                    final String msg = object.getString("msg");
                    String data = object.getString("data");
                    if (status.equals("1")) {
                        JSONObject dataJson = new JSONObject(data);
                        final String photoNum = dataJson.getString("photo_num");
                        titleView.post(new Runnable() {
                            @Override
                            public void run() {
                                // By the time this runs, the activity may be finished or onDestroy
                                // may have set webView to null.
                                if (webViewUnavailable || webView == null)
                                    return;
                                webView.loadUrl("javascript:onPhotoSuc(1,\"" + photoNum + "\")");
                            }
                        });
                    } else {
                        titleView.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                            }

                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public static String getValueByName(String url, String name) {
        String result = "";
        int begin = url.indexOf("/") + 2;
        String temp = url.substring(begin);
        String[] temps = temp.split("&");
        int len = temps.length;
        for (int i = 0; i < len; i++) {
            String s = temps[i];
            if (s.contains(name)) {
                result = s.replace(name + "=", "");
                break;
            }
        }
        return result;
    }

    /**
     * Puts only "href", so the opened page uses type 0.
     */
    public static void start(Context context, String href) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("href", href);
        context.startActivity(intent);
    }

    /**
     * Blanks the page, clears history, detaches the view from its parent and destroys it. Any
     * exception along the way, such as a view with no parent, is swallowed.
     */
    public void clearWebClient(WebView webView) {
        if (webView != null) {
            try {
                webView.loadUrl("about:blank");
                webView.clearHistory();
                ViewGroup viewGroup = (ViewGroup) webView.getParent();
                viewGroup.removeView(webView);
                webView.destroy();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (webViewUnavailable)
            return;
        WebActivity.this.clearWebClient(webView);
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            return;
        }
        // The camera branch comes before the null check because a capture using EXTRA_OUTPUT may
        // return no data Intent; the photo is read from the saved file instead.
        if (requestCode == 1) {
            File file = new File(photoPath);
            String photoPath = file.getPath();
            System.out.println("------------------------" + photoPath);
            Uri imageUri = FileProvider.getUriForFile(this, AppUtils.getPackageName(this) + ".fileprovider", file);
            handleCroppedPhoto(imageUri);
        }
        if (data == null)
            return;

        if (requestCode == 2) {
            // On API 19 and up, the picked URI is converted with GetKikatUtil before cropping.
            handleCroppedPhoto(isKitKat ? GetKikatUtil.getKitKatUri(this, data.getData()) : data.getData());
        }
        // 69 is the result of the crop started for the picked photo
        if (resultCode == RESULT_OK && requestCode == 69) {
            // A crop file that cannot be decoded stops the flow; otherwise the dialog is closed
            // and the upload starts.
            if (PhotoDialog.cropUri != null) {
                photoBitmap = decodeUriToBitmap(PhotoDialog.cropUri);
                if (photoBitmap == null)
                    return;
                if (photoDialog != null)
                    photoDialog.dismiss();
                uploadPhotoForExamine();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != REQUEST_SELECT_FILE)
                return;
            if (uploadMessage == null)
                return;
            // parseResult turns the result into the Uri array the page expects, or null.
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;
        } else if (requestCode == 2) {
            if (uploadCallback == null)
                return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            uploadCallback.onReceiveValue(result);
            uploadCallback = null;

        } else {
            // Below API 21, any other request code only shows an upload-failure toast.
            ZhiboUIUtils.showShortToast(getApplicationContext(), getString(R.string.upload_pic_fail));
        }
    }

    @Override
    public void onBackPressed() {
        if (webViewUnavailable)
            return;
        if (webView != null && !TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().contains
                ("http://buy.shopsite.example/thirdparty/index.php?token="))
            finish();
        else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The back icon behaves like the hardware back key, and close stops loading and finishes.
        // Share registers the receiver on every click, then shows the reused dialog with
        // currentUrl, the user's photo URL, the launcher icon and the title. It reads
        // AppKernelManager.localUser, which must be non-null here.
        int i = view.getId();
        if (i == R.id.iv_zhibo_back) {
            onBackPressed();
        } else if (i == R.id.tv_zhibo_close) {
            if (!webViewUnavailable)
                webView.stopLoading();
            finish();
        } else if (i == R.id.iv_share) {
            String title = "";
            if (!webViewUnavailable)
                title = webView.getTitle();
            ShareWebDialog.registerWechatReceiver(this);
            if (shareDialog == null) {
                shareDialog = new ShareWebDialog(WebActivity.this, R.style.TransDialog,
                        currentUrl, BitmapUtil.getUserPhotoUrl(AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser
                        .getAusPhotoNumber()), BitmapFactory.decodeResource(getResources(), R
                        .mipmap.ic_launcher), title, "");
            }
            shareDialog.display();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears keep-screen-on and drops the reference, so runnables posted later find webView
        // null and skip their work.
        super.onDestroy();
        if (webViewUnavailable)
            return;
        if (this.webView != null) {
            this.webView.setKeepScreenOn(false);
            this.webView = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null)
            return;
        // setIntent makes getIntent return this latest Intent.
        setIntent(intent);
        String pay_result = intent.getStringExtra("pay_result");
        UtilLog.logInfo("ZhiboWebActivity", pay_result);
        if (webViewUnavailable)
            return;
        // pay_result "success" calls the page's payResult(1), "cancel" calls payResult(2) and
        // "fail" calls payResult(3). A missing or other value calls nothing.
        if (webView != null && pay_result != null && pay_result.equals("success")) {
            webView.loadUrl("javascript:payResult(1)");
        } else if (webView != null && pay_result != null && pay_result.equals("cancel")) {
            webView.loadUrl("javascript:payResult(2)");
        } else if (webView != null && pay_result != null && pay_result.equals("fail")) {
            webView.loadUrl("javascript:payResult(3)");
        }
    }

    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startapp")) {
            return true;
        } else if (Build.VERSION.SDK_INT > 23 && (url.contains("platformapi") && url
                .contains("startapp"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Request code for the page's file chooser, distinct from the 1, 2 and 69 codes used by the
     * photo flow.
     */
    public static final int REQUEST_SELECT_FILE = 100;
}
