/*
 * Hosts a payment page in a WebView and steers the user out to payment or messaging apps. onCreate
 * builds the WebView and then loads the page from the intent extras; the WebViewClient catches app
 * schemes and Alipay QR links, and a JavaScript bridge lets the page share links or QR images. The
 * shared payCompleted flag makes sure queryPayResult starts the order query only once, whichever
 * exit comes first: an app jump, the success URL, a share, or the activity stopping. A main-looper
 * handler delays the Alipay launch and the finish calls, and onDestroy clears its queue.
 */
package com.nordetia.jubaosdk.shell;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.nordetia.jubaosdk.common.core.AbstractCall;
import com.nordetia.jubaosdk.common.core.Dispatcher;
import com.nordetia.jubaosdk.common.entity.OrderEntity;
import com.nordetia.jubaosdk.common.http.DownloadApi;
import com.nordetia.jubaosdk.common.util.CommonUtils;
import com.nordetia.jubaosdk.common.util.DialogUtil;
import com.nordetia.jubaosdk.common.util.FileUtil;
import com.nordetia.jubaosdk.common.util.LogUtil;
import com.nordetia.jubaosdk.common.util.ToastUtil;
import com.nordetia.jubaosdk.shell.cashier.entity.QueryOrderParam;
import com.nordetia.jubaosdk.shell.cashier.util.PermissionUtil;
import com.nordetia.jubaosdk.shell.cashier.util.SaveFileCall;

import java.io.File;
import java.net.URLEncoder;

/**
 * wap支付页面
 *
 */

public class WapPayActivity extends Activity {

    /**
     * Assigned in initViews and nulled in onDestroy, so it is only usable between those two calls.
     */
    private WebView webView;
    private String successUrl;
    /**
     * One-shot guard: whichever path sets it first runs queryPayResult and finishes, and later
     * paths skip both. It is also set on invalid input so that onStop does not query a missing
     * order.
     */
    private boolean payCompleted;
    private OrderEntity orderEntity;
    /**
     * countParam and timeParam are only passed through to OrderQueryManager.startQuery.
     */
    private String countParam;
    private String timeParam;
    private volatile boolean alipayLaunched;

    /**
     * When 1, the back key first walks back through WebView history; any other value, including
     * the default 0 when the extra is absent, closes the page directly.
     */
    private int useHistoryMode;
    /**
     * Built on the main looper, so queued launches and the delayed finish calls run on the UI
     * thread even though shouldOverrideUrlLoading posts them.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            // Message 1000 carries the QR code path taken from a qr.alipay.com URL. If an earlier
            // launch already happened, the message is dropped.
            if (msg.what == 1000) {
                if (alipayLaunched) {
                    return;
                }
                String template = "intent://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=https%3A%2F%2Fqr.alipay.com%2F{urlCode}%3F_s%3Dweb-other&_t={time}#Intent;scheme=alipayqr;package=com.eg.android.AlipayGphone;end";
                String intentUrl = template.replace("{urlCode}", (String) msg.obj).replace("{time}", String.valueOf(System.currentTimeMillis()));
                LogUtil.i("handler start alipay");
                startAlipayIntent(intentUrl);
            }
        }
    };

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @SuppressWarnings("deprecation")
    private void initViews() {

        ImageView backImage = (ImageView) findViewById(R.id.back_image);
        backImage.setImageResource(R.drawable.back_arrow);
        webView = (WebView) findViewById(R.id.yeewap_webview);
        WebSettings settings = webView.getSettings();
        // Adds a marker to the existing user agent rather than replacing it, so the page can tell
        // that it runs inside this shell.
        settings.setUserAgentString(settings.getUserAgentString() + " Fanwei_WXShare");
        //设置支持Js脚本
        settings.setJavaScriptEnabled(true);
        // The page reaches the JavascriptBridge methods under the name fwExtention; onDestroy
        // removes the same name.
        webView.addJavascriptInterface(new JavascriptBridge(), "fwExtention");
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an HTTPS payment page load some HTTP sub-resources; the call
            // exists only from API 21 on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void startAlipayIntent(String intentUrl) {
        try {
            Intent intent = Intent.parseUri(intentUrl, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after the attempt whether or not startActivity threw, so a launch is never tried a
        // second time.
        alipayLaunched = true;
    }

    /**
     * JavascriptInterface methods are called on a WebView background thread, which is why the
     * methods that start activities or finish hop to the UI thread with runOnUiThread.
     */
    private class JavascriptBridge {

