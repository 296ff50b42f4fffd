/*
 * Runs the sign-in screen: it picks a layout by channel type, wires the login buttons and loops a
 * welcome video behind them. A login click is checked against the protocol checkbox and shows the
 * progress dialog, then goes either to ThreedLoginUtil or to the OneLogin SDK. The OneLogin token
 * goes to loginWithOneLoginResult, which calls loginByToken or registerByToken depending on the
 * server's "action" field. Those either save the user and close with a result code, open
 * ZhiboPerfectInfoDialog, or hand back to ThreedLoginUtil.onActivityResult. The authorized flag
 * from the starting intent is passed to every child screen and decides the result codes. onCreate
 * must set context before initVars runs.
 */
package cn.valratia.zhiboactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.main.MainActivity;
import cn.valratia.main.homepage.MainFragment;
import cn.valratia.util.ProtecalWrap;
import cn.valratia.widget.SViedioView;
import cn.valratia.zhibofragment.FuwutiaokuanFragment;
import cn.valratia.zhiboutil.ThreedLoginUtil;

import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.geetest.onelogin.listener.CustomInterface;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.brirovio.compatlibrary.KidModleUtil;
import com.brirovio.compatlibrary.weibo.WbSdkCompat;
import com.brirovio.sina.libcommon.dao.DaoManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.AgreeProtocolUtil;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.FengBoTrackUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.UtilSharedP;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.zhiboentity.RegisterInfo;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passes itself as the video view's completion, prepared and error listener, so the
 * MediaPlayer callbacks below drive looping and fallback playback.
 */
