/*
 * Shows a payment cashier either as a bottom dialog listing payment channels or, in API mode, as a
 * bare screen whose WebView loads a payment page. onCreate reads the order and options from the
 * launching Intent and picks the layout; once permissions are granted it runs requestPayMethods
 * (dialog mode) or payWithIntentChannel (API mode). A chosen channel goes to PaymentFactory, and
 * the resulting OrderSubmitter may call back into launch, which loads the pay URL and watches the
 * WebView's redirects. Redirects that hand off to an external app start order polling through
 * OrderQueryManager and then finish the activity, while payLaunched keeps the app hand-off from
 * firing twice.
 */
package com.nordetia.jubaosdk.shell;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.nordetia.jubaosdk.common.core.Dispatcher;
import com.nordetia.jubaosdk.common.entity.OrderEntity;
import com.nordetia.jubaosdk.common.entity.PayMethodResponse;
import com.nordetia.jubaosdk.common.entity.PayMethodsRequest;
import com.nordetia.jubaosdk.common.entity.SDKChannel;
import com.nordetia.jubaosdk.common.http.JSONApi;
import com.nordetia.jubaosdk.common.http.JSONRetryCall;
import com.nordetia.jubaosdk.common.util.CommonUtils;
import com.nordetia.jubaosdk.common.util.DialogUtil;
import com.nordetia.jubaosdk.common.util.ToastUtil;
import com.nordetia.jubaosdk.shell.cashier.config.UrlBuilder;
import com.nordetia.jubaosdk.shell.cashier.entity.NewApiPayBean;
import com.nordetia.jubaosdk.shell.cashier.entity.NewApiPayResult;
import com.nordetia.jubaosdk.shell.cashier.entity.QueryOrderParam;
import com.nordetia.jubaosdk.shell.cashier.payment.OrderSubmitter;
import com.nordetia.jubaosdk.shell.cashier.payment.PaymentFactory;
import com.nordetia.jubaosdk.shell.cashier.payment.PaymentLauncher;
import com.nordetia.jubaosdk.shell.cashier.ui.listener.ItemClickDebouncer;
import com.nordetia.jubaosdk.shell.cashier.util.ChannelUtil2;
import com.nordetia.jubaosdk.shell.cashier.util.PermissionUtil;

import java.util.List;

/**
 * Description: 支付方式列表页
 * <p/>
 */
public class CashierActivity extends Activity implements PaymentLauncher {

    /**
     * Built only in landscape dialog mode; stays null in portrait and API mode.
     */
    private GridView payMethodGrid;
    /**
     * Starts hidden; showPayMethods or the failure callback makes it visible, and it carries both
     * the enter and exit animations.
     */
    private ViewGroup containerView; // 容器布局
    private ImageView emptyImage;
    /**
     * Loaded only by initDialogViews, so it is null in API mode, which is why the cancel listener
     * checks useApi before touching it.
     */
    private Animation exitAnimation;
    /**
     * Assigned only in dialog mode; initApiWebView uses a local variable of the same name, so this
     * stays null in API mode and the request callbacks check for null.
     */
    private ImageView loadingImage;
    /**
     * Only one of listAdapter and gridAdapter is created, chosen by orientation in
     * initDialogViews, and code that reads them branches on the same orientation test.
     */
    private ChannelListAdapter listAdapter;
    private ChannelGridAdapter gridAdapter;
    /**
     * Present in both layouts; launch and startApiPay load URLs into it, and onDestroy destroys it
     * and sets it to null.
     */
    private WebView webView;
    /**
     * Read from the "useApi" extra in onCreate; it selects the layout, the permission continuation
     * and the cancel behaviour.
     */
    private boolean useApi;  // 是否为Api接口模式
    /**
     * Required extra: onCreate calls setChannelId on it at once, so a launch without "orderEntity"
     * fails there.
     */
    private OrderEntity orderEntity;
    private String sdkVersion;  // SDK版本
    /**
     * Fixed from the Intent in onCreate and never updated from later configuration changes; every
     * layout branch compares it with ORIENTATION_LANDSCAPE.
     */
    private int orientation; // 屏幕方向，默认为1，别为：1竖屏，2横屏
    /**
     * Set when the user opens the app-details settings from the permission dialog; onResume clears
     * it and checks permissions again exactly once.
     */
    private boolean returnedFromSettings; // 标记从设置页面退出的动作