        @JavascriptInterface
        public void openWXWebView(final String webUrl, final String appId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The page URL is percent-encoded because it is nested as the url query
                        // parameter inside the weixin: deep link.
                        String url = URLEncoder.encode(webUrl, "UTF-8");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        //目标应用的包名
                        ComponentName componentname = new ComponentName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXCustomSchemeEntryActivity");
                        intent.setComponent(componentname);
                        String scheme = "weixin://dl/businessWebview/link/?appid=" + appId + "&url=" + url + "&scene=WXSceneSession";
                        Uri wxurl = Uri.parse(scheme);
                        //设置跳转的协议
                        intent.setData(wxurl);
                        intent.putExtra("translate_link_scene", 1);
                        startActivity(intent);
                        // The app jump counts as the end of the payment: the order query starts
                        // and this page closes, but only on the first exit.
                        if (!payCompleted) {
                            payCompleted = true;
                            queryPayResult();
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void shareCode(String imagePath) {
            // Type 0 shares the saved image to WeChat and type 1 to QQ; the values match the
            // branches in shareImage.
            saveImage(imagePath, true, 0);
        }

        @JavascriptInterface
        public void shareCodeToQQ(String imagePath) {
            saveImage(imagePath, true, 1);
        }

        @JavascriptInterface
        public void shareWebViewLink(final String shareUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent();
                        //包名、类名
                        ComponentName cop = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
                        intent.setComponent(cop);
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                        startActivity(intent);
                        if (!payCompleted) {
                            payCompleted = true;
                            queryPayResult();
                            finish();
                        }
                    } catch (Exception e) {
                        // Any failure to start the share intent, usually
                        // ActivityNotFoundException, is reported to the user as the app not being
                        // installed.
                        ToastUtil.showToast(WapPayActivity.this, "未安装微信客户端", 0);
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Sends a saved image file to the app chosen by type: 0 or 1, and any other value returns
     * without doing anything. The page is closed and the query started only if the file exists and
     * the intent starts.
     */
    private void shareImage(String imagePath, int type) {
        try {
            Intent intent = new Intent();
            ComponentName cop = null;
            if (type == 0) {
                //包名、类名
                cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            } else if (type == 1) {
                cop = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            } else {
                return;
            }
            intent.setComponent(cop);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            File file = new File(imagePath);
            if (file.exists() && file.isFile()) {
                Uri imageFileUri;
                if (Build.VERSION.SDK_INT >= 24 && type == 0) {
                    imageFileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    imageFileUri = Uri.fromFile(file);
                }
                intent.putExtra(Intent.EXTRA_STREAM, imageFileUri);
                startActivity(intent);
                if (!payCompleted) {
                    payCompleted = true;
                    queryPayResult();
                    finish();
                }
            }
        } catch (Exception e) {
            // Only the types that passed the earlier check get a message here; the empty string
            // cannot occur, because other types return before the try body can throw.
            String message = "";
            if (type == 0) {
                message = "未安装微信客户端";
            } else if (type == 1) {
                message = "未安装QQ客户端";
            }
            ToastUtil.showToast(WapPayActivity.this, message, 0);
            e.printStackTrace();
        }
    }

    /**
     * Saves an image from a data: URL or from a path-like string, then either shares it
     * (shareImage true, with type) or shows its location. Input that is empty or has no separator
     * is ignored silently.
     */
    private void saveImage(String imageUrl, final boolean shareImage, final int type) {
        if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ToastUtil.showToast(WapPayActivity.this, "未授予读写手机存储权限，无法进行支付", 0);
            return;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            // For data:image/png;base64,XXXX: the first '/' is at index 10, the text up to the ';'
            // gives the extension .png, and the part after the first ',' is Base64-decoded into
            // the file bytes.
            if (imageUrl.startsWith("data:image/")) {
                int slashIndex = imageUrl.indexOf("/");
                int semicolonIndex = imageUrl.indexOf(";");
                String extension = "." + imageUrl.substring(slashIndex + 1, semicolonIndex);
                String[] split = imageUrl.split(",");
                if (split.length > 1) {
                    byte[] imageBytes = Base64.decode(split[1], Base64.DEFAULT);
                    AbstractCall<String> saveFileCall = new SaveFileCall(new Dispatcher(), imageBytes, extension);
                    // The callback is delivered on the UI thread because it shows toasts and
                    // starts activities.
                    saveFileCall.setCallbackOnUi(true);
                    saveFileCall.enqueue(new AbstractCall.Callback() {

                        protected void onSaveSuccess(final String filePath) {
                            if (shareImage) {
                                shareImage(filePath, type);
                            } else {
                                ToastUtil.showToast(WapPayActivity.this, "保存成功，图片所在地址：" + filePath, 0);
                            }
                            // Asks the media scanner to index the new file so it shows up in the
                            // gallery; SavedFileRecorder keeps a record of the path.
                            WapPayActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
                            SavedFileRecorder.getInstance().record(filePath);
                        }

                        @Override
                        public void onSuccess(Object entity) {
                            onSaveSuccess((String) entity);
                        }

                        @Override
                        public void onFailed(Throwable t) {
                            t.printStackTrace();
                            ToastUtil.showToast(WapPayActivity.this, "保存失败", 0);
                        }
                    });
                }
            } else if (imageUrl.contains(File.separator)) {
                int index = imageUrl.lastIndexOf(File.separator);
                // The file name comes from the last separator onward in the source string, and
                // FileUtil.createFile returns null on failure, which the else branch reports.
                final File file = FileUtil.createFile(imageUrl.substring(index, imageUrl.length()));
                if (file != null) {
                    // Downloads into the created file with an 8000 ms value passed for each of the
                    // two timeouts.
                    final AbstractCall<String> downloadCall = DownloadApi.newDownloadCall(new Dispatcher(), imageUrl, 0L, file, false, 8000, 8000);
                    downloadCall.setCallbackOnUi(true);
                    downloadCall.enqueue(new AbstractCall.Callback() {

                        // Ignores the callback argument and uses the file created before the
                        // download as the saved path.
                        protected void onSaveSuccess(String filePath) {
                            String path = file.getAbsolutePath();
                            if (shareImage) {
                                shareImage(path, type);
                            } else {
                                ToastUtil.showToast(WapPayActivity.this, "保存成功，图片所在地址：" + path, 0);
                            }
                            WapPayActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            SavedFileRecorder.getInstance().record(path);
                        }

                        @Override
                        public void onSuccess(Object entity) {
                            onSaveSuccess((String) entity);
                        }

                        @Override
                        public void onFailed(Throwable t) {
                            t.printStackTrace();
                            ToastUtil.showToast(WapPayActivity.this, "保存失败", 0);
                        }
                    });
                } else {
                    ToastUtil.showToast(WapPayActivity.this, "文件创建失败", 0);
                }
            }
        }
    }

    private void initPayPage() {
        // Reads every launch parameter from the intent extras. A missing payurl or successurl,
        // order, appId or payId closes the page at once.
        String payUrl = getIntent().getStringExtra("payurl");
        successUrl = getIntent().getStringExtra("successurl");
        orderEntity = (OrderEntity) getIntent().getSerializableExtra("payparam");
        countParam = getIntent().getStringExtra("countparam");
        timeParam = getIntent().getStringExtra("timeparam");
        useHistoryMode = getIntent().getIntExtra("usehistoryparam",0);
        if (CommonUtils.isEmpty(payUrl) || CommonUtils.isEmpty(successUrl) || orderEntity == null || CommonUtils.isEmpty(orderEntity.getAppId())
                || CommonUtils.isEmpty(orderEntity.getPayId())) {
            // Marking the pay as completed here keeps onStop from calling queryPayResult, which
            // would otherwise read the missing orderEntity.
            payCompleted = true;
            finish();
            return;
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The QR page is not loaded. Its code goes to the handler, immediately above API
                // 23 and after 1500 ms on older versions, and the method falls through to return
                // false.
                if (url.startsWith("https://qr.alipay.com/")) {
                    String urlCode = url.replace("https://qr.alipay.com/","");
                    Message message = Message.obtain();
                    message.what = 1000;
                    message.obj = urlCode;

                    if (Build.VERSION.SDK_INT > 23) {
                        handler.sendMessage(message);
                    } else {
                        handler.sendMessageDelayed(message, 1500);
                    }

                } else if (url.startsWith("weixin:") || url.startsWith("alipayqr") || url.startsWith("alipays") || url.startsWith("mqqapi://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    // Only weixin: jumps end the page; the other schemes open their app and leave
                    // the page open for the return. The 500 ms delay gives the external activity
                    // time to start before finish.
                    if (!payCompleted && url.startsWith("weixin:")) {
                        payCompleted = true;
                        queryPayResult();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    }
                    // Returning true stops the WebView from trying to load a scheme it cannot
                    // handle.
                    return true;
                } else if (url.startsWith("intent://platformapi/startapp")) {
                    if (!alipayLaunched) {
                        LogUtil.i("intent:// start alipay");
                        startAlipayIntent(url);
                    }
                    return true;
                }
                // The success URL is still loaded (false is returned); the page closes 3000 ms
                // after the query starts, so the user can see the result.
                if (CommonUtils.isSuccessUrl(successUrl, url) && !payCompleted) {
                    payCompleted = true;
                    queryPayResult();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 3000);
                }
                return false;
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // getExtra holds the image source for the two image hit types, which saveImage
                // accepts either as a data: URL or as a path-like URL.
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult == null) {
                    return false;
                }
                int type = hitTestResult.getType();
                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    String items[] = {"保存图片到本地"};
                    DialogUtil.createItemAlertDialog(WapPayActivity.this, items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String extra = hitTestResult.getExtra();
                            // Type -1 with shareImage false means the image is only saved and its
                            // location shown.
                            saveImage(extra, false, -1);
                        }
                    }, true);
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(payUrl);
    }

    /**
     * Only reachable after initPayPage's checks have passed, because a failed check sets
     * payCompleted first. So orderEntity and its ids are present here.
     */
    private void queryPayResult() {
        QueryOrderParam param = new QueryOrderParam();
        param.setPayId(orderEntity.getPayId());
        param.setPayIdLegacy(orderEntity.getAppId());
        OrderQueryManager.getInstance().startQuery(param, countParam,timeParam);
    }

    @Override
    public void onBackPressed() {
        if (useHistoryMode == 1) {
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        setContentView(R.layout.activity_wap_pay);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initViews must run first because initPayPage uses the webView field it assigns.
        initViews();
        initPayPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending Alipay launches and delayed finish runnables, so none of them runs against
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        //防內存漏
        webView.removeJavascriptInterface("fwExtention");
        webView.removeAllViews();
        webView.destroy();
        webView=null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen, whether to a payment app or in the background, counts as the end of
        // the flow: the query starts and the activity finishes, unless an earlier path already did
        // this.
        if(!payCompleted){
            payCompleted = true;
            queryPayResult();
            finish();
        }
    }
}