public class LoginActivity extends FragmentActivityEx implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    /**
     * Prefixes compared with the channel info id in initVars to decide whether the QQ and Weibo
     * buttons are visible.
     */
    public static final String CHANNEL_TYPE_CHAO = "29";
    public static final String CHANNEL_TYPE_SHOW = "20";
    public static final String CHANNEL_TYPE_FENG = "25";
    public static final String CHANNEL_TYPE_ZHIF = "28";

    /**
     * Same object as this; it is assigned in onCreate before initVars, because initVars builds
     * ThreedLoginUtil with it.
     */
    private Context context;

    /**
     * Recomputed on every click; true when the clicked view is in loginButtonIds, so onResume
     * knows to dismiss the progress dialog after returning from another app.
     */
    private boolean loginButtonClicked;

    /**
     * Views counted as login buttons: only these require the protocol checkbox and show the
     * progress dialog before acting.
     */
    private final int[] loginButtonIds = new int[]{R.id.zhibo_wei_log, R.id.zhibo_qq_log, R.id.zhibo_weibo_log, R.id.wechatLogin};

    private View qqLoginView, weiboLoginView;
    private View showView;

    private TextView phoneTextView;
    private FuwutiaokuanFragment protocolFragment;

    /**
     * Read from the "AUTHORIZATION" extra, false when absent; forwarded to child screens and
     * dialogs and used to choose 501/503 versus the other exits.
     */
    private boolean authorized;
    private ThreedLoginUtil thirdLoginUtil;

    private SViedioView videoView;

    private RelativeLayout videoContainer;

    /**
     * Only the protocol checkbox listener writes through this.
     */
    private UtilSharedP sharedPrefs;
    private CheckBox protocolCheckBox;
    /**
     * Makes onError switch to the bundled video at most once per activity instance.
     */
    boolean errorOccurred = false;

    /**
     * Reused across installTypefaceFactory calls; registerByToken shows its own local instance
     * instead.
     */
    private ZhiboPerfectInfoDialog perfectInfoDialog;
    /**
     * 加载进度条
     */
    protected LiveProgressDialog progressDialog;

    /**
     * Source replayed by onCompletion; onError replaces it with the raw resource URI.
     */
    private String welcomeVideoUrl = "";

    /**
     * Compares the full display size with the size available to the app; any positive difference
     * in width or height counts as a bar. Example: real 1080x2340 and usable 1080x2214 gives a
     * height difference of 126, so the result is true.
     */
    @SuppressWarnings("deprecation")
    public static boolean checkDeviceHasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;

        DisplayMetrics appMetrics = new DisplayMetrics();
        display.getMetrics(appMetrics);

        int height = appMetrics.heightPixels;
        int width = appMetrics.widthPixels;


        if (widthPixels - width > 0 || heightPixels - height > 0) {
            hasNavigationBar = true;
        }
        return hasNavigationBar;
    }

    /**
     * Sends the OneLogin SDK reply to the server with a channel id chosen by channel type. The
     * server's data object then routes to loginByToken or registerByToken. Example: type 4 sends
     * "1003", and a type with no case, such as 2, sends "1001".
     */
    private void loginWithOneLoginResult(final JSONObject object) {
        // The dialog stays up until loginByToken or registerByToken finishes; if the reply JSON
        // cannot be parsed or lacks the data object, the dialog is dismissed here.
        progressDialog.show();
        int type = ChannelUtil.getChannelType(this);
        String channel_id;
        switch (type) {
            case 3:
                channel_id = "1004";
                break;
            case 4:
                channel_id = "1003";
                break;
            case 5:
                channel_id = "1005";
                break;
            case 9:
                channel_id = "1006";
                break;
            default:
                channel_id = "1001";
                break;
        }
        SignInOut.getInstance().oneLogin(this, "1", object, channel_id, new ZhiboContext.ISUrlLisnter() {

            @Override
            public void onSuc(boolean success, String data, String fen_display_name) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject == null) {
                        dismissProgress();
                        return;
                    }
                    // optString yields an empty string when "action" is absent, so any value other
                    // than exactly "login" leads to registration.
                    String action = dataObject.optString("action");
                    if ("login".equals(action)) {
                        loginByToken(dataObject.optString("login_token"));
                    } else {
                        registerByToken(dataObject.optString("login_token"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgress();
                }

            }

            @Override
            public void onFailed(String error) {
                // Server failure ends the flow here with a toast; no retry is made.
                ZhiboUIUtils.showShortToast(MyApplication.application, "登录失败请稍后重试！");
                dismissProgress();
            }
        });
    }

    /**
     * Exchanges a login token for user info. On success it parses ShowLoginInfo with Gson,
     * URL-decodes nickname and intro, and records the first login. It then saves the session and
     * checks kid mode. Unless the nickname dialog opens, it closes with 501 when authorized, or
     * otherwise forwards request 101 / result 106 to ThreedLoginUtil.
     */
    private void loginByToken(String token) {
        SignInOut.getInstance().loginByToken(this, token, new ZhiboContext.IUrlLisnter() {


            @Override
            public void onSuc(boolean success, String data, String fen_display_name) {
                // Dismissed first so every success or error branch below leaves no dialog showing.
                dismissProgress();
                if (success) {
                    UtilLog.info("userinfo+Login", data);
                    ShowLoginInfo showLoginInfo = null;
                    boolean sex = false;
                    try {
                        showLoginInfo = new Gson().fromJson(data, ShowLoginInfo.class);
                        showLoginInfo.data.info.nick_nm.equals("");
                        // Only a state of exactly "1" yields true; the flag is passed to
                        // saveLoginInfo.
                        sex = "1".equals(showLoginInfo.data.info.state);
                        try {
                            // A failed nickname decode is swallowed and the still-encoded text is
                            // kept; "a%20b" would become "a b".
                            showLoginInfo.data.info.nick_nm = (URLDecoder.decode(showLoginInfo.data.info.nick_nm, "utf8"));
                        } catch (Exception e) {

                        }
                        if (showLoginInfo.data.info.user_intro != null) {
                            // A malformed escape here throws IllegalArgumentException, caught
                            // below. showLoginInfo is then still non-null, so the login is saved,
                            // but trackFirstLogin is skipped.
                            showLoginInfo.data.info.user_intro = URLDecoder.decode(showLoginInfo.data.info.user_intro, "utf8");
                        }
                        FengBoTrackUtils.getInstance(context).trackFirstLogin(MyApplication.application, showLoginInfo.data.info.user_id);
                    } catch (JsonSyntaxException e) {
                        UtilLog.error("URL_data_error", e.getMessage());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                    }

                    if (showLoginInfo == null) {
                        ZhiboUIUtils.showShortToast(MyApplication.application, getResources().getString(R.string.login_error3));
                        return;
                    }
                    // Saves the login only when parsing produced showLoginInfo; the
                    // following line dereferences showLoginInfo.data.
                    LogicCenter.saveLoginInfo(context, "", showLoginInfo, sex, 0);

                    KidModleUtil.getInstance().checkKidModel(AppUtils.getAppVersion(LoginActivity.this.context), showLoginInfo.data.info.user_id);
                    // installTypefaceFactory returns true when it opened the nickname dialog; in
                    // that case this screen stays open and no result is set.
                    if (!installTypefaceFactory()) {
                        if (authorized) {
                            setResult(501);
                            finish();
                        } else {
                            thirdLoginUtil.onActivityResult(context, 101, 106, null);
                        }
                    }
                } else {
                    UtilLog.info("logInfo", data);
                    // On failure fen_display_name holds a code. -280 or -500 show login_error1,
                    // -403 shows the server text as a long toast, and anything else shows
                    // login_error3.
                    if ("-280".equals(fen_display_name) || "-500".equals(fen_display_name)) {
                        ZhiboUIUtils.showShortToast(MyApplication.application, getResources().getString(R.string.login_error1));
                    } else if ("-403".equals(fen_display_name)) {
                        ZhiboUIUtils.showLongToast(MyApplication.application, data);
                    } else {
                        ZhiboUIUtils.showShortToast(MyApplication.application, getResources().getString(R.string.login_error3));
                    }

                }
            }

            @Override
            public void onFailed(String error) {
                dismissProgress();
            }
        });
    }

    /**
     * Dismisses only when the dialog exists and is showing, so callbacks and onResume can call it
     * repeatedly without checks.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * Completes registration for a new token. On success it passes the token, user id, mobile, an
     * empty password and authorized to a new ZhiboPerfectInfoDialog. Whatever result that dialog
     * reports, it forwards request 101 / result 106 to ThreedLoginUtil. On failure the server text
     * itself is toasted.
     */
    private void registerByToken(String token) {
        SignInOut.getInstance().registerByToken(this, token, new ZhiboContext.IUrlLisnter() {
            @Override
            public void onSuc(boolean success, String data, String fen_display_name) {
                dismissProgress();
                if (success) {
                    UtilLog.info("register", data);
                    try {
                        RegisterInfo registerInfo = new Gson().fromJson(data, RegisterInfo.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("token", registerInfo.data.token);
                        bundle.putString("userId", registerInfo.data.user_id);
                        bundle.putString("mobile", registerInfo.data.mobile);
                        bundle.putString("pass", "");
                        bundle.putBoolean("AUTHORIZATION", authorized);
                        ZhiboPerfectInfoDialog perfectInfoDialog = new ZhiboPerfectInfoDialog();
                        perfectInfoDialog.setArguments(bundle);
                        perfectInfoDialog.show(getSupportFragmentManager(), "PerfectInfo");
                        // The listener is attached after show(), and actionType is ignored; every
                        // result takes the same path.
                        perfectInfoDialog.setResultListener(new ZhiboPerfectInfoDialog.PerfectResultListener() {
                            @Override
                            public void onResult(int actionType) {
                                thirdLoginUtil.onActivityResult(context, 101, 106, null);
                            }
                        });
                    } catch (JsonSyntaxException e) {
                        UtilLog.error("URL_data_error", e.getMessage());
                    }
                } else {
                    ZhiboUIUtils.showShortToast(MyApplication.application, data);
                }

            }

            @Override
            public void onFailed(String error) {
                dismissProgress();
            }
        });
    }

    /**
     * Detaches the video before finishing. The view is removed and its listeners are cleared, so
     * late MediaPlayer callbacks no longer reach this activity. videoContainer is non-null
     * whenever videoView is, since initVars only creates the view inside an existing container.
     */
    @Override
    public void finish() {
        if (videoView != null) {
            videoContainer.removeAllViews();
            videoView.setMediaController(null);
            videoView.setOnCompletionListener(null);
            videoView.setOnPreparedListener(null);
            videoView.setOnErrorListener(null);
            videoView.stopPlayback();
            videoView = null;
        }
        super.finish();
    }

    /**
     * Opens the nickname dialog when the local user has sign type 0 and a blank nickname, and
     * returns true in that case. The bundle is built before the token and password are cleared, so
     * the dialog still receives the original credentials. The cleared user is then written back as
     * the only stored row.
     */
    private boolean installTypefaceFactory() {

        boolean isShow = false;
        if (AppKernelManager.localUser.getSignType() == 0
                && AppKernelManager.localUser.getApszNickName().trim().length() <= 0) {
            isShow = true;
            if (perfectInfoDialog == null) {
                perfectInfoDialog = new ZhiboPerfectInfoDialog();
            }
            Bundle bundle = new Bundle();
            bundle.putString("token", AppKernelManager.localUser.getToken());
            bundle.putString("userId", AppKernelManager.localUser.getAiUserId() + "");
            bundle.putString("pass", AppKernelManager.localUser.getPassword());
            bundle.putBoolean("AUTHORIZATION", authorized);

            // deleteAll followed by insert leaves exactly one user record in the DAO, holding an
            // empty token and password and a photo number of 0.
            DaoManager.getInstance().daoUser.deleteAll();
            AppKernelManager.localUser.setToken("");
            AppKernelManager.localUser.setPassword("");
            AppKernelManager.localUser.setAusPhotoNumber(0);
            DaoManager.getInstance().daoUser.insert(AppKernelManager.localUser);
            perfectInfoDialog.setArguments(bundle);
            perfectInfoDialog.show(getSupportFragmentManager(), "perfectInfo");
            ZhiboUIUtils.showShortToast(MyApplication.application, getString(R.string.neadtoset_nickname));
        }

        return isShow;
    }

    /**
     * Every result, including request 101 from OtherLoginActivity and ZhiboShowActivity, is
     * forwarded to ThreedLoginUtil for handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        thirdLoginUtil.onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Authorized callers receive 503 on back, others 107, before the animated finish.
        setResult(authorized ? 503 : 107);
        ZhiboUIUtils.finishWithAnimation(this);
    }

    /**
     * Login buttons return early with the agree dialog while the checkbox exists and is unchecked;
     * otherwise they set the MAC flag and show progress. The switch then dispatches every clicked
     * view, login or not. The oneLogin id is not in loginButtonIds, so it skips the checkbox test
     * and progress dialog and relies on the SDK page's own privacy checkbox.
     */
    @Override
    public void onClick(View v) {
        loginButtonClicked = false;
        // The loop has no break; a single match anywhere in the array sets the flag.
        for (int id : loginButtonIds) {
            if (id == v.getId()) {
                loginButtonClicked = true;
            }
        }
        if (loginButtonClicked) {
            if (protocolCheckBox != null && !protocolCheckBox.isChecked()) {
                AgreeProtocolUtil.showAgreeDialog(this);
                return;
            }
            ZhiboContext.setCanGetMac(true);
            progressDialog.show();
        }
        // The flag is read back from ZhiboContext, so if an earlier login click left it set,
        // non-login clicks also trigger agreePrivateInit.
        if (ZhiboContext.isCanGetMac()) {
            MyApplication.application.agreePrivateInit();
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_close:
                // The close button always opens MainActivity before finishing, instead of
                // returning a result.
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.tv_tiaokuan:
                if (UtilNet.isNetworkAvailable(this)) {
                    Intent intent2 = new Intent(this, FuwutiaokuanFragment.class);
                    startActivity(intent2);
                } else {
                    ZhiboUIUtils.showShortToast(MyApplication.application, getResources().getString(R.string.netword_error));
                }

                break;
            case R.id.zhibo_show:
                intent = new Intent(this, ZhiboShowActivity.class);
                intent.putExtra("AUTHORIZATION", authorized);
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_content:
            // Three views share this branch and open OtherLoginActivity with islogin true;
            // tv_phone1 below opens it with islogin false.
            case R.id.zhibo_phone_login:
            case R.id.tv_phone://手机号登录
                intent = new Intent(this, OtherLoginActivity.class);
                intent.putExtra("AUTHORIZATION", authorized);
                intent.putExtra("islogin", true);
                startActivityForResult(intent, 101);
                break;
            case R.id.zhibo_qq_log:
                thirdLoginUtil.loginWithQQ();
                break;
            case R.id.zhibo_weibo_log:
                // The Weibo SDK is installed with the app key immediately before each Weibo login
                // call.
                WbSdkCompat.install(this, ZhiboContext.WEIBO.WEIBO_APP_KEY, "http://sns.whalecloud.com/sina2/callback", null);
                thirdLoginUtil.loginWithWeibo();
                break;
            case R.id.btn_google_signin:
                thirdLoginUtil.signInWithGoogle();
                break;
            case R.id.rl_facebook:
                thirdLoginUtil.loginWithFacebook();
                break;
            // Builds the OneLogin auth page, with the logo resource chosen by channel type 2, a
            // hidden switch view and a custom button layout. It also adds a "qita" view, 500dp
            // from the top, whose click opens phone login, plus agreement links from ProtecalWrap.
            // It then requests a token; the listener routes the reply.
            case R.id.oneLogin:
                int type = ChannelUtil.getChannelType(v.getContext());
                OneLoginThemeConfig.Builder builder = new OneLoginThemeConfig.Builder();

                //设置logo的属性，资源名称，宽、高、是否隐藏，顶部、中部、底部偏移边距
                builder.setLogoImgView(type == 2 ? "icon_fenglogo_auth" : "ic_launcher", 100, 100, false, 100, 0, 0);
                //设置切换按钮的属性，标题、字体颜色、字体大小、是否隐藏、顶部、中部、底部偏移边距
                builder.setSwitchView("", 0, 0, true, 0, 0, 0);
                //设置号码栏属性，字体颜色，字体大小、顶部、中部、底部偏移边距
                builder.setNumberView(Color.BLACK, 26, 310, 0, 0);
                //设置登录按钮布局属性，布局名称、宽、高、顶部、中部、底部偏移边距
                builder.setLogBtnLayout("shaper_onelogin_auth", 250, 50, 410, 0, 0);
                //设置登录按钮文字属性，标题、字体颜色、字号

                builder.setLogBtnTextView("本机号码一键登录", Color.WHITE, 16);

                AuthRegisterViewConfig.Builder config = new AuthRegisterViewConfig.Builder();
                config.setRootViewId(0);
                config.setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        Intent intent = new Intent(LoginActivity.this, OtherLoginActivity.class);
                        intent.putExtra("AUTHORIZATION", authorized);
                        intent.putExtra("islogin", true);
                        startActivityForResult(intent, 101);
                    }
                });
                View optionThird = LayoutInflater.from(this).inflate(R.layout.layout_onelogin_otherlogin, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = DensityUtil.dp2px(500);
                optionThird.setLayoutParams(params);
                config.setView(optionThird);

                String privacyUrl = ProtecalWrap.getPrivacyUrl(this);
                String userProtocolUrl = ProtecalWrap.getUserProtocolUrl(this);

                builder.setPrivacyClauseText("用户协议", userProtocolUrl, "隐私协议", privacyUrl, "", "");
                builder.setPrivacyCheckBox("gt_one_login_unchecked", "gt_one_login_checked", false, 10, 10);

                AuthRegisterViewConfig registerViewConfig = config.build();

                OneLoginHelper.with()
                        .addOneLoginRegisterViewConfig("qita", registerViewConfig)
                        .requestToken(builder.build(), new AbstractOneLoginListener() {
                            @Override
                            public void onResult(JSONObject jsonObject) {
                                try {
                                    int statusCode = jsonObject.getInt("status");
                                    int errorCode = jsonObject.optInt("errorCode");
                                    // Status 200 closes the SDK page and continues in
                                    // loginWithOneLoginResult, which shows progress. The six
                                    // listed error codes fall back to phone login in
                                    // OtherLoginActivity, and any other code toasts and dismisses.
                                    if (statusCode == 200) {
                                        OneLoginHelper.with().dismissAuthActivity();
                                        loginWithOneLoginResult(jsonObject);
                                    } else {
                                        if (errorCode == -20200
                                                || errorCode == -20201
                                                || errorCode == -20202
                                                || errorCode == -20203
                                                || errorCode == -20207
                                                || errorCode == -20205) {
                                            Intent intent = new Intent(LoginActivity.this, OtherLoginActivity.class);
                                            intent.putExtra("AUTHORIZATION", authorized);
                                            intent.putExtra("islogin", true);
                                            startActivityForResult(intent, 101);
                                        } else {
                                            dismissProgress();
                                            ZhiboUIUtils.showShortToast(getBaseContext(), "一键登录失败请使用其他方式登录或稍后重试！");
                                        }

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ZhiboUIUtils.showShortToast(getBaseContext(), "一键登录失败请使用其他方式登录或稍后重试！");
                                    dismissProgress();
                                }
                            }
                        });

                break;
            case R.id.iv_twitter:
                thirdLoginUtil.loginWithTwitter();
                break;
            case R.id.zhibo_wei_log:
            case R.id.wechatLogin:
                thirdLoginUtil.loginWithWechat();
                break;
            case R.id.tv_phone1:
                intent = new Intent(this, OtherLoginActivity.class);
                intent.putExtra("AUTHORIZATION", authorized);
                intent.putExtra("islogin", false);
                startActivityForResult(intent, 101);
                break;
            default:
                break;
        }
    }

    /**
     * While the activity is not finishing, the same URL is reloaded and restarted; after finish
     * starts, the player is reset and released. Exceptions are ignored so a replay error never
     * crashes the screen.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            if (isFinishing()) {
                mp.reset();
                mp.release();
            } else {
                videoView
                        .setVideoURI(Uri.parse(welcomeVideoUrl));
                videoView.start();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UtilWindow.setImmersive(this);
        // Channel types 3, 9 and 4 get their own layouts; every other type uses the default
        // welcome layout.
        int type = ChannelUtil.getChannelType(this);
        int layoutId;
        switch (type) {
            case 3:
                layoutId = R.layout.login_zhifu;
                break;
            case 9:
                layoutId = R.layout.zhibo_activity_welcome_suifeng;
                break;
            case 4:
                layoutId = R.layout.zhibo_activity_welcome_chaomo;
                break;
            default:
                layoutId = R.layout.zhibo_activity_welcome;
                break;
        }
        setContentView(layoutId);
        sharedPrefs = new UtilSharedP(this);
        context = this;

        initVars();
        // Created after initVars, which does not use it; clicks can only show it once onCreate has
        // returned.
        progressDialog = new LiveProgressDialog(this);
    }

    /**
     * Returning true marks the error handled, so Android does not also call onCompletion and
     * replay the failing URL. The first error switches to the bundled raw video; later errors only
     * stop playback.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            videoView.stopPlayback();
            Log.e("player", "waht: " + what + " extra:" + extra);
            if (isFinishing()) {
                mp.reset();
                mp.release();
            } else if (!errorOccurred) {
                // 出错时改用内置视频，只重试一次
                errorOccurred = true;
                videoView.stopPlayback();
                welcomeVideoUrl = "android.resource://" + getPackageName() + "/" + R.raw.welcome_video;
                videoView.setVideoURI(Uri.parse(welcomeVideoUrl));
                videoView.start();
            }
        } catch (Exception ex) {
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            videoView.setVisibility(View.VISIBLE);
            videoView.start();
            // Looping is set on the player after start, so the video repeats without the
            // completion path being needed.
            mp.setLooping(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Covers returns from another app after a login button, e.g. a cancelled third-party login
        // that never reaches the server callbacks.
        if (loginButtonClicked) {
            dismissProgress();
        }
    }

    /**
     * Registers the given activity for all three player callbacks, takes the URL from the
     * application and starts playback. Its only caller passes this, and any exception just leaves
     * the view blank.
     */
    private void playWelcomeVideo(LoginActivity activity) {
        try {
            videoView.setVisibility(View.VISIBLE);
            videoView.setOnCompletionListener(activity);
            videoView.setOnPreparedListener(activity);
            videoView.setOnErrorListener(activity);
            welcomeVideoUrl = MyApplication.application.getWelcomeMov();
            videoView.setVideoURI(Uri
                    .parse(welcomeVideoUrl));
            videoView.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Full display height minus the app's usable height; with 2340 and 2214 it returns 126 px.
     * Width is not considered.
     */
    @SuppressWarnings("deprecation")
    public static int getNavigationBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        int totalHeight = dm.heightPixels;

        DisplayMetrics appMetrics = new DisplayMetrics();
        display.getMetrics(appMetrics);

        int height = appMetrics.heightPixels;

        return totalHeight - height;
    }

    /**
     * The layout depends on channel type, so most views are null-checked. qqLoginView,
     * weiboLoginView, tv_content, wechatLogin, zhibo_wei_log, iv_close, oneLogin and tv_id are
     * assumed to exist in every layout.
     */
    private void initVars() {
        Intent intent = getIntent();
        if (intent != null) {
            authorized = intent.getBooleanExtra("AUTHORIZATION", false);
        }
        thirdLoginUtil = new ThreedLoginUtil(context);
        // setFinishOnLogin receives authorized, matching the finish-with-result path used in
        // loginByToken.
        thirdLoginUtil.setReferrer("2");
        thirdLoginUtil.setLoginSource(100001);
        thirdLoginUtil.setFinishOnLogin(authorized);
        int type = ChannelUtil.getChannelType(this);
        // Channel type 5 replaces the background and app icon images in whatever layout onCreate
        // chose.
        if (type == 5) {
            ((ImageView) findViewById(R.id.iv_welcome_background)).setImageResource(R.drawable.zhibo_wel);
            ((ImageView) findViewById(R.id.iv_app_icon)).setImageResource(R.mipmap.ic_launcher);
        }

        qqLoginView = findViewById(R.id.zhibo_qq_log);
        showView = findViewById(R.id.zhibo_show);
        if (showView != null) {
            // The switch hides or shows the register entry but keeps its click listener either
            // way.
            if (UtilSwitch.getInstance().isShowRegister()) {
                showView.setVisibility(View.VISIBLE);
            } else {
                showView.setVisibility(View.GONE);
            }
            showView.setOnClickListener(this);
        }
        findViewById(R.id.tv_content).setOnClickListener(this);
        findViewById(R.id.wechatLogin).setOnClickListener(this);
        findViewById(R.id.zhibo_wei_log).setOnClickListener(this);

        View phoneLoginView = findViewById(R.id.zhibo_phone_login);//手机登录
        if (phoneLoginView != null) {
            phoneLoginView.setOnClickListener(this);
        }
        qqLoginView.setOnClickListener(this);
        weiboLoginView = findViewById(R.id.zhibo_weibo_log);

        weiboLoginView.setOnClickListener(this);

        phoneTextView = (TextView) findViewById(R.id.tv_phone);
        if (phoneTextView != null) {
            phoneTextView.setOnClickListener(this);
        }
        if (protocolFragment == null) {
            protocolFragment = new FuwutiaokuanFragment();
        }

        // An empty id hides QQ. Ids starting "20" or "25" take the inner branch. Any other id
        // hides QQ and shows Weibo only for prefix "28". For example, "28010" hides QQ and shows
        // Weibo, while "25001" shows QQ and leaves Weibo as the layout set it.
        String fen_channel_id = UtilManager.getInstance().getChannelInfo(context).getChannelId();
        if (!TextUtils.isEmpty(fen_channel_id)) {
            if (fen_channel_id.startsWith(CHANNEL_TYPE_SHOW) || fen_channel_id.startsWith(CHANNEL_TYPE_FENG)) {
                if (fen_channel_id.startsWith(CHANNEL_TYPE_SHOW) && fen_channel_id.equalsIgnoreCase("29099")) {//不要QQ登录
                    qqLoginView.setVisibility(View.GONE);
                } else {
                    qqLoginView.setVisibility(View.VISIBLE);
                }
            } else {
                qqLoginView.setVisibility(View.GONE);

                if (fen_channel_id.startsWith(CHANNEL_TYPE_ZHIF)) {
                    weiboLoginView.setVisibility(View.VISIBLE);
                } else {
                    weiboLoginView.setVisibility(View.GONE);
                }
            }

        } else {
            qqLoginView.setVisibility(View.GONE);
        }
        videoContainer = (RelativeLayout) findViewById(R.id.fl_video_container);
        if (videoContainer != null) {
            // Built with the application context and inserted at index 0, so it renders beneath
            // the container's other children, centered and full size.
            videoView = new SViedioView(getApplicationContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoView.setLayoutParams(layoutParams);
            videoContainer.addView(videoView, 0);
            // 播放开机MOV
            playWelcomeVideo(this);
        }

        View ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        // The listener stays attached even when the switch hides the button.
        if (!UtilSwitch.getInstance().isShowClose()) {
            ivClose.setVisibility(View.GONE);
        }
        findViewById(R.id.oneLogin).setOnClickListener(this);

        View tvId = findViewById(R.id.tv_id);
        // Makes tv_id 30dp plus the bar height; at density 3 with a 126 px bar that is 90 + 126 =
        // 216 px. The params object is changed in place.
        if (checkDeviceHasNavigationBar(this)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvId.getLayoutParams();
            int height = ZhiboUIUtils.dpToPx(this, 30);
            height += getNavigationBarHeight(this);
            params.height = height;
        }

        LinearLayout tvLinear = (LinearLayout) findViewById(R.id.linear_bottom);
        // Only channel type 8 shows the bottom agreement link, raised 50dp when a navigation bar
        // is present; every other type hides it and shows the ProtecalWrap view instead.
        if (tvLinear != null && type == 8) {
            if (ZhiboUIUtils.hasNavigationBar(this)) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvLinear.getLayoutParams();
                if (params != null) {
                    params.setMargins(0, 0, 0, ZhiboUIUtils.dpToPx(this, 50));
                    tvLinear.setLayoutParams(params);
                }
            }
            TextView tv_tiaokuan = (TextView) findViewById(R.id.tv_tiaokuan);
            // In Chinese the text is "《" plus the app name and the xieyi string; otherwise it is "
            // Registration Agreement".
            String tiaokuanText = MultiLanguageUtil.getInstance().isChinese() ? "《" + getResources().getString(R.string.app_name) + getResources().getString(R.string.xieyi) : " Registration Agreement";
            tv_tiaokuan.setText(tiaokuanText);
            tv_tiaokuan.setOnClickListener(this);
        } else {
            if (tvLinear != null) {
                tvLinear.setVisibility(View.GONE);
            }

            View protecalView = findViewById(R.id.ll_user_protecal);
            if (protecalView != null) {
                protecalView.setVisibility(View.VISIBLE);
                new ProtecalWrap(protecalView);
            }

        }

        protocolCheckBox = (CheckBox) findViewById(R.id.chb_protocol);
        if (protocolCheckBox != null) {
            protocolCheckBox.setVisibility(View.VISIBLE);
            // Each creation starts unchecked. Changes are persisted through setLoginProtocol,
            // while onClick reads isChecked directly rather than the stored value.
            protocolCheckBox.setChecked(false);
            protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    sharedPrefs.setLoginProtocol(isChecked);
                }
            });
        }
    }
}
