/*
 * Hosts an H5 mini-game lobby in one WebView and, on demand, a game page in a second full-screen
 * WebView stacked over it, and links both pages to native features. Pages reach the activity by
 * navigating to custom-scheme URLs whose URL-encoded JSON payload is parsed in handleLobbyEvent or
 * handleGameEvent. The activity answers by running javascript: URLs, mostly through callJs into
 * the lobby. Shared state ties the paths together: jsCallbackName keeps the lobby's last named
 * callback, pendingGameUrl and gamePageLoaded gate game start, and the two upload callbacks carry
 * a file-input request through the picker dialog, permission prompts and onActivityResult. start
 * builds the signed lobby URL that onCreate loads, and a two-stage launch animation covers the
 * screen until the lobby reports it has loaded.
 */
package cn.valratia.zhiboactivity.xiaoyouxi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboactivity.xiaoyouxi.utils.MP3RecorderUtils;
import cn.valratia.zhiboactivity.xiaoyouxi.view.DateDialog;

import com.baidu.location.BDLocation;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BaiduLocationUtils;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.channel.SharedPreferencedUtils;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.Request;
import com.zhifu.live.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 小游戏webview
public class XyxGameWebviewActivity extends AppCompatActivity implements BaiduLocationUtils.IMyBdLocationListener,
        OnKeyboardListener {

    /**
     * Request code for the camera intent. onActivityResult routes it to rebuildResult, and it must
     * stay distinct from codes 1, 2 and 5, which the other started activities use.
     */
    public final int TAKE_PHOTO = 11;

    private ConstraintLayout rootLayout;
    /**
     * The lobby view comes from the layout and lives as long as the activity. The game view is
     * built by CreateWebview, stays null until the first goMiniGame event and is reset to null by
     * removewebView, which is why every use of it is null-checked.
     */
    private WebView lobbyWebView, gameWebView;
    private ImageView launchImageView, launchBgImageView;
    String webViewUrl;

    /**
     * Pending callbacks from a page file input, in single-URI and array form. Whichever one is set
     * receives one value (a result, an empty array or null) and is then cleared, so the next
     * chooser starts without a leftover callback.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    /**
     * Request code for the image chooser started by openImageChooser; its result goes to the array
     * callback.
     */
    public static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 2;

    // 启动动画
    private AnimationDrawable launchStartAnim, launchEndAnim;

    private MP3RecorderUtils recorderUtils;
    /**
     * Last callback name the lobby sent as callJsFoo. Game events, the date picker and a
     * Back-closed third-party page all reply to it, so it always points at whichever lobby request
     * came last.
     */
    private String jsCallbackName = "";
    /**
     * Game address waiting to be started; it is set by a startMiniGame event and emptied once
     * AppStartGame has been sent.
     */
    private String pendingGameUrl = "";
    /**
     * Each flag is set by its page's onPageFinished. gamePageLoaded is also cleared when a pending
     * game is launched. Both flags decide whether Back sends ClientQuit to that page.
     */
    private boolean gamePageLoaded = false, lobbyPageLoaded = false;

    /**
     * Camera output target. Its timestamp is fixed when the activity object is built, so every
     * photo taken in this instance goes to the same file.
     */
    private final File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/photo" + System.currentTimeMillis() + ".jpg");
    private Uri photoUri;
    /**
     * Lets the picker dialog's dismiss listener know whether an item was tapped; if none was, the
     * pending upload callback is answered with null.
     */
    private boolean pickerChosen = false;

    /**
     * Request code for ThirdWebviewActivity; its result is reported to the lobby as webViewClose.
     */
    public static final int THIRDWEBVIEW_REQUEST_CODE = 5;
    /**
     * Request code for the AndPermission batch. onRequestPermissionsResult handles it apart from
     * the camera code (3) and the storage code (4).
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 1111;

    private JSAudioInvoker audioInvoker;
    private BaiduLocationUtils locationUtils;
    /**
     * JSON of the last successful fix, sent to the lobby on startLocation; it stays empty until a
     * GPS or network fix arrives.
     */
    private String locationJson = "";

    private ImmersionBar immersionBar;

    /**
     * Handles one location callback. Only GPS and network results count as success; they are
     * stored as locationJson with state 0. Any other type only marks failure and keeps the
     * previous JSON. In both cases the listener is detached and updates stop, so each
     * startLocationUpdates call yields at most one result.
     */
    @Override
    public void locationResult(BDLocation location) {
        // A null callback returns before detaching, so the listener stays registered.
        if (location == null) {
            return;
        }
        Log.d("dingwei", "bdLocation = " + location.getLocType());
        if (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation) {
            locationUtils.setLocationSuccess(true);// 成功
            //获取纬度信息
            Double latitude = Double.valueOf(location.getLatitude());
            //获取经度信息
            Double longitude = Double.valueOf(location.getLongitude());
            Double altitude = Double.valueOf(location.getAltitude());
            // The keys do not match the getters one to one: area holds the district, address the
            // street, street the street number and geocoder the city code.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("longitude", longitude);
                jsonObject.put("latitude", latitude);
                jsonObject.put("altitude", altitude);
                jsonObject.put("country", location.getCountry());
                jsonObject.put("province", location.getProvince());
                jsonObject.put("city", location.getCity());
                jsonObject.put("area", location.getDistrict());
                jsonObject.put("address", location.getStreet());
                jsonObject.put("street", location.getStreetNumber());
                jsonObject.put("geocoder", location.getCityCode());
                jsonObject.put("state", 0);
                locationJson = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            double d = location.getLongitude();
            double d2 = location.getLatitude();
            double d3 = location.getAltitude();
            String str = location.getCountry();
            String str2 = location.getProvince();
            String str3 = location.getCity();
            String str4 = location.getDistrict();
            String str5 = location.getStreet();
            String str6 = location.getStreetNumber();
            String str7 = location.getCityCode();
        } else {
            locationUtils.setLocationSuccess(false);// 失败

            UtilLog.logInfo("dingwei", "location failed");
        }
        locationUtils.setListener(null);
        locationUtils.stop();
    }

    /**
     * Required by the listener interface; nothing here reacts to it.
     */
    @Override
    public void updateLocation() {

    }

    /**
     * Fires once, after the start animation's total duration, and switches to the end animation.
     * The weak reference lets a late message return early if the activity has already been
     * collected.
     */
    class SmartHandler extends Handler {
        private final WeakReference<Activity> mActivity;

        public SmartHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            XyxGameWebviewActivity webViewActivity = (XyxGameWebviewActivity) activity;
            webViewActivity.switchToEndAnimation();
        }
    }

    /**
     * Shows the end animation in place of the start one. The end animation keeps running until
     * closeLaunch hides both launch views.
     */
    private void switchToEndAnimation() {
        launchImageView.setImageDrawable(launchEndAnim);
        launchStartAnim.stop();
        launchEndAnim.start();
    }


    /**
     * Sets up the lobby. It reads the signed URL that start put in the webviewurl extra,
     * configures the lobby view (JavaScript on, DOM storage, no cache, mixed content refused),
     * asks for permissions, wires the clients and the sgame bridge, then loads the page and starts
     * the launch animation. The bridge object is added before loadUrl so that it is present when
     * the page loads.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);
        setContentView(R.layout.activity_webview);
        immersionBar = ImmersionBar.with(this);
        immersionBar.setOnKeyboardListener(this);
        immersionBar.keyboardEnable(true).init();
        lobbyWebView = findViewById(R.id.webView1);
        rootLayout = findViewById(R.id.llroot);
        launchImageView = findViewById(R.id.iv_game_launch);
        launchBgImageView = findViewById(R.id.iv_game_launch_bg);
        Intent intent = getIntent();
        webViewUrl = intent.getStringExtra("webviewurl");

        WebSettings lobbySettings = lobbyWebView.getSettings();
        lobbySettings.setJavaScriptEnabled(true);
        lobbySettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        lobbySettings.setDomStorageEnabled(true);
        lobbySettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        lobbySettings.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
        lobbySettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lobbySettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Location, storage and microphone are requested up front; a refusal ends the activity in
        // onFailed.
        verifyStoragePermissions(this);
        // Starts a fix right away, and onSucceed starts another once permissions are granted.
        startLocationUpdates(this);
        recorderUtils = new MP3RecorderUtils();
        lobbyWebView.setWebViewClient(getLobbyWebViewClient());
        lobbyWebView.setWebChromeClient(getwebChromeClient());
        audioInvoker = new JSAudioInvoker(this);
        lobbyWebView.addJavascriptInterface(audioInvoker, "sgame");

        preparePhotoFile();
        loadUrlInWebView(lobbyWebView, webViewUrl);
        startLaunchAnimation();
    }

    /**
     * Prepares photoFile as the camera target. Any old file is deleted and an empty one is
     * created. photoUri is then a file URI, or on API 24 and up a FileProvider content URI under
     * the package name plus .fileprovider, because file URIs cannot be handed to another app
     * there. Without mounted external storage it only shows a toast, and photoUri stays null.
     */
    private void preparePhotoFile() {
        // 请求读取存储的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            verifyStoragePermissions(this);
        }

        if (hasSdcard()) {
            try {
                if (photoFile.exists()) {
                    photoFile.delete();
                }
                photoFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }

            photoUri = Uri.fromFile(photoFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(this, AppUtils.getPackageName(this)
                        + ".fileprovider", photoFile);
            }

        } else {
            Toast.makeText(this, R.string.deviece_has_no_sd, Toast.LENGTH_SHORT).show();
        }
    }

    private void loadUrlInWebView(WebView webView, String url) {
        webView.loadUrl(url);
    }

    /**
     * Plays the start animation and schedules the switch to the end animation after the sum of its
     * frame durations; for example, 20 frames of 50 ms give a 1000 ms delay. The message is posted
     * just before start(), so the delay counts from about the moment the animation begins.
     */
    private void startLaunchAnimation() {
        launchStartAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_sgame_launch_start);
        launchEndAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_sgame_launch_end);
        Handler handler = new SmartHandler(this);
        int duration = 0;
        for (int i = 0; i < launchStartAnim.getNumberOfFrames(); i++) {
            duration += launchStartAnim.getDuration(i);
        }
        handler.sendEmptyMessageDelayed(0, duration);
        launchImageView.setImageDrawable(launchStartAnim);
        launchStartAnim.start();
    }

    /**
     * Hides the launch overlay. It is called when the lobby sends h5LobbyLoaded and relies on
     * startLaunchAnimation having created launchEndAnim.
     */
    public void closeLaunch() {
        launchBgImageView.setVisibility(View.GONE);
        launchImageView.setVisibility(View.GONE);
        launchEndAnim.stop();
    }

    public WebViewClient getLobbyWebViewClient() {
        return new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                lobbyPageLoaded = true;
                // Runs on every finished load, reloads included, so the page receives both calls
                // each time.
                lobbyWebView.loadUrl("javascript:UsePreload(true);");
                sendAppVersion();
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            // Shows a prompt that cannot be cancelled. Continue calls proceed; Cancel or the Back
            // key calls cancel. setCancelable(false) keeps an outside tap from closing the prompt
            // without a choice.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(XyxGameWebviewActivity.this);
                builder.setMessage(getString(R.string.webview_ssl_verify_fail));
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.webview_ssl_continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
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
                builder.create().show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The prefix is 12 characters, so the length test requires a non-empty payload.
                // Everything after the first :// is passed on still URL-encoded, and returning
                // true stops the WebView from navigating.
                if (url.length() > 12 && url.startsWith("ufonative://")) {
                    int index = url.indexOf("://");
                    handleLobbyEvent(url.substring(index + 3));
                    return true;
                }
                return false;
            }
        };
    }

    public WebViewClient getGameWebViewClient() {
        return new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                gamePageLoaded = true;
                // Covers the case where startMiniGame arrived before the page finished loading;
                // handleLobbyEvent covers the opposite order.
                startPendingGame();
                gameFinishedLoaded();
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            // Same continue-or-cancel prompt as the lobby client.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(XyxGameWebviewActivity.this);
                builder.setMessage(getString(R.string.webview_ssl_verify_fail));
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.webview_ssl_continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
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
                builder.create().show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.length() > 7 && url.startsWith("game://")) {
                    int index = url.lastIndexOf("://");
                    handleGameEvent(url.substring(index + 3));
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Sends AppStartGame only when a URL is pending and the game page has finished loading, then
     * clears both, so each URL is launched once, whichever of the two comes last. Example:
     * startMiniGame arrives while the page is still loading, so the URL is only stored;
     * onPageFinished then sends it. Because gamePageLoaded is cleared, a later startMiniGame waits
     * for the next game page load.
     */
    private void startPendingGame() {
        if (!pendingGameUrl.equals("") && gamePageLoaded == true) {
            gameWebView.loadUrl("javascript:AppStartGame('" + pendingGameUrl + "')");
            gamePageLoaded = false;
            pendingGameUrl = "";
        }
    }

    /**
     * Shared by both views. JS alerts become a native dialog that cannot be cancelled and whose
     * single button confirms the JsResult. File inputs open the camera-or-gallery picker.
     */
    public WebChromeClient getwebChromeClient() {
        return new WebChromeClient() {
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(XyxGameWebviewActivity.this).setTitle(getString(R.string.tishi) + ":").setMessage(message)
                        .setPositiveButton(getString(R.string.confirm),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                }
                        );
                b.setCancelable(false);
                b.create();
                b.show();
                return true;
            }

            //以下为5.0及以上的回调函数：
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The array callback is stored before the dialog opens because the answer arrives
                // later, in onActivityResult or onRequestPermissionsResult. Returning true tells
                // the WebView that the request is handled and the callback will be answered.
                mUploadMessageForAndroid5 = filePathCallback;
                takePhotoOrSelectPicture(5, null, filePathCallback);
                return true;
            }
        };
    }

    @Override
    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
    }

    /**
     * Builds the signed lobby URL and starts this activity with it in the webviewurl extra. sign
     * is the MD5 of user_id, token, time and skey joined with no separators, and time is in whole
     * seconds; for example, 1234567 ms gives 1234. The data JSON is URL-encoded into the query,
     * while sign is inserted as is. AppKernelManager.localUser must be set, since its fields are
     * read directly.
     */
    public static void start(Context context) {
        String user_id = "" + AppKernelManager.localUser.getAiUserId();
        String token = AppKernelManager.localUser.getToken();
        String time = "" + System.currentTimeMillis() / 1000L;
        String skey = "SIGN_KEY_PLACEHOLDER";
        JSONObject data = new JSONObject();
        try {
            data.put("user_id", user_id);
            data.put("token", token);
            data.put("version", "3");
            data.put("reg_mac", ZhiboContext.getMac());
            data.put("user_version", AppUtils.getVersionName(MyApplication.application));
            data.put("time", time);
            data.put("QID", "" + UtilManager.getInstance().getPhone(context).getQid());
            data.put("pid", "" + Constant.PID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // token: UID + token + time + skey
        String signOrign = user_id + token + time + skey;
        String sign = MD5.getMD5(signOrign.getBytes());
        // 大厅地址
        String baseUrl = "https://h5lobby.example/lobby/index.html?entry_mode=2&support_voice=true&data=%s&sign=%s";
        // URLEncoder.encode with no charset argument uses the platform default encoding.
        String gameUrl = String.format(baseUrl, URLEncoder.encode(data.toString()), sign);
        Log.d("gameUrl", "gameUrl=" + gameUrl);
        Intent intent = new Intent(context, XyxGameWebviewActivity.class);
        intent.putExtra("webviewurl", gameUrl);
        context.startActivity(intent);
    }

    /**
     * Back never closes the activity directly. It asks each loaded page to quit with ClientQuit(0)
     * and consumes the key; the lobby later closes the activity with a closeH5Lobby event. Other
     * keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (gameWebView != null && gamePageLoaded == true) {
                gameWebView.loadUrl("javascript:ClientQuit(0)");
            }
            if (lobbyWebView != null && lobbyPageLoaded == true) {
                lobbyWebView.loadUrl("javascript:ClientQuit(0)");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void CreateWebview(String url) {
        enableFullScreen();
        gameWebView = new WebView(this);
        LinearLayout.LayoutParams lparams;
        // -1 is MATCH_PARENT for both width and height.
        lparams = new LinearLayout.LayoutParams(-1, -1);
        gameWebView.setLayoutParams(lparams);
        gameWebView.setWebChromeClient(getwebChromeClient()); //支持js对话框
        rootLayout.addView(gameWebView);

        WebSettings settings = gameWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        settings.setDomStorageEnabled(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
        gameWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        gameWebView.setWebViewClient(getGameWebViewClient());
        // The try only guards the decode used for logging; loadUrl has already run by then.
        try {
            gameWebView.loadUrl(url);
            Log.e("webViewGame   url", URLDecoder.decode(url, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        gameWebView.setVisibility(View.INVISIBLE);
    }

    /**
     * Tears down the game view after its closeh5 event. It leaves full screen and detaches the
     * view from the layout before destroying it, then nulls the field so that loadGameUrl builds a
     * new view and the lifecycle calls skip it.
     */
    public void removewebView() {
        disableFullScreen();
        rootLayout.removeView(gameWebView);
        gameWebView.stopLoading();
        gameWebView.removeAllViews();
        gameWebView.destroy();
        gameWebView = null;
    }

    public boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Routes every started activity's result by request code. Only RESULT_OK (-1) together with an
     * intent yields a data URI; otherwise result stays null. Code 1 answers the single callback
     * and code 2 the array one, with an empty array meaning cancel. Code 5 tells the lobby that a
     * third-party page closed. TAKE_PHOTO goes through rebuildResult because the camera writes to
     * photoFile instead of returning data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri result = null;
        if (intent != null && resultCode == -1) {
            result = intent.getData();
        }
        switch (requestCode) {
            case 1:
                if (null == mUploadMessage) {
                    return;
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                break;
            case FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5:
                if (null == mUploadMessageForAndroid5) {
                    return;
                }
                if (result != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }
                mUploadMessageForAndroid5 = null;
                break;
            case THIRDWEBVIEW_REQUEST_CODE:
                // the system Back key closes the page with no result: the lobby's last callback then
                String callback = intent != null ? intent.getStringExtra("callback") : jsCallbackName;
                // The payload {"webViewClose":1} is wrapped in single quotes, so the callback
                // receives it as a string.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("webViewClose", 1);
                    lobbyWebView.loadUrl("javascript:" + callback + "('" + jsonObject + "')");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TAKE_PHOTO:
                rebuildResult(result, resultCode, intent);
                break;
        }
    }

    /**
     * Delivers a camera result to whichever upload callback is pending, preferring the array form.
     * With none pending, the photo is left as taken.
     */
    private void rebuildResult(Uri result, int resultCode, Intent intent) {
        if (mUploadMessage == null && mUploadMessageForAndroid5 == null) {
            return;
        }
        if (mUploadMessageForAndroid5 != null) {
            onActivityResultAboveL(resultCode, intent);
        } else if (mUploadMessage != null) {
            sendFileResult(result);
        }
    }

    // 压缩图片后回传
    private void sendFileResult(Uri result) {
        // compressUri expects a file: URI, and what is passed on is the compressed file's plain
        // path.
        result = compressUri(result);
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    private Uri compressUri(Uri result) {
        File uploadFile = null;
        try {
            uploadFile = new File(new URI(result.toString()));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        uploadFile = compressImage(uploadFile);
        result = Uri.parse(uploadFile.getPath());
        return result;
    }

    /**
     * On RESULT_OK the camera has written photoFile, so the file is recompressed in place,
     * announced to the media scanner and returned as a file URI. Otherwise any data URI in the
     * intent is returned, and with neither the page gets an empty array. The array callback is
     * always cleared at the end.
     */
    @SuppressWarnings("null")
    private void onActivityResultAboveL(int resultCode, Intent data) {
        File uploadFile = new File(photoFile.getAbsolutePath());
        if (resultCode == Activity.RESULT_OK) {
            uploadFile = compressImage(uploadFile);
        }

        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            final File file = new File(photoFile.getAbsolutePath());
            Uri uri = Uri.fromFile(uploadFile);
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",   //广播
                    uri);
            sendBroadcast(localIntent);
            results = new Uri[]{Uri.fromFile(file)};
        } else if (data != null) {
            String dataString = data.getDataString();
            if (dataString != null) {
                results = new Uri[]{data.getData()};
            }
        }
        if (null != results) {
            Uri uploadUri = Uri.parse(uploadFile.getPath());
            mUploadMessageForAndroid5.onReceiveValue(results);
        } else {
            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
        }
        mUploadMessageForAndroid5 = null;
    }

    /**
     * Shrinks and re-encodes a photo in place. It decodes at reduced size, reads the EXIF rotation
     * from the file, rotates the pixels to match, then writes JPEG over the same path. Opening the
     * FileOutputStream truncates the original, so the decode and EXIF read must come before it.
     * Returns the same File it was given.
     */
    public File compressImage(File file) {
        Bitmap bitmap;
        bitmap = getSmallBitmap(file);
        int degree = getCameraPhotoOrientation(file.getAbsolutePath());
        if (degree != 0) {
            bitmap = rotateBitmap(bitmap, degree);
        }

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(
                    new FileOutputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (bos != null) {
            // 设置压缩质量
            try {
                // Quality 60 on the 0 to 100 scale; the finally closes the stream even if compress
                // throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            } finally {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            bitmap.recycle();
        }
        return file;
    }

    /**
     * Two-pass decode. The first pass reads only the dimensions into options, which set the sample
     * size for a 480 by 800 target; the second pass decodes the pixels at that size. Any exception
     * yields null.
     */
    public Bitmap getSmallBitmap(File file) {
        try {
            String filePath = file.getAbsolutePath();
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = calculateInSampleSize(options, 480, 800);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns 1 unless the image exceeds the request in either dimension; otherwise it returns the
     * smaller of the rounded height and width ratios. Example: 2400 wide by 3200 high gives
     * round(3200/800)=4 and round(2400/480)=5, so 4; 1080 by 1920 gives round(2.4)=2 and
     * round(2.25)=2, so 2. If one side is under half its target, that ratio rounds to 0; for
     * example, 200 by 1000 gives min(1, 0) = 0.
     */
    public int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        try {
            int height = options.outHeight;
            int width = options.outWidth;

            if (height > reqHeight || width > reqWidth) {
                final int heightRatio = Math.round((float) height
                        / (float) reqHeight);
                final int widthRatio = Math.round((float) width / (float) reqWidth);
                inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            }
        } catch (Exception e) {
            Log.d("XyxGame", "class:" + XyxGameWebviewActivity.class.getName() + " method："
                    + Thread.currentThread().getStackTrace()[0].getMethodName()
                    + " Exception " + e);
        }
        return inSampleSize;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. A normal, missing, mirrored or
     * unreadable orientation gives 0, and the photo is then left unrotated.
     */
    public int getCameraPhotoOrientation(String imagePath) {
        int rotate = 0;
        try {
            File imageFile = new File(imagePath);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Returns the bitmap redrawn through a rotation matrix with filtering. For 90 or 270 degrees
     * the width and height swap; for example, 480 by 640 becomes 640 by 480. A null input comes
     * back as null.
     */
    public static Bitmap rotateBitmap(Bitmap srcBitmap, int degree) {
        if (srcBitmap != null) {
            int srcWidth = srcBitmap.getWidth();
            int srcHeight = srcBitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcWidth, srcHeight,
                    matrix, true);
        }
        return srcBitmap;
    }

    /**
     * Duration is in milliseconds; the lobby's vibrate event passes 300 unless it supplies time.
     */
    public void Vibrate(long milliseconds) {
        Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    /**
     * The first goMiniGame creates the game view; later ones reuse it and only navigate, leaving
     * its visibility unchanged.
     */
    private void loadGameUrl(String url) {
        if (gameWebView == null) {
            CreateWebview(url);
        } else {
            gameWebView.loadUrl(url);
        }
    }

    /**
     * Calls a lobby function with one string argument. JSONObject.quote turns data into an
     * escaped, quoted string literal, so a JSON payload arrives as text. For example, data {"a":1}
     * with no name gives defaultJsCallback("{\"a\":1}"). An empty or null name falls back to
     * defaultJsCallback.
     */
    private void callJs(String data, String jsCallbackName) {
        if (jsCallbackName == null || jsCallbackName.equals("")) {
            jsCallbackName = "defaultJsCallback";
        }
        lobbyWebView.loadUrl("javascript:" + jsCallbackName + "(" + JSONObject.quote(data) + ")");
    }

    /**
     * Sent each time the game page finishes a load.
     */
    private void gameFinishedLoaded() {
        lobbyWebView.loadUrl("javascript:GameFinishLoad();");
    }

    /**
     * Builds the reply for recorder calls. State 0 means success and carries the path, the file's
     * Base64 content and type mp3; any other state is returned only as msg, so 2 gives {"msg":2}.
     * Start and playback calls pass an empty path, so a success there has empty data.
     */
    public String RecordJson(int state, String path) {
        JSONObject jsonPara = new JSONObject();
        try {
            if (state == 0) {
                jsonPara.put("state", state);
                jsonPara.put("path", path);
                jsonPara.put("data", encodeBase64File(path));
                jsonPara.put("type", "mp3");
            } else {
                jsonPara.put("msg", state);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonPara.toString();
    }

    /**
     * Reads the whole file into a buffer sized from its length and Base64-encodes it without line
     * breaks. Any failure, including a missing or empty path, gives an empty string.
     */
    public String encodeBase64File(String path) {
        try {
            File file = new File(path);
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            return Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    // 全屏，隐藏状态栏
    private void enableFullScreen() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Undoes the full-screen flag that CreateWebview set, when the game view is removed.
     */
    private void disableFullScreen() {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Dispatches one lobby request. The payload is URL-decoded, parsed as JSON and switched on its
     * foo field. A callJsFoo, when present, is used for this reply and also kept in jsCallbackName
     * for later replies. Unknown foo values do nothing. A parse error or missing key is caught and
     * only printed, so the lobby gets no reply.
     */
    private void handleLobbyEvent(String param) {
        JSONObject jsonPara;
        try {
            String promoterid = URLDecoder.decode(param, "utf-8"); //设置编码;
            jsonPara = new JSONObject(promoterid);
            Log.e("keyWord", jsonPara.toString());
            String callJSFoo;
            if (jsonPara.has("callJsFoo")) {
                callJSFoo = jsonPara.getString("callJsFoo");
                jsCallbackName = callJSFoo;
            } else {
                callJSFoo = "";
            }
            if (jsonPara.get("foo").equals("startRecord")) {
                sendStartRecordResult(callJSFoo);
            } else if (jsonPara.get("foo").equals("stopRecord")) {
                sendStopRecordResult(callJSFoo);
            } else if (jsonPara.get("foo").equals("stopPlayRecord")) {
                sendStopPlayRecordResult(callJSFoo);
            } else if (jsonPara.get("foo").equals("playRecord")) {
                // playRecord replies with an empty name, so its result always goes to
                // defaultJsCallback, whatever callJsFoo said.
                sendPlayRecordResult("");
            } else if (jsonPara.get("foo").equals("startLocation")) {
                sendLocationResult(callJSFoo);
            } else if (jsonPara.get("foo").equals("goMiniGame")) {
                // gameurl is loaded exactly as given, without decoding or encoding.
                String gameUrl = jsonPara.getString("gameurl");
                loadGameUrl(gameUrl);
            } else if (jsonPara.get("foo").equals("datePicker")) {
                showDatePickerDialog();
            } else if (jsonPara.get("foo").equals("startMiniGame")) {
                pendingGameUrl = jsonPara.getString("gameurl");
                // URL encoding turns quotes into percent escapes, so the URL can sit inside the
                // single-quoted AppStartGame argument; the game page receives it encoded.
                pendingGameUrl = URLEncoder.encode(pendingGameUrl, "UTF-8");
                startPendingGame();
                // Shows the view even if the game is still waiting for its page load. A goMiniGame
                // must have created the view first; otherwise the exception is caught below and
                // nothing is shown.
                gameWebView.setVisibility(View.VISIBLE);
            } else if (jsonPara.get("foo").equals("exeGameJsFunction")) {
                if (gameWebView != null) {
                    // Forwards the original, still URL-encoded payload as a quoted string, and
                    // only if the game page defines propLobbyJsCall.
                    gameWebView.loadUrl("javascript:if(typeof(propLobbyJsCall) == 'function')propLobbyJsCall(" + JSONObject.quote(param) + ")");
                }
            } else if (jsonPara.get("foo").equals("openWebview")) {
                String title = jsonPara.getString("title");
                String url = jsonPara.getString("url");
                Intent intent = new Intent(this, ThirdWebviewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                // The callback name travels with the intent so the result can reply to it. A Back
                // close returns no intent and falls back to jsCallbackName.
                intent.putExtra("callback", callJSFoo);
                startActivityForResult(intent, THIRDWEBVIEW_REQUEST_CODE);
            } else if (jsonPara.get("foo").equals("vibrate")) {
                long time = 300;
                if (jsonPara.has("time")) {
                    // getLong throws on a non-numeric time, and the catch then skips the
                    // vibration.
                    time = jsonPara.getLong("time");
                }
                Vibrate(time);
            } else if (jsonPara.get("foo").equals("h5LobbyLoaded")) {
                closeLaunch();
            } else if (jsonPara.get("foo").equals("closeH5Lobby")) {
                // reason is itself a JSON string holding code and msg. Codes 3 and 4 show a toast
                // first, any other code closes silently, and an empty reason closes without one. A
                // missing reason or code throws, and the activity then stays open.
                String reason = jsonPara.getString("reason");
                if (!TextUtils.isEmpty(reason)) {
                    JSONObject jsonObject = new JSONObject(reason);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    switch (code) {
                        case -1:
                        case 0:
                        case 1:
                        case 2:
                            break;
                        case 3:
                            Toast toast1 = Toast.makeText(this, R.string.xiaoyouxi_token_other, Toast.LENGTH_SHORT);
                            toast1.show();
                            break;
                        case 4:
                            Toast toast2 = Toast.makeText(this, R.string.netword_error, Toast.LENGTH_SHORT);
                            toast2.show();
                            break;
                        default:
                            break;
                    }
                }
                finish();
            } else if (jsonPara.get("foo").equals("openWebview")) {
                String title = jsonPara.getString("title");
                String url = jsonPara.getString("url");
                Intent intent = new Intent(this, ThirdWebviewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                intent.putExtra("callback", callJSFoo);
                startActivityForResult(intent, THIRDWEBVIEW_REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches one game request by its op field, after the same decode and parse as the lobby
     * path. closeh5 forwards the JSON to the lobby's last callback and then destroys the game
     * view. switchvoice gets a fixed reply. exeLobbyJsFunction forwards the raw payload if the
     * lobby defines propGameJsCall. Any other op is passed to the lobby as is. A missing op throws
     * and is only logged.
     */
    private void handleGameEvent(String param) {
        JSONObject jsonPara;
        try {
            String promoterid = URLDecoder.decode(param, "utf-8"); //设置编码
            jsonPara = new JSONObject(promoterid);
            Log.e("keyWord", jsonPara.toString());
            String op;
            op = jsonPara.getString("op");
            if (op.equals("")) {
                return;
            }
            if (op.equals("closeh5")) {
                callJs(jsonPara.toString(), jsCallbackName);
                removewebView();
            } else if (op.equals("switchvoice")) {
                gameWebView.loadUrl("javascript:SwitchVoiceResult('0,-1,0')");
            } else if (op.equals("exeLobbyJsFunction")) {
                lobbyWebView.loadUrl("javascript:if(typeof(propGameJsCall) == 'function')propGameJsCall(" + JSONObject.quote(param) + ")");
            } else {
                callJs(jsonPara.toString(), jsCallbackName);
            }
        } catch (Exception e) {
            Log.e("dealWithGameEvent", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Hides the navigation bar in sticky immersive mode and re-applies the same flags whenever the
     * reported visibility lacks LAYOUT_FULLSCREEN. This method never sets that flag itself, so
     * unless other code sets it, every reported change re-applies the flags.
     */
    private void hideSystemUi() {
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });
    }

    /**
     * Despite the name, it also covers coarse and fine location and audio recording, all requested
     * together.
     */
    private static final String[] PERMISSIONS_STORAGE = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Requests the whole permission group through AndPermission, with a rationale dialog. On
     * success the recorder exists and a location fix starts. On any denial, a pending upload
     * callback gets null, a toast is shown and the activity finishes, so the lobby does not run
     * without these permissions.
     */
    public void verifyStoragePermissions(final Activity activity) {
        AndPermission.with(this)
                .requestCode(REQUEST_EXTERNAL_STORAGE)
                .permission(PERMISSIONS_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(activity, rationale).setMessage(getString(R.string.permission_location_storage_mic)).show();
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
                            // 成功
                            if (recorderUtils == null) {
                                recorderUtils = new MP3RecorderUtils();
                            }
                            startLocationUpdates(activity);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        if (mUploadMessageForAndroid5 != null) {
                            mUploadMessageForAndroid5.onReceiveValue(null);
                        } else if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                        // 失败
                        Toast.makeText(XyxGameWebviewActivity.this, getString(R.string.retry_after_permission_granted), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                })
                .start();
    }

    /**
     * Skips location entirely once the stored permision_location_refused flag is true. Otherwise
     * it registers this activity with the shared location helper and starts it.
     */
    private void startLocationUpdates(Activity activity) {
        //首先判断是否授权
        boolean locationRefused = SharedPreferencedUtils.getBoolean(XyxGameWebviewActivity.this,
                "permision_location_refused", false);
        if (locationRefused) {
            return;
        }
        locationUtils = BaiduLocationUtils.getInstance(MyApplication.application);
        locationUtils.setListener(this);
        locationUtils.start();
    }

    /**
     * Offers camera or gallery. requestCode 3 selects the single-URI callback and 5 the array one;
     * onShowFileChooser always passes 5. The item click sets pickerChosen before the dialog
     * dismisses, so the dismiss listener answers null only when the dialog was backed out of or
     * tapped outside.
     */
    public void takePhotoOrSelectPicture(final int requestCode, final ValueCallback<Uri> filePathCallback,
                                         final ValueCallback<Uri[]> filePathsCallback) {
        pickerChosen = false;
        CharSequence[] item = {getString(R.string.photo), getString(R.string.photo_storage)};
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setItems(item, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pickerChosen = true;
                        switch (which) {
                            case 0:
                                takePhotoWithPermission();
                                break;
                            case 1:
                                if (requestCode == 3) {
                                    checkStoragePermissionForFile(filePathCallback);
                                } else if (requestCode == 5) {
                                    checkStoragePermissionForChooser(filePathsCallback);
                                }
                                break;
                            default:
                        }
                    }
                }).show();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!pickerChosen) {
                    if (mUploadMessageForAndroid5 != null) {
                        mUploadMessageForAndroid5.onReceiveValue(null);
                    } else if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                }
            }
        });
    }

    /**
     * Both camera and storage read are needed. If either is missing, both are requested under code
     * 3, and onRequestPermissionsResult takes the photo once they are granted. The toast appears
     * only when the system reports an earlier camera refusal.
     */
    private void takePhotoWithPermission() {
        if (ContextCompat.checkSelfPermission(XyxGameWebviewActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(XyxGameWebviewActivity.this,
                    Manifest.permission.CAMERA)) {
                Toast.makeText(this, R.string.you_had_refused, Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(XyxGameWebviewActivity.this, new String[]{
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            takePicture(XyxGameWebviewActivity.this, photoUri, TAKE_PHOTO);
        }
    }

    /**
     * Storage read is requested under code 4; onRequestPermissionsResult then opens the chooser
     * for whichever callback is pending.
     */
    private void checkStoragePermissionForChooser(final ValueCallback<Uri[]> filePathCallback) {
        if (ContextCompat.checkSelfPermission(XyxGameWebviewActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(XyxGameWebviewActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            openImageChooser(filePathCallback);
        }
    }

    private void checkStoragePermissionForFile(final ValueCallback<Uri> filePathCallback) {
        if (ContextCompat.checkSelfPermission(XyxGameWebviewActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(XyxGameWebviewActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            openFileChooser(filePathCallback);
        }
    }

    /**
     * Asks the camera app to write into photoUri, so the image ends up in photoFile rather than in
     * the result intent. On API 24 and up the read grant goes with the content URI.
     */
    public void takePicture(Activity activity, Uri photoUri, int requestCode) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 24)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The result comes back under request code 1 and goes to the single-URI callback.
     */
    private void openFileChooser(ValueCallback<Uri> uploadMsg) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
    }

    /**
     * Wraps the image GET_CONTENT intent in a system chooser; the pick comes back under
     * FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5.
     */
    private void openImageChooser(ValueCallback<Uri[]> uploadMessage) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5);
    }

    /**
     * For the AndPermission code, the recorder is rebuilt only when every permission was granted,
     * with an empty result counting as granted, and location starts either way. For codes 3 and 4,
     * results must be non-empty and all granted, which leads to the camera or the chooser. Any
     * refusal, or any other code, answers the pending upload callback with null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            boolean flag = true;
            for (int i = 0; i < grantResults.length; i++) {
                flag = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if (!flag)
                    break;
            }
            if (flag)
                recorderUtils = new MP3RecorderUtils();
            startLocationUpdates(XyxGameWebviewActivity.this);
        } else {
            boolean granted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted && requestCode == 3) {
                takePicture(XyxGameWebviewActivity.this, photoUri, TAKE_PHOTO);
            } else if (granted && requestCode == 4) {
                if (mUploadMessageForAndroid5 != null) {
                    openImageChooser(mUploadMessageForAndroid5);
                } else if (mUploadMessage != null) {
                    openFileChooser(mUploadMessage);
                }
            } else if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    /**
     * Sends the numeric version code, not the version name.
     */
    private void sendAppVersion() {
        int appVersion = AppUtils.getVersionCode(MyApplication.application);
        lobbyWebView.loadUrl("javascript:H5AppVersion(" + appVersion + ");");
    }

    private void sendStartRecordResult(String jsCallbackName) {
        String result = RecordJson(recorderUtils.startRecording(), "");
        callJs(result, jsCallbackName);
    }

    /**
     * State 0 makes RecordJson include the recorded MP3 as Base64.
     */
    private void sendStopRecordResult(String jsCallbackName) {
        int state = recorderUtils.stopRecording();
        String path = recorderUtils.getFilePath();
        String result = RecordJson(state, path);
        callJs(result, jsCallbackName);
    }

    private void sendPlayRecordResult(String jsCallbackName) {
        int state = recorderUtils.startPlayback();
        String result = RecordJson(state, "");
        callJs(result, jsCallbackName);
    }

    private void sendStopPlayRecordResult(String jsCallbackName) {
        int state = recorderUtils.stopPlayback();
        String result = RecordJson(state, "");
        callJs(result, jsCallbackName);
    }

    /**
     * Replies only when a callback name is given. Before any fix, locationJson is empty, so the
     * page receives an empty string.
     */
    private void sendLocationResult(String jsCallbackName) {
        if (jsCallbackName != null && !jsCallbackName.equals("")) {
            lobbyWebView.loadUrl("javascript:" + jsCallbackName + "(" + JSONObject.quote(locationJson) + ")");
        }
    }

    /**
     * Both pages get BackFront on resume and BackGround on stop; the game page only while it
     * exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        lobbyWebView.loadUrl("javascript:BackFront()");
        if (gameWebView != null) {
            gameWebView.loadUrl("javascript:BackFront()");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any recording in progress when the activity goes away.
        recorderUtils.stopRecording();
    }

    @Override
    protected void onStop() {
        super.onStop();
        lobbyWebView.loadUrl("javascript:BackGround()");
        if (gameWebView != null) {
            gameWebView.loadUrl("javascript:BackGround()");
        }
    }

    /**
     * Hides the navigation bar again each time focus returns, such as after a dialog or the camera
     * closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    /**
     * Replies through jsCallbackName, the lobby's most recent callJsFoo, with the chosen birthday
     * as a single-quoted string. The dialog is shown without a title bar.
     */
    public void showDatePickerDialog() {
        Dialog dialog = new DateDialog(XyxGameWebviewActivity.this, getString(R.string.choose_age),
                new DateDialog.InterfaceDateDialog() {

                    @Override
                    public void onDateSelected(String birthday) {
                        lobbyWebView.loadUrl("javascript:" + jsCallbackName + "('" + birthday + "')");
                    }
                });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }
}