    /**
     * 渠道按钮单击监听
     */
    private ItemClickDebouncer channelItemClickListener = new ItemClickDebouncer() {

        // Runs for a tapped channel: it builds a submitter for it and shows an endless spinner
        // dialog while the order is submitted, or shows error string 6 when the factory returns
        // null.
        @Override
        public void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the adapter of the view that received the click, and only the
            // adapter for the current orientation exists, so the same test picks it here.
            List<SDKChannel> channels = orientation == Configuration.ORIENTATION_LANDSCAPE ? gridAdapter.getChannels() : listAdapter.getChannels();
            SDKChannel channel = channels.get(position);
            OrderSubmitter launcher = PaymentFactory.create(CashierActivity.this, channel);
            if (launcher != null) {
                View progressView = LayoutInflater.from(CashierActivity.this).inflate(R.layout.layout_progress, null);
                // One full turn around the view's centre (pivot 0.5, 0.5 relative to itself),
                // repeated without end every 3000 ms until the dialog is dismissed.
                RotateAnimation animation = new RotateAnimation(0.0f, 360.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                animation.setDuration(3000);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.RESTART);
                progressView.startAnimation(animation);
                animation.start();
                // The progress dialog stays up until launch's WebView client dismisses it or
                // onDestroy does.
                DialogUtil.showProgress(CashierActivity.this, progressView, true);
                launcher.submit(orderEntity);
            } else {
                DialogUtil.showMessage(CashierActivity.this, R.string.string_error_code_6, true);
            }
        }
    };

    /**
     * 取消按钮
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        // In dialog mode the container slides out first and the activity finishes when the
        // animation ends; in API mode there is no exitAnimation, so it finishes at once.
        @Override
        public void onClick(View v) {
            if (!useApi) {
                // A second tap while the exit animation runs is ignored, so the listener is not
                // set again and finish is not called twice.
                if (exitAnimation.hasStarted()) {
                    return;
                }
                exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // nothing
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        CashierActivity.this.finish();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // nothing
                    }
                });
                containerView.startAnimation(exitAnimation);
            } else {
                CashierActivity.this.finish();
            }
        }
    };

    /**
     * Runs on the main looper because it starts activities; message 1000 is posted by launch's
     * WebView client with the code taken from the redirect URL.
     */
    private Handler redirectHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // Skipped once launchIntentUrl has run, so a delayed message that lands after
                    // the intent branch already launched does nothing.
                    if (!payLaunched) {
                        String template = "intent://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=https%3A%2F%2Fqr.alipay.com%2F{urlCode}%3F_s%3Dweb-other&_t={time}#Intent;scheme=alipayqr;package=com.eg.android.AlipayGphone;end";
                        String urlCode = (String) msg.obj;
                        // Both placeholders are filled by plain string replacement: {urlCode} gets
                        // msg.obj as it is, and {time} gets the current epoch milliseconds, for
                        // example 1700000000000.
                        String fmtUrl = template.replace("{urlCode}", urlCode);
                        long time = System.currentTimeMillis();
                        fmtUrl = fmtUrl.replace("{time}", String.valueOf(time));
                        launchIntentUrl(fmtUrl);
                    }
                    break;
            }
        }
    };

    /**
     * Called by an OrderSubmitter with the pay URL. It installs a WebViewClient that sorts each
     * redirect into one of three hand-off cases before loading payUrl, so the client must be set
     * before loadUrl.
     */
    @Override
    public void launch(final String payUrl, final String successUrl, OrderEntity entity, final SDKChannel channel) {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: a redirect to the prefix followed by "abc" gives urlCode "abc". The
                // hand-off is posted right away on SDK levels above 23 and after 1500 ms
                // otherwise, and returning false lets the WebView go on loading the URL itself.
                if (url.startsWith("https://qr.alipay.com/")) {
                    String urlCode = url.replace("https://qr.alipay.com/", "");
                    Message message = Message.obtain();
                    message.what = 1000;
                    message.obj = urlCode;
                    if (Build.VERSION.SDK_INT > 23) {
                        redirectHandler.sendMessage(message);
                    } else {
                        redirectHandler.sendMessageDelayed(message, 1500);
                    }
                    return false;
                } else if (url.startsWith("weixin:") || url.startsWith("alipayqr") || url.startsWith("alipays") || url.startsWith("mqqapi://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        DialogUtil.dismissProgress();
                        finish();
                        return true;
                    }
                    queryOrder(orderEntity, channel.getCount(), channel.getTime());
                    DialogUtil.dismissProgress();
                    finish();
                    return true;
                } else if (url.startsWith("intent://platformapi/startapp")) {
                    if (!payLaunched) {
                        launchIntentUrl(url);
                        queryOrder(orderEntity, channel.getCount(), channel.getTime());
                        DialogUtil.dismissProgress();
                        finish();
                    }
                    return true;
                }
                // Every other URL, including the first page and pages between redirects, loads
                // normally in the WebView.
                return false;
            }
        });
        webView.loadUrl(payUrl);
    }

    /**
     * Applies only to dialog mode in landscape: the window width becomes the larger display
     * dimension, so with 1080×1920 pixels it is set to 1920 even if the metrics still report
     * portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (!useApi) {
            // 当横竖屏切换时重新设置弹框宽度
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int widthPixels = getResources().getDisplayMetrics().widthPixels;
                int heightPixels = getResources().getDisplayMetrics().heightPixels;
                getWindow().setLayout(widthPixels > heightPixels ? widthPixels : heightPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to be called before any setContentView below, or the window feature can no longer be
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 预初始化OrderQueryManager
        OrderQueryManager.getInstance();

        // Static and shared: it decides the scheme for every later UrlBuilder.buildUrl call in the
        // process, not only this activity's requests.
        UrlBuilder.useHttps = getIntent().getBooleanExtra("useHttps", true);
        orderEntity = (OrderEntity) getIntent().getSerializableExtra("orderEntity");
        orderEntity.setChannelId(ChannelUtil2.getChannel(this));

        // 保存SDK版本
        sdkVersion = getIntent().getStringExtra("sdkVersion");

        useApi = getIntent().getBooleanExtra("useApi", false);

        // Any value other than ORIENTATION_LANDSCAPE, including a missing extra, falls back to
        // portrait.
        orientation = getIntent().getIntExtra("orientation", Configuration.ORIENTATION_PORTRAIT);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setFinishOnTouchOutside(false);

        if (useApi) {
            setContentView(R.layout.activity_cashier_api);
            initApiWebView();
            // A true result means permissions are already granted and the flow goes on here;
            // otherwise the same next step is taken from onRequestPermissionsResult (request code
            // 1001) or from onResume after the settings screen.
            if (PermissionUtil.checkAndRequestPermissions(this, true, 1001)) {
                payWithIntentChannel();
            }
        } else {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setContentView(R.layout.activity_cashier_dialog_land);
            } else {
                setContentView(R.layout.activity_cashier_dialog_port);
            }

            // 设置弹框在距下左右没有边缘
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            // Full width and content height; together with the BOTTOM gravity set after loading,
            // this makes the dialog sit at the bottom edge.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            initDialogViews();

            if (PermissionUtil.checkAndRequestPermissions(this, true, 1001)) {
                requestPayMethods();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the handler drops any delayed redirect message, so no app is launched after the
        // activity is gone.
        DialogUtil.dismissProgress();
        redirectHandler.removeCallbacksAndMessages(null);
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any single denied result makes granted false; an empty grantResults array leaves it true
        // and the flow goes on.
        if (requestCode == 1001) {
            boolean granted = true;
            for (int res : grantResults) {
                if (res == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                }
            }
            if (granted) {
                if (useApi) {
                    payWithIntentChannel();
                } else {
                    requestPayMethods();
                }
            } else {
                try {
                    // The dialog cannot be cancelled, so the user must choose: the negative button
                    // toasts and finishes, while the positive button opens this app's details page
                    // and marks returnedFromSettings for onResume.
                    new android.app.AlertDialog.Builder(CashierActivity.this)
                            .setTitle("提示")
                            .setMessage("需要这些权限以保证正常支付，请进入权限控制页面开启权限")
                            .setCancelable(false)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ToastUtil.showToast(CashierActivity.this, "未授予相关权限，无法进行支付！", Toast.LENGTH_SHORT);
                                    dialog.dismiss();
                                    CashierActivity.this.finish();
                                }
                            })
                            .setPositiveButton("开启权限", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                    returnedFromSettings = true;
                                }
                            })
                            .create()
                            .show();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only a return from the settings page triggers this check; it continues the same flow as
        // a granted result, or toasts and finishes when permissions are still missing.
        if (returnedFromSettings) {
            returnedFromSettings = false;
            if (PermissionUtil.checkAndRequestPermissions(this, false, -1)) {
                if (useApi) {
                    payWithIntentChannel();
                } else {
                    requestPayMethods();
                }
            } else {
                ToastUtil.showToast(this, "未授予相关权限，无法进行支付！", Toast.LENGTH_SHORT);
                finish();
            }
        }
    }

    /**
     * 初始化支付相关的WebView
     */
    private void initApiWebView() {
        // A local variable, so the loadingImage field is left null in API mode.
        ImageView loadingImage = (ImageView) findViewById(R.id.iv_loading);
        loadingImage.setImageResource(R.drawable.pic_loading);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_dialog_loading);
        loadingImage.startAnimation(anim);

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The mixed-content setting exists only from Lollipop on; there it blocks loading http
        // resources inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * 初始化弹框相关View
     */
    private void initDialogViews() {
        containerView = (ViewGroup) findViewById(R.id.rl_container);
        emptyImage = (ImageView) findViewById(R.id.iv_empty);

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        Button cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setBackgroundResource(R.drawable.btn_cancel_shape);
        cancelButton.setOnClickListener(cancelClickListener);

        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        loadingImage.setImageResource(R.drawable.pic_loading);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_dialog_loading);
        loadingImage.startAnimation(anim);

        // The themed getDrawable overload needs Lollipop; older levels use the overload without a
        // theme.
        Drawable selector = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            selector = getResources().getDrawable(R.drawable.pay_method_list_selector, getTheme());
        } else {
            selector = getResources().getDrawable(R.drawable.pay_method_list_selector);
        }

        // The landscape grid has no empty view, so showPayMethods and onFailed toggle emptyImage
        // themselves; the portrait list gets emptyImage as its empty view and shows it on its own
        // whenever the adapter is empty.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            emptyImage.setImageResource(R.drawable.pic_no_channel_land);
            payMethodGrid = (GridView) findViewById(R.id.pay_method_grid);
            payMethodGrid.setSelector(selector);
            gridAdapter = new ChannelGridAdapter(this);
            payMethodGrid.setAdapter(gridAdapter);
            payMethodGrid.setOnItemClickListener(channelItemClickListener);
        } else {
            emptyImage.setImageResource(R.drawable.pic_no_channel);
            ListView channelListView = (ListView) findViewById(R.id.pay_method_list);
            channelListView.setHeaderDividersEnabled(true);
            channelListView.setFooterDividersEnabled(true);
            channelListView.setSelector(selector);
            channelListView.setEmptyView(emptyImage);
            listAdapter = new ChannelListAdapter(this);
            channelListView.setAdapter(listAdapter);
            channelListView.setOnItemClickListener(channelItemClickListener);
        }

        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_dialog_exit);
    }

    /**
     * 请求渠道列表
     */
    private void requestPayMethods() {
        // Builds the channel-list request from the order plus device and package details; a null
        // sdkVersion is sent as an empty string.
        Dispatcher dispatcher = new Dispatcher();

        PayMethodsRequest request = new PayMethodsRequest();
        request.setAppId(orderEntity.getAppId());
        request.setAmount(orderEntity.getAmount());
        request.setUseApi(useApi);

        request.setPlayerId(orderEntity.getPlayerId());
        request.setGoodsName(orderEntity.getGoodsName());
        request.setPayId(orderEntity.getPayId());

        request.setImsi(ChannelUtil2.getImsi(this));
        request.setPackageName(getPackageName());
        request.setChannelId(orderEntity.getChannelId());
        request.setRemark(orderEntity.getRemark());
        request.setImei(ChannelUtil2.getImei(this));
        request.setSdkVersion(sdkVersion == null ? "" : sdkVersion);

        JSONRetryCall<PayMethodResponse> call = JSONApi.retryPostHttpCall(dispatcher, UrlBuilder.buildUrl("sdk.jubaopay.com/api/getAvailableChannels.do"), request);
        // The callbacks below change views and the window, so results are asked for on the UI
        // thread.
        call.setCallbackOnUi(true);
        call.enqueue(new JSONRetryCall.JSONRetryCallback<PayMethodResponse>() {
            @Override
            public void onSuccess(PayMethodResponse response) {
                // On both outcomes the spinner is stopped and hidden and the window is moved to
                // the bottom before the list or the error appears.
                if (loadingImage != null) {
                    loadingImage.clearAnimation();
                    loadingImage.setVisibility(View.GONE);
                    getWindow().setGravity(Gravity.BOTTOM);
                }
                if (UrlBuilder.ResultCode.SUCCESS.equals(response.getCode())) {
                    showPayMethods(response);
                } else {
                    DialogUtil.showMessage(CashierActivity.this, response.getMessage(), true);
                }
            }

            @Override
            public void onFailed(Throwable error) {
                error.printStackTrace();

                if (loadingImage != null) {
                    loadingImage.clearAnimation();
                    loadingImage.setVisibility(View.GONE);
                    getWindow().setGravity(Gravity.BOTTOM);
                }
                // In landscape the grid is swapped for the empty image and the container made
                // visible, but the activity finishes right after the toast anyway.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    payMethodGrid.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                }
                containerView.setVisibility(View.VISIBLE);
                ToastUtil.showToast(CashierActivity.this, R.string.string_error_code_2, Toast.LENGTH_SHORT);
                CashierActivity.this.finish();
            }

            @Override
            protected int retryCount() {
                return 6;
            }

            @Override
            protected int retryWaitMS() {
                return 1000;
            }

            @Override
            protected boolean retryCallWhen(PayMethodResponse t) {
                return isInvalid(t);
            }

            protected boolean isInvalid(PayMethodResponse fanweiResponse) {
                return fanweiResponse == null;
            }

            @Override
            public Class<PayMethodResponse> responseClassType() {
                return PayMethodResponse.class;
            }
        });
    }

    /**
     * 显示支付方式列表
     */
    private void showPayMethods(PayMethodResponse response) {
        // A null response shows error string 3. A null channel list returns silently and leaves
        // the container hidden, so only the cancel button could close the dialog.
        if (response == null) {
            DialogUtil.showMessage(CashierActivity.this, R.string.string_error_code_3, true);
            return;
        }

        List<SDKChannel> channels = response.getChannels();
        if (channels == null) {
            return;
        }
        int channelSize = channels.size();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape cases: no channels shows the empty image; exactly one submits at once but
            // does not return, so the grid is still shown with that single channel.
            if (channelSize == 0) {
                payMethodGrid.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                return;
            } else if (channelSize == 1) {
                OrderSubmitter launcher = PaymentFactory.create(this, channels.get(0));
                if (launcher != null) {
                    launcher.submit(orderEntity);
                } else {
                    DialogUtil.showMessage(this, R.string.string_error_code_6, true);
                }
            }
            // With fewer than 4 channels the grid gets one column per channel and is centred by
            // padding. Example: 3 channels give 2 gaps; if 41 dp and 85 dp convert to 123 and 255
            // px and the grid is 1080 px wide, padding = 1080 − 246 − 765 = 69, so 34 px on each
            // side.
            if (channelSize < 4) {
                payMethodGrid.setNumColumns(channelSize);
                int divider = channelSize - 1;
                if (divider <= 0) {
                    divider = 0;
                }
                int dividerSpace = divider * CommonUtils.dp2px(this, 41);
                int itemSpace = channelSize * CommonUtils.dp2px(this, 85);
                int padding = payMethodGrid.getWidth() - dividerSpace - itemSpace;
                payMethodGrid.setPadding(padding / 2, 0, padding / 2, 0);
            }
            gridAdapter.setChannels(channels);
            gridAdapter.notifyDataSetChanged();
        } else {
            // In portrait a single channel is submitted directly and the dialog is never shown;
            // zero channels still reach the adapter so the list's empty view appears.
            if (channelSize == 1) {
                OrderSubmitter launcher = PaymentFactory.create(this, channels.get(0));
                if (launcher != null) {
                    launcher.submit(orderEntity);
                } else {
                    DialogUtil.showMessage(this, R.string.string_error_code_6, true);
                }
                return;
            }
            listAdapter.setChannels(channels);
            listAdapter.notifyDataSetChanged();
        }

        // Reached for every case that did not return early: the container becomes visible and
        // plays the enter animation.
        containerView.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_dialog_enter);
        containerView.startAnimation(anim);
    }

    /**
     * Volatile flag set by launchIntentUrl; it is read by the redirect handler and the intent
     * branch of launch so the hand-off runs at most once.
     */
    private volatile boolean payLaunched;

    /**
     * The URI is parsed as an intent: URI, limited to BROWSABLE targets, and its component cleared
     * so it resolves by action, data and category alone. Parse and launch failures are only
     * logged, and payLaunched is set even then, so no second launch is tried.
     */
    private void launchIntentUrl(String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        payLaunched = true;
    }

    /**
     * 带渠道Id的调用支付
     */
    private void payWithIntentChannel() {
        // Values outside the DEFAULT…JDPAY range, including the missing-extra default of 0 if that
        // is out of range, are reset to DEFAULT.
        int channelType = getIntent().getIntExtra("channelType", 0);
        if (channelType < UrlBuilder.ChannelType.DEFAULT.intValue() || channelType > UrlBuilder.ChannelType.JDPAY.intValue()) {
            channelType = UrlBuilder.ChannelType.DEFAULT.intValue();
        }

        PayMethodResponse payMethodResponse = (PayMethodResponse) getIntent().getSerializableExtra("payMethodResponse");
        // Without a channel list passed in the Intent, the order is started through the API
        // endpoint instead.
        if (payMethodResponse == null) {
            startApiPay(channelType);
            return;
        }

        SDKChannel channel = null;
        // DEFAULT takes the first listed channel; any other type takes the first channel of that
        // type. DEFAULT with an empty list loops over nothing and ends in error string 5.
        if (channelType == UrlBuilder.ChannelType.DEFAULT.intValue() && payMethodResponse.getChannels().size() > 0) {
            channel = payMethodResponse.getChannels().get(0);
        } else {
            for (SDKChannel payChannel : payMethodResponse.getChannels()) {
                if (channelType == payChannel.getChannelType()) {
                    channel = payChannel;
                    break;
                }
            }
        }
        if (channel == null) {
            DialogUtil.showMessage(this, R.string.string_error_code_5, true);
            return;
        }
        // From here the submitter may call back into launch, which drives the WebView loaded in
        // initApiWebView.
        OrderSubmitter launcher = PaymentFactory.create(this, channel);
        if (launcher != null) {
            launcher.submit(orderEntity);
        } else {
            DialogUtil.showMessage(this, R.string.string_error_code_3, true);
        }
    }

    /**
     * 使用API接口进行支付
     *
     * @param channelType 渠道标识
     */
    private void startApiPay(int channelType) {
        // Same order fields as requestPayMethods but with the chosen channelType, and without IMEI
        // or SDK version.
        Dispatcher dispatcher = new Dispatcher();
        NewApiPayBean payBean = new NewApiPayBean();
        payBean.setAppId(orderEntity.getAppId());
        payBean.setPlayerId(orderEntity.getPlayerId());
        payBean.setAmount(orderEntity.getAmount());
        payBean.setGoodsName(orderEntity.getGoodsName());
        payBean.setChannelType(channelType);
        payBean.setPayId(orderEntity.getPayId());

        payBean.setPackageName(getPackageName());
        payBean.setImsi(ChannelUtil2.getImsi(this));
        payBean.setChannelId(orderEntity.getChannelId());
        payBean.setRemark(orderEntity.getRemark());

        JSONRetryCall<NewApiPayResult> call = JSONApi.retryPostHttpCall(dispatcher, UrlBuilder.buildUrl("sdk.jubaopay.com/api/startPayByApi.do"), payBean);
        call.setCallbackOnUi(true);
        call.enqueue(new JSONRetryCall.JSONRetryCallback<NewApiPayResult>() {
            @Override
            public void onSuccess(NewApiPayResult response) {
                // A success without data shows error string 3 and leaves the spinner running until
                // the dialog closes the activity.
                if (response.getData() == null) {
                    DialogUtil.showMessage(CashierActivity.this, R.string.string_error_code_3, true);
                    return;
                }
                // The api layout's web view opens the pay info the server gave.
                webView.loadUrl(response.getData().getPayInfo());
            }

            @Override
            public void onFailed(Throwable error) {
                // Any failure after the retries toasts a network error and closes the activity.
                error.printStackTrace();
                ToastUtil.showToast(CashierActivity.this, "网络错误", Toast.LENGTH_SHORT);
                CashierActivity.this.finish();
            }

            @Override
            protected int retryCount() {
                return 6;
            }

            @Override
            protected int retryWaitMS() {
                return 1000;
            }

            @Override
            protected boolean retryCallWhen(NewApiPayResult t) {
                return isInvalid(t);
            }

            protected boolean isInvalid(NewApiPayResult fanweiResponse) {
                return fanweiResponse == null;
            }

            @Override
            public Class<NewApiPayResult> responseClassType() {
                return NewApiPayResult.class;
            }
        });
    }

    /**
     * 查询订单
     */
    private void queryOrder(OrderEntity orderEntity, String count, String time) {
        // The parameter shadows the field. The pay id goes into payId and the app id into the
        // PayIdLegacy slot; count and time come from the SDKChannel the payment used and are
        // passed on unchanged to OrderQueryManager.
        QueryOrderParam queryOrderParam = new QueryOrderParam();
        queryOrderParam.setPayId(orderEntity.getPayId());
        queryOrderParam.setPayIdLegacy(orderEntity.getAppId());

        OrderQueryManager.getInstance().startQuery(queryOrderParam, count, time);
    }
}
