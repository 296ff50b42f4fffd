/*
 * Runs the app's launch screen as a chain of steps: the user agreement check, a first-run
 * permission dialog, a domain check, switch loading, then login and an optional splash ad before
 * leaving for the main, login or ad screen. Most steps start the next one through EventBus events
 * received on the main thread, and startAfterSwitchLoad stops listening before it calls init,
 * getWhiteList and startTimeout. Login outcomes from auto-login, guest login or a fallback
 * runnable arrive as messages on mainHandler, and only the first login code is acted on, as
 * recorded in handledCode. The same handler drives a 3-second skip countdown over a cached,
 * randomly chosen ad. userLoggedIn and guestLoggedIn then decide where jumpByCode sends the user.
 */
package cn.valratia.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valratia.activity.custom.ActivityEx;
import cn.valratia.activity.custom.MyApplication;
import cn.valratia.eventbus.EventOpenAnchor;
import cn.valratia.eventbus.EventShowAgree;
import cn.valratia.main.AppUpdateWrap;
import cn.valratia.main.MainActivity;
import cn.valratia.main.homepage.MainFragment;
import cn.valratia.main.homepage.tabcontent.data.AnchorFillter;
import cn.valratia.service.LoadLevelIconService;
import cn.valratia.zhiboactivity.LoginActivity;
import cn.valratia.zhiboactivity.SplashAdWebActivity;
import cn.valratia.zhiboui.Agreement2Dialog;
import cn.valratia.zhiboui.AgreementDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brirovio.compatlibrary.KidModleUtil;
import com.brirovio.sina.libcommon.event.EventDomainCheck;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.AuthenticateUtil;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.LogUtil;
import com.brirovio.sina.libcommon.utils.SNetworkInfo;
import com.brirovio.sina.libcommon.utils.SafeCheck;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSharedP;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.SharedPreferencedUtils;
import com.brirovio.sina.libcommon.zhiboentity.ADSplassEntity;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.Switchs;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashScreenActivity extends ActivityEx {
	private static final String TAG = SplashScreenActivity.class.getSimpleName();

    /**
     * Login outcome codes double as Handler message codes, and SINA_LOGIN_SUC is also the request
     * code checked in onActivityResult.
     */
    private static final int CHANNEL_LOGIN_SUC = 100;
    private static final int SINA_LOGIN_SUC = 102;
    private static final int SELF_LOGIN_SUC = 101;
    /**
     * Passed to startTimeout, whose postDelayed takes it as milliseconds, so the fallback login
     * code is posted about 2 ms later.
     */
    private static final int AD_TIME_OUT = 2;
    /**
     * Used only as the message code of the countdown tick, not as a duration; the tick interval is
     * 100 ms.
     */
    private static final int SPLASH_TIME = 8000;

    /**
     * AD_INFO_CACHE holds the ad list JSON read by loadCachedAds; the two jump keys receive a
     * clicked ad's target address.
     */
    public static final String AD_INFO_CACHE = "AD_INFO_CACHE";
    public static final String JUMP_ANCHOR_CACHE = "JUMP_ANCHOR_CACHE";
    public static final String JUMP_TAB_CACHE = "JUMP_TAB_CACHE";
    private String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Remaining countdown time in milliseconds, lowered by 100 on each tick.
     */
    private int countdownMillis = 3000;
    /**
     * Created in startTimeout and set to null in onDestroy, so several callbacks check it before
     * posting.
     */
    private Handler mainHandler;
    private ImageView splashImage;
    private UtilSharedP sharedPref;
    private TextView skipTimeText;
    /**
     * Set by the auto-login callback before it posts CHANNEL_LOGIN_SUC; when true, jumpByCode goes
     * to mainClass whatever the code.
     */
    private boolean userLoggedIn;
    private ACache cache;
    /**
     * True only after a guest login answered with code 200 and its info was saved.
     */
    private boolean guestLoggedIn;
    /**
     * Set when init starts the guest login. Its answer, not the fallback timer, then posts the
     * login code, so the login screen is chosen once guestLoggedIn is known.
     */
    private boolean guestLoginStarted;
    /**
     * Login code saved by showAdOrJump so the countdown can jump with it when it reaches zero.
     */
    private int pendingJumpCode;
    /**
     * First login code acted on, with -1 meaning none yet; any later login code is dropped.
     */
    private int handledCode = -1;
    /**
     * Holds the 3-second domain check fallback; onDomainCheck sets it to null so only the first
     * EventDomainCheck continues the flow.
     */
    private Handler domainCheckHandler;

    // 选择启动的activity，可修改
    public static Class mainClass = MainActivity.class;

    /**
     * Returns null for a null or empty list, otherwise a random element; each call makes a new
     * pick.
     */
    private ADSplassEntity.ADBean selectAd(ArrayList<ADSplassEntity.ADBean> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return pickRandomAd(data);
    }

    /**
     * Maps the reported status onto the auth switch state: "1" gives 3, "3" gives 4, "5" gives 5,
     * and any other value leaves it unchanged; close sets 1.
     */
    private void checkAuthStatus() {
        AuthenticateUtil.checkStatus(getApplicationContext(), new AuthenticateUtil.CheckStatusListener() {
            @Override
            public void onStatus(String status) {
                if (status.equals("1")) {
                    sharedPref.setAuthSwitchState(3);
                } else if (status.equals("3")) {
                    sharedPref.setAuthSwitchState(4);
                } else if (status.equals("5")) {
                    sharedPref.setAuthSwitchState(5);
                }
            }

            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void close() {
                sharedPref.setAuthSwitchState(1);
            }
        });

    }

    /**
     * Leaves the splash. A logged-in user always goes to mainClass. For one of the three login
     * codes, a user without a guest login gets LoginActivity with the isDravoNia extra, and one
     * with a guest login gets the plain login screen. Any other code does nothing.
     */
    private void jumpByCode(int code) {
        if (userLoggedIn) {
            goToMain();
            return;
        }
        switch (code) {
            case CHANNEL_LOGIN_SUC:
            case SELF_LOGIN_SUC:
            case SINA_LOGIN_SUC:
                if (guestLoggedIn) {
                    jump2CommonLogin();
                } else {
                    Intent mainIntent = new Intent(this, LoginActivity.class);
                    mainIntent.putExtra("isDravoNia", true);
                    startActivity(mainIntent);
                    finish();
                }
                break;
        }
    }

    /**
     * Shows a splash ad. The skip text and image get click handlers first, then Glide loads the
     * image and, once it is ready, starts the countdown on mainHandler.
     */
    private void showSplashAd(final int jumpCode, final ADSplassEntity.ADBean ad) {
        splashImage.setVisibility(View.VISIBLE);
        skipTimeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown so that a pending tick cannot call jumpByCode a second time.
                if (mainHandler != null && mainHandler.hasMessages(SPLASH_TIME))
                    mainHandler.removeMessages(SPLASH_TIME);
                jumpByCode(jumpCode);
            }
        });
        splashImage.setClickable(true);
        splashImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Picks the screen placed under the ad's own target: mainClass after auto-login or
                // an unknown code, LoginActivity after the other login codes.
                switch (jumpCode) {
                    case CHANNEL_LOGIN_SUC:
                        intent = new Intent(SplashScreenActivity.this, mainClass);
                        break;
                    case SELF_LOGIN_SUC:
                    case SINA_LOGIN_SUC:
                        intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                        // In tourist mode a guest login is started. Its answer posts
                        // SINA_LOGIN_SUC, which handleMessage drops because a login code was
                        // already handled.
                        if (UtilSwitch.getInstance().isTouristControl()) {
                            doLoginGuest();
                        } else {
                            intent.putExtra("isDravoNia", true);
                        }
                        break;
                    default:
                        intent = new Intent(SplashScreenActivity.this, mainClass);
                        break;

                }
                if (mainHandler != null && mainHandler.hasMessages(SPLASH_TIME))
                    mainHandler.removeMessages(SPLASH_TIME);

                // The ad type picks the action. Types 2 and 8 open to_address as a VIEW URI above
                // the chosen screen. Type 3 opens it in SplashAdWebActivity along with the jump
                // code. Types 4 and 6 save it under the anchor or tab cache key. Any other type
                // just starts the chosen screen.
                int type = Integer.parseInt(ad.getType());
                switch (type) {
                    case 2:
                    case 8:
                        Uri uri = Uri.parse(ad.getTo_address());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        ZhiboUIUtils.startActivitiesWithAnimation(SplashScreenActivity.this, new Intent[]{intent, it});
                        break;
                    case 3:
                        Intent adWebIntent = new Intent(SplashScreenActivity.this, SplashAdWebActivity.class);
                        adWebIntent.putExtra("href", ad.getTo_address());
                        adWebIntent.putExtra("towitch", jumpCode);
                        adWebIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        adWebIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        ZhiboUIUtils.startActivitiesWithAnimation(SplashScreenActivity.this, new Intent[]{intent, adWebIntent});
                        break;
                    case 4:
                        cache.put(JUMP_ANCHOR_CACHE, ad.getTo_address());
                        startActivity(intent);
                        break;
                    case 6:
                        cache.put(JUMP_TAB_CACHE, ad.getTo_address());
                        startActivity(intent);
                        break;
                    default:
                        startActivity(intent);
                        break;
                }
            }
        });
        // The image path is ad.getMaterical() appended to a fixed base, then passed through
        // DomainCheck.replaceDomain before loading.
        String url = "https://img.stream.example/pic/" + ad.getMaterical();
        url = DomainCheck.replaceDomain(url);
        UtilLog.logInfo(TAG, url);
        // skipMemoryCache stops Glide from serving this image from its in-memory cache.
        RequestOptions options = new RequestOptions().skipMemoryCache(true);
        RequestBuilder<Drawable> requestBuilder = Glide.with(SplashScreenActivity.this).load(url);
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A load failure skips the ad: the countdown is cancelled, the jump happens at
                // once and the skip text is hidden. Returning false lets Glide go on with its own
                // failure handling.
                e.printStackTrace();
                if (mainHandler != null && mainHandler.hasMessages(SPLASH_TIME))
                    mainHandler.removeMessages(SPLASH_TIME);
                jumpByCode(jumpCode);
                skipTimeText.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Shows the full 3 seconds and starts ticking after 100 ms. Returning false lets
                // Glide put the drawable into splashImage.
                skipTimeText.setVisibility(View.VISIBLE);
                skipTimeText.setText(3 + " " + getString(R.string.skip));
                if (mainHandler != null) {
                    mainHandler.sendEmptyMessageDelayed(SPLASH_TIME, 100);
                }
                return false;
            }


        });

        requestBuilder.apply(options);
        requestBuilder.load(url);
        requestBuilder.into(splashImage);
    }

    /**
     * Creates mainHandler, which handles both countdown ticks and login codes, then starts
     * auto-login or schedules the fallback login code.
     */
    private void startTimeout(long delaySecond) {
        mainHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == SPLASH_TIME) {
                    // Example: 3000 drops by 100 per tick, and the text changes at 2000, 1000 and
                    // 0, so it reads 2, 1, then 0. The tick after 0 calls jumpByCode with
                    // pendingJumpCode, which makes 31 ticks, about 3.1 s.
                    if (countdownMillis > 0) {
                        countdownMillis = countdownMillis - 100;
                        if (countdownMillis % 1000 == 0) {
                            skipTimeText.setText(countdownMillis / 1000 + " " + getString(R.string.skip));
                        }
                        mainHandler.sendEmptyMessageDelayed(SPLASH_TIME, 100);
                    } else {
                        jumpByCode(pendingJumpCode);
                    }
                    return true;
                }

                // Countdown ticks are handled above this check, so they keep running after a login
                // code has been taken.
                if (handledCode != -1) {
                    return true;
                }
                handledCode = msg.what;
                switch (msg.what) {
                    case CHANNEL_LOGIN_SUC:
                        // If anything throws while handling auto-login success, mainClass is
                        // started directly.
                        try {
                        showAdOrJump(CHANNEL_LOGIN_SUC);
                        } catch (Exception e) {
                            Intent mainIntent = new Intent(SplashScreenActivity.this, mainClass);
                            startActivity(mainIntent);
                        }
                        break;
                    case SELF_LOGIN_SUC:
                    case SINA_LOGIN_SUC:
                        // SINA_LOGIN_SUC is folded into SELF_LOGIN_SUC here, so an ad click after
                        // either code sees SELF_LOGIN_SUC.
                        showAdOrJump(SELF_LOGIN_SUC);
                        break;
                }
                return true;
            }
        });

        // LoginFromLocalInfo returns true when an auto-login request has been started. In that
        // case its callback posts the login code and no fallback is scheduled. With no stored
        // token, or a non-positive delay, the fallback below posts SINA_LOGIN_SUC instead, unless
        // the guest login of init is awaited: its answer posts SINA_LOGIN_SUC.
        if (delaySecond <= 0 || LoginFromLocalInfo() == false) {  //短暂了拉取广告接口时间，则不执行本地登录操作
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fallback is skipped if a successful auto-login was already handled, or
                    // if the guest login of init will post instead. The null check covers the
                    // activity having been destroyed while the post was pending.
                    if (handledCode != CHANNEL_LOGIN_SUC && mainHandler != null && !guestLoginStarted)
                        mainHandler.sendEmptyMessage(SINA_LOGIN_SUC);
                }
            }, delaySecond);
        }
    }

    /**
     * Uniform choice: for a list of 4 ads, nextInt(4) yields 0 to 3. A null or empty list gives
     * null.
     */
    private ADSplassEntity.ADBean pickRandomAd(ArrayList<ADSplassEntity.ADBean> data) {
        if (data != null && data.size() > 0) {
            int index = new Random().nextInt(data.size());
            return data.get(index);
        }
        return null;
    }

    /**
     * Runs once switches are loaded. Unregistering first stops later Switchs events from starting
     * this again. init must come before startTimeout because it finds the views and sets
     * guestLoginStarted, which the fallback runnable reads.
     */
    private void startAfterSwitchLoad() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        init();
        getWhiteList();
        startTimeout(AD_TIME_OUT);
    }

    /**
     * Shows a cached ad if one is available. Otherwise it cancels any countdown and jumps at once.
     */
    private void showAdOrJump(int code) {
        pendingJumpCode = code;
        ArrayList<ADSplassEntity.ADBean> cachedAds = loadCachedAds();
        if (cachedAds == null || selectAd(cachedAds) == null) {
            if (mainHandler.hasMessages(SPLASH_TIME)) {
                mainHandler.removeMessages(SPLASH_TIME);
            }
            jumpByCode(code);
            return;
        }
        // selectAd picks again here, so the ad shown is an independent random choice from the same
        // list.
        showSplashAd(code, selectAd(cachedAds));
    }

    /**
     * Returns null when nothing is cached. It returns an empty list when the cached response's
     * code is not 200 or it has no ads. Otherwise it keeps only the ads whose client is "2".
     */
    private ArrayList<ADSplassEntity.ADBean> loadCachedAds() {
        String adInfo = cache.getAsString(AD_INFO_CACHE);
        if (TextUtils.isEmpty(adInfo)) {
            return null;
        }
        Gson gson = new Gson();
        ArrayList<ADSplassEntity.ADBean> ads = new ArrayList<>();
        ADSplassEntity adSplassEntity = gson.fromJson(adInfo, ADSplassEntity.class);
        if (adSplassEntity.getCode() == 200 && adSplassEntity.getData().size() > 0) {
            for (ADSplassEntity.ADBean bean : adSplassEntity.getData()) {
                if (bean.getClient().equals("2"))
                    ads.add(bean);
            }
        }
        return ads;
    }

    /**
     * Reached from every permission dialog button and directly on repeat launches.
     * agreePrivateInit runs only when MAC access was granted.
     */
    private void continueAfterPermission() {
        startDomainCheck();
        if (ZhiboContext.isCanGetMac())
            MyApplication.application.agreePrivateInit();
    }

    /**
     * finish keeps the splash out of the back stack.
     */
    private void goToMain() {
        Intent mainIntent = new Intent(this, mainClass);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Starts DomainCheck and, in case nothing reports back, posts an EventDomainCheck for the
     * agreement URL after 3 seconds. onDomainCheck acts on whichever event arrives first.
     */
    private void startDomainCheck() {
        LogUtil.info(TAG, "start check domain.");
        domainCheckHandler = new Handler();
        domainCheckHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventDomainCheck event = new EventDomainCheck(DomainCheck.agreementUrl);
                EventBus.getDefault().post(event);
            }
        }, 3000);
        DomainCheck.init(MyApplication.application);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = this.getIntent();
            if (intent != null) {
                // An anchor id from the launching intent is parsed to a long and posted sticky, so
                // a subscriber that registers later still receives it. A value that cannot be
                // parsed is dropped by the empty catch.
                if (intent.hasExtra("anchor_id")) {
                    String anchor_id = intent.getStringExtra("anchor_id");
                    if (!TextUtils.isEmpty(anchor_id)) {
                        long liveId = Long.parseLong(anchor_id);
                        EventBus.getDefault().postSticky(new EventOpenAnchor(liveId));
                    }
                }
            }
        } catch (Exception e) {
        }

        // When the splash is not the root of its task, it closes at once without starting the
        // launch flow.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        AppUpdateWrap.splashStarted = true;

        // cache and sharedPref are set before showAgreement, whose chain leads on to init and the
        // ad code. Registering first lets the agreement dialogs, the domain check and switch
        // loading deliver their events here.
        cache = ACache.get(this);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_splashscreen);
        sharedPref = new UtilSharedP(this);
        showAgreement(new EventShowAgree(10));

    }

    /**
     * The login time is moved one day back before the comparison. The token therefore counts as
     * out of date once more than 72 hours have passed since that point, which is more than 48
     * hours after login. Example: a login 50 hours ago gives 74 hours, which is over 72, so the
     * result is true.
     */
    public boolean IsTokenOutofDate(InfoLocalUser localUser) {
        long nowTime = System.currentTimeMillis();
        long loginTime = localUser.getLoginTime();
        loginTime = loginTime - 24 * 60 * 60 * 1000;
        long elapsed = nowTime - loginTime;
        if (elapsed > 3 * 24 * 60 * 60 * 1000) {
            return true;
        }

        return false;
    }

    //如果未退出账号刚退出情况，直接登录
    public boolean LoginFromLocalInfo() {

        LogicCenter lc = LogicCenter.getInstance();
        if (lc.loadLocalUser(MyApplication.application)) {
            final InfoLocalUser localuser = AppKernelManager.localUser;

            // Background services start only for a non-empty token that is not out of date. The
            // auto-login below runs for any non-empty token.
            if (localuser.getToken() != null && localuser.getToken().length() > 0 && !IsTokenOutofDate(localuser))
                LogicCenter.startServices(this);

            //开启自动登录
            if (localuser != null && localuser.getToken() != null && localuser.getToken().length() > 0) {
                SignInOut.getInstance().autoLogin(this, localuser.getAiUserId(), localuser.getToken(), new ZhiboContext.IUrlLisnter() {

                    @Override
                    public void onSuc(boolean isPack, String strMsg, String strUrl) {
                        try {
                            // A "-100" url means the token was rejected. Requests are cancelled,
                            // the app restarts through tokenErrorRestart, and no login code is
                            // posted.
                            if (strUrl.equals("-100")) {
                                ZhiboContext.cancelAllRequest();
                                MyApplication.tokenErrorRestart();//token过期则退出重新登陆
                                return;
                            } else {
                                ShowLoginInfo loginData = null;
                                try {
                                    Gson gson = new Gson();
                                    loginData = gson.fromJson(strMsg, ShowLoginInfo.class);
                                    loginData.data.info.phone_num = localuser.getPhone();
                                    try {
                                        // Nickname and intro are URL-decoded, and a value that
                                        // cannot be decoded becomes empty.
                                        loginData.data.info.nick_nm = URLDecoder.decode(loginData.data.info.nick_nm, "utf8");
                                    } catch (Exception e) {
                                        loginData.data.info.nick_nm = "";
                                    }
                                    try {
                                        loginData.data.info.user_intro = URLDecoder.decode(loginData.data.info.user_intro, "utf8");
                                    } catch (Exception e) {
                                        loginData.data.info.user_intro = "";
                                    }
                                } catch (JsonSyntaxException e) {
                                    UtilLog.logError("URL_data_error", e.getMessage());
                                }

                                boolean renzhenged = false;
                                // If the JSON could not be parsed, loginData is still null and
                                // this line throws, so the outer catch posts SELF_LOGIN_SUC.
                                if ("1".equals(loginData.data.info.state))
                                    renzhenged = true;

                                //登录成功
                                LogicCenter.saveLoginInfo(SplashScreenActivity.this, localuser.getPassword(), loginData, renzhenged, localuser.getSignType());
                                // userLoggedIn is set before the message is sent, so jumpByCode
                                // sees it and goes to mainClass.
                                userLoggedIn = true;
                                mainHandler.sendEmptyMessage(CHANNEL_LOGIN_SUC);
                                KidModleUtil.getInstance().onUserLogin(AppUtils.getAppInfo
                                        (SplashScreenActivity.this
                                                .getApplication()), localuser.getAiUserId() + "");
                            }
                        } catch (Exception ex) {
                            // Any exception while handling the answer is treated like a failed
                            // login.
                            userLoggedIn = false;
                            mainHandler.sendEmptyMessage(SELF_LOGIN_SUC);
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailed(String strError) {
                        try {
                            userLoggedIn = false;
                            mainHandler.sendEmptyMessage(SELF_LOGIN_SUC);
                        } catch (Exception exx) {
                        }
                    }
                });

                return true;
            }
        }
        return false;
    }

    /**
     * On later launches the dialog is skipped and MAC access is treated as granted. On the first
     * launch the flow waits for the dialog.
     */
    public void checkPermission() {
        boolean firstOpen = SharedPreferencedUtils.getBoolean(this, "is_first_open", true);
        // 非第一次打开应用
        if (!firstOpen) {
            ZhiboContext.setCanGetMac(true);
            continueAfterPermission();
            return;
        }
        showPermissionDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 106 goes to the main screen and 107 closes the splash; other results leave it
        // open.
        if (requestCode == SINA_LOGIN_SUC) {
            if (resultCode == 106) {
                goToMain();
            } else if (resultCode == 107) {
                finish();
            }
        }
    }

    /**
     * All three buttons dismiss the dialog and continue the flow. Only the allow button sets
     * canGetMac, and each button records in permision_first_refused whether permission was
     * refused.
     */
    private void showPermissionDialog() {
        View layout = View.inflate(this, R.layout.permission_dialog_rationale, null);
        ((TextView) layout.findViewById(R.id.tv_rationale)).setText(R.string.permission_phone_state);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(layout);

        final AlertDialog dialog = alertDialogBuilder.show();

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        layout.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferencedUtils.putBoolean(SplashScreenActivity.this, "permision_first_refused", true);
                continueAfterPermission();
            }
        });

        ((Button) layout.findViewById(R.id.btn_allow)).setText("确定");
        layout.findViewById(R.id.btn_allow).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferencedUtils.putBoolean(SplashScreenActivity.this, "permision_first_refused", false);
                ZhiboContext.setCanGetMac(true);
                continueAfterPermission();
            }
        });

        layout.findViewById(R.id.btn_refuse).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferencedUtils.putBoolean(SplashScreenActivity.this, "permision_first_refused", true);
                continueAfterPermission();
            }
        });
    }

    /**
     * Runs asynchronously. guestLoggedIn is set only after a response with code "200" has been
     * saved. A failed decode of nick_nm keeps the raw value. Either answer then posts
     * SINA_LOGIN_SUC, which is ignored once a login code has been handled.
     */
    public void doLoginGuest() {
        SignInOut.getInstance().guestLogin(this, new ZhiboContext.ISUrlLisnter() {

            @Override
            public void onSuc(boolean isPack, String strMsg, String url) {
                try {
                    UtilLog.logInfo("doLoginGuest", "obj = " + strMsg);
                    ShowLoginInfo loginData = GsonTools.fromJson(strMsg, ShowLoginInfo.class);
                    if ("200".equalsIgnoreCase(loginData.code)) {
                        try {
                            loginData.data.info.nick_nm = URLDecoder.decode(loginData.data.info.nick_nm, "utf8");
                        } catch (Exception e) {
                        }
                        //保存用户信息
                        LogicCenter.saveLoginInfo(SplashScreenActivity.this, "游客", loginData, false, SignInOut.getInstance().loadSignType(MyApplication.application));
                        KidModleUtil.getInstance().setUserId(loginData.data.info.user_id);
                        KidModleUtil.getInstance().onUserLogin(
                                AppUtils.getAppInfo(
                                        SplashScreenActivity.this
                                                .getApplication()), loginData.data.info.user_id + "");
                        guestLoggedIn = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mainHandler != null)
                    mainHandler.sendEmptyMessage(SINA_LOGIN_SUC);
            }

            @Override
            public void onFailed(String strError) {
                UtilLog.logInfo("doLoginGuest", "strError = " + strError);
                if (mainHandler != null)
                    mainHandler.sendEmptyMessage(SINA_LOGIN_SUC);
            }

        });
    }

    public void getWhiteList() {  //获取白名单
        AnchorFillter.getInstance().loadWhiteList();
    }

    /**
     * Runs after switches load. It hides the ad views until an image is ready, initializes
     * app-wide state, and runs first-install work. It also stores the r parameter of a VIEW link,
     * and in tourist mode it starts a guest login when no local user is stored.
     */
    public void init() {
        splashImage = (ImageView) findViewById(R.id.iv_main_splash);
        skipTimeText = (TextView) findViewById(R.id.tv_ad_time);
        skipTimeText.setVisibility(View.GONE);
        splashImage.setVisibility(View.GONE);

        MyApplication.application.init();

        //设置Logic
        LogicCenter.createInstance();

        ZhiboUIUtils.getCachedScreenHeight(this);

        ZhiboUIUtils.getCachedScreenWidth(this);

        SNetworkInfo.getInstance().updateNetworkState(MyApplication.application);

        // The flag is cleared right after the level icon load starts, so the load runs only while
        // the flag is still set.
        if (sharedPref.getBoolean("INSTALL_FIRST")) {
            LoadLevelIconService.startActionLoadLevelIcon(this);
            sharedPref.setBoolean("INSTALL_FIRST", false);
        }

        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {  //缓存链接参数 r 中的口令
            Uri data = intent.getData();
            String key = data.getQueryParameter("r");
            sharedPref.setWatchword(key);
        }

        checkAuthStatus();

        SafeCheck.getInstance().check();

        if (UtilSwitch.getInstance().isTouristControl()) {
            if (!LogicCenter.getInstance().loadLocalUser(MyApplication.application)) {  //如果没有记录账号
                guestLoginStarted = true;
                doLoginGuest();
            }
        }
    }

    /**
     * Unlike the other login branch in jumpByCode, this adds no isDravoNia extra.
     */
    public void jump2CommonLogin() {
        Intent mIntent = new Intent(this, LoginActivity.class);
        startActivity(mIntent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Removing callbacks drops pending ticks and the fallback post. Setting the handler to null
     * makes the null checks in the fallback runnable, the guest login callbacks and the ad
     * handlers skip their work.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDomainCheck(EventDomainCheck event) {
        LogUtil.info(TAG, "end onDomain Check, domain is " + event.getDomain());
        LogUtil.info(TAG, "start load switch.");

        // A null handler means an event was already handled. Clearing it here also cancels the
        // 3-second fallback post.
        if (domainCheckHandler == null)
            return;
        domainCheckHandler.removeCallbacksAndMessages(null);
        domainCheckHandler = null;

        UtilSwitch.getInstance().init(MyApplication.application);  // 加载开关
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiwtchLoad(Switchs switchs) {
        LogUtil.info(TAG, "end load switch.");
        startAfterSwitchLoad();
    }

    /**
     * 用户协议
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAgreement(EventShowAgree event) {
        if (event == null) {
            return;
        }

        if (event.getAgree() == 10) {  //用户协议
            String showed = ACache.get(this).getAsString("AGREEMENT_SHOWED");
            String agreed = ACache.get(this).getAsString("AGREEMENT_USER_AGREE");

            if (TextUtils.isEmpty(showed) || !showed.equalsIgnoreCase("true") || TextUtils.isEmpty(agreed) || !agreed.equalsIgnoreCase("true")) { //第一次未记录时候

                new AgreementDialog(this, R.style.myDialog3).showDialog();
                // Only AGREEMENT_SHOWED is written here, so the dialog shows again on later
                // launches until AGREEMENT_USER_AGREE also reads "true".
                ACache.get(this).put("AGREEMENT_SHOWED", "true");
            } else {
                checkPermission();
            }
        } else if (event.getAgree() == 11) {
            new Agreement2Dialog(this, R.style.myDialog3).showDialog();
        } else if (event.getAgree() == 12) {
            ActivityManagerEx.closeAllActivity();

            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (event.getAgree() == 13) {
            checkPermission();
        }
    }
}
