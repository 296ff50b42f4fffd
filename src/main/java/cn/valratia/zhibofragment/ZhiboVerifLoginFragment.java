/*
 * Drives a sign-in screen that logs in or registers by phone number and SMS code. The SMS code is
 * requested after either an image captcha or a Geetest challenge. submitPhone sends the number,
 * SMS code and captcha text to the server, and the reply's action picks loginByToken or
 * registerByToken with the returned login token. A successful login stores the session, then
 * either finishes the host activity with a result code or opens ZhiboPerfectInfoDialog when no
 * nickname is set; a successful registration opens that dialog. onClick fills phone and phoneCode
 * before the network calls read them, and initView must run first because the handlers use the
 * views it binds.
 */
package cn.valratia.zhibofragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.valratia.activity.SplashScreenActivity;
import cn.valratia.activity.custom.MyApplication;
import cn.valratia.main.homepage.MainFragment;
import cn.valratia.util.ProtecalWrap;
import cn.valratia.zhiboactivity.OtherLoginActivity;
import cn.valratia.zhiboactivity.ZhiboPerfectInfoDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brirovio.compatlibrary.KidModleUtil;
import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.dao.DaoManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.AgreeProtocolUtil;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.FengBoTrackUtils;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.PhoneUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSharedP;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.widget.MyCountTimer;
import com.brirovio.sina.libcommon.zhiboentity.JumpCode;
import com.brirovio.sina.libcommon.zhiboentity.RegisterInfo;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the submit button, the SMS-code button, the switch-to-password-login link and
 * the captcha image, which is tapped to refresh it.
 */
public class ZhiboVerifLoginFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in initView only when still null, so rebuilding the view keeps the earlier instance.
     */
    private OnleFragment otherLoginFragment;


    /**
     * Inflated in onCreateView; initView, requestVerifyCode's focus change and loadCaptchaImage
     * find their child views through it.
     */
    private View view;
    private EditText mphonenum;
    /**
     * Its text becomes phoneCode, which is sent as s_phone_code; et_net_code holds the image
     * captcha text, sent as s_captcha or as cpcode.
     */
    private EditText yanzhengma;
    private EditText et_net_code;
    private Button sureButton;
    /**
     * MyCountTimer runs its countdown after each SMS request; on a failed request it is re-enabled
     * and its text reset to R.string.yan_huo.
     */
    private TextView r_yan;
    /**
     * Shown by onClick just before submitPhone and dismissed by whichever callback in the submit,
     * login or register chain finishes first.
     */
    private LiveProgressDialog progressDialog;
    private UtilSharedP sharedPrefs;
    private CheckBox chb_protocol;

    /**
     * Read from the "AUTHORIZATION" argument. When true, a completed login finishes with
     * JumpCode.FLAG_RES_AUTHORIZATION, and the flag is forwarded to the perfect-info dialog.
     */
    private boolean authorization;
    /**
     * Built in onCreate; startGeetest gives it a freshly built config on every call.
     */
    private GT3GeetestUtils gt3GeetestUtils;
    private GT3ConfigBean gt3ConfigBean;
    /**
     * Empty until an API1 reply with code 200 arrives in requestGeetestInit; onDialogResult then
     * adds it to the challenge result sent as cpcode.
     */
    private String gtServer = "";

    private final TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        // Runs after every edit of either field and only swaps backgrounds; clickability is
        // untouched, so the click handlers redo all validation. Example: 11 characters of phone
        // and an empty code make r_yan look active and the submit button inactive. The submit test
        // trims spaces from the phone number; the r_yan test counts them.
        @Override
        public void afterTextChanged(Editable s) {

            if (mphonenum.getText().toString().trim().length() == 11
                    && yanzhengma.getText().toString().trim().length() > 0) {
                sureButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_selector));
            } else {
                sureButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_null));
            }
            if (mphonenum.getText().length() == 11) {
                r_yan.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_yanzheng_bg_selector));
            } else {
                r_yan.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_null));
            }
        }
    };

    /**
     * Set from the phone field by onClick just before it is used; requestVerifyCode and
     * submitPhone read it later from the callbacks.
     */
    String phone;
    /**
     * Empty until the submit button passes the phone check; submitPhone sends whatever it holds.
     */
    String phoneCode = "";
    /**
     * Time of the last accepted submit click in milliseconds; zero means none yet, which disables
     * the 500 ms debounce for the first click.
     */
    long lastClickTime;

    /**
     * Exchanges the login token from submitPhone for the user's profile. The progress dialog is
     * dismissed first on every path. On success the reply is parsed into ShowLoginInfo, stored
     * through LogicCenter and KidModleUtil, and the activity is finished unless checkPerfectInfo
     * takes over. On a server refusal, a message is chosen by error code.
     */
    private void loginByToken(String token) {
        SignInOut.getInstance().loginByToken(getContext(), token, new ZhiboContext.IUrlLisnter() {
            @Override
            public void onFailed(String error) {
                // A transport failure only closes the progress dialog; no message is shown.
                ZhiboUIUtils.dismissDialog(progressDialog);
            }

            @Override
            public void onSuc(boolean success, String data, String code) {
                ZhiboUIUtils.dismissDialog(progressDialog);
                if (success) {
                    UtilLog.debug("userinfo+Login", data);
                    ShowLoginInfo showLoginInfo = null;
                    boolean isAdmin = false;
                    try {
                        showLoginInfo = new Gson().fromJson(
                                data,
                                ShowLoginInfo.class);
                        // Only a non-empty nickname is URL-decoded; a decoding failure keeps the
                        // encoded text.
                        if (!showLoginInfo.data.info.nick_nm.equals("")) {
                            try {
                                showLoginInfo.data.info.nick_nm = URLDecoder.decode(showLoginInfo.data.info.nick_nm, "utf8");
                            } catch (Exception e) {
                                // 解码失败时保留原昵称
                            }
                        }
                        // A state of "1" marks an admin. The flag is passed to LogicCenter.onLogin
                        // and is false whenever parsing stops before this line.
                        isAdmin = "1".equals(showLoginInfo.data.info.state);
                        // This decode sits outside the inner try, so a failure here jumps to the
                        // outer catches. showLoginInfo is already set by then, so login still
                        // proceeds, but trackFirstLogin is skipped.
                        showLoginInfo.data.info.user_intro = URLDecoder.decode(showLoginInfo.data.info.user_intro, "utf8");
                        FengBoTrackUtils.getInstance(getContext()).trackFirstLogin(MyApplication.application, showLoginInfo.data.info.user_id);
                    } catch (JsonSyntaxException e) {
                        UtilLog.error("URL_data_error", e.getMessage());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {

                    }

                    // Login success is reported only when parsing produced a login object.
                    // Otherwise the generic login error is shown.
                    if (showLoginInfo == null) {
                        ZhiboUIUtils.showToast(MyApplication.application, MyApplication.application.getString(R.string.login_error3));
                        return;
                    }
                    // The session is stored before the activity check below, so login state is
                    // saved even when the screen has already gone away.
                    LogicCenter.onLogin(getContext(), "", showLoginInfo, isAdmin, 0, MainFragment.getTabCacheKey());
                    KidModleUtil.getInstance().onLogin(AppUtils.getDeviceId(getContext()), showLoginInfo.data.info.user_id);

                    Activity activity = getActivity();
                    // The reply can arrive after the user has left; getActivity is null then, and
                    // nothing more is done after storing the login.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // When nickname setup is still needed, the dialog shown by checkPerfectInfo
                    // takes over; once it is saved the activity returns its result and finishes.
                    if (!checkPerfectInfo()) {
                        if (authorization) {
                            getActivity().setResult(JumpCode.FLAG_RES_AUTHORIZATION);
                        } else {
                            // When ActivityManagerEx finds neither MainActivity nor
                            // LookRoomActivity, SplashScreenActivity.mainClass is started.
                            // Otherwise result 106 goes back to the caller.
                            if (ActivityManagerEx.findActivity("cn.valratia.main.MainActivity") == null && ActivityManagerEx.findActivity("cn.valratia.zhiboactivity.LookRoomActivity") == null) {//首次启动 进来没有mainactivity
                                Intent intent = new Intent(getActivity(), SplashScreenActivity.mainClass);
                                startActivity(intent);
                            } else {
                                getActivity().setResult(106);
                            }

                        }
                        // Reached on all three branches above, so the activity closes after a
                        // login that needs no perfect-info step.
                        getActivity().finish();
                    }

                } else {
                    UtilLog.debug("logInfo", data);
                    // Codes -280 and -500 show login_error1, -403 shows the server's own text, and
                    // any other code shows login_error3.
                    if ("-280".equals(code)
                            || "-500".equals(code)) {
                        ZhiboUIUtils.showToast(MyApplication.application, getResources().getString(
                                R.string.login_error1));

                    } else if ("-403".equals(code)) {
                        ZhiboUIUtils.showMessage(MyApplication.application, data);
                    } else {
                        ZhiboUIUtils.showToast(MyApplication.application, getResources().getString(
                                R.string.login_error3));

                    }
                }
            }
        });
    }


    /**
     * cpcode is either the typed image captcha or the JSON string built from a Geetest result, and
     * it is sent under the key "cpcode". The countdown starts before the request, so the button
     * counts down at once and is reset only if the request fails.
     */
    private void requestVerifyCode(String cpcode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cpcode", cpcode);
        // ARGB colours handed to MyCountTimer for the countdown text.
        final int Color_big = 0xfff30008;
        final int Color_small = 0xff969696;

        final MyCountTimer countTimer = new MyCountTimer(r_yan, Color_big, Color_small);
        countTimer.start();
        // Bound to the calling thread's looper; onFailed posts its view reset back through it,
        // with a 1 ms delay.
        final Handler handler = new Handler();

        SignInOut.getInstance().getVerifyCode(phone, getContext(), map, new SignInOut.IonGetVeryfyListner() {
            @Override
            public void onFailed() {
                // 获取失败时停止倒计时并恢复按钮
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        countTimer.cancel();
                        r_yan.setEnabled(true);
                        r_yan.setText(getActivity().getResources().getString(R.string.yan_huo));
                    }
                }, 1);
            }
        });
        // Focus moves to the code field as soon as the request is sent, without waiting for the
        // reply.
        yanzhengma.requestFocus();
    }

    /**
     * Returns false, doing nothing, when the sign type is non-zero or the nickname is not blank.
     * Otherwise it copies token, user id and password into the dialog's arguments, blanks them in
     * the stored user, and shows ZhiboPerfectInfoDialog. It then returns true so loginByToken does
     * not finish the activity itself.
     */
    private boolean checkPerfectInfo() {
        if (AppKernelManager.localUser.getSignType() != 0
                || AppKernelManager.localUser.getApszNickName().trim().length() > 0) {
            return false;
        } else {
            //注册时完善信息操作
            Bundle bundle = new Bundle();
            // Credentials are read here, before lines further down blank them on the local user.
            bundle.putString("token",AppKernelManager.localUser.getToken());
            bundle.putString("userId",AppKernelManager.localUser.getAiUserId()+"");
            bundle.putString("pass",AppKernelManager.localUser.getPassword());
            //授权登陆
            bundle.putBoolean("AUTHORIZATION",authorization);

            // Every stored user row is deleted before the blanked local user is saved, so the
            // database keeps no token or password until the dialog completes.
            DaoManager.getInstance().daoUser.deleteAll();
            AppKernelManager.localUser.setToken("");
            AppKernelManager.localUser.setPassword("");
            AppKernelManager.localUser.setAusPhotoNumber(0);
            DaoManager.getInstance().daoUser.save(AppKernelManager.localUser);

            ZhiboPerfectInfoDialog perfectInfoDialog = new ZhiboPerfectInfoDialog();
            perfectInfoDialog.setArguments(bundle);
            perfectInfoDialog.show(getChildFragmentManager(), "perfectInfo");
            // The dialog's result code is passed straight to setResult before the activity
            // finishes.
            perfectInfoDialog.setResultListener(new ZhiboPerfectInfoDialog.PerfectResultListener() {
                @Override
                public void onResult(int result) {
                    getActivity().setResult(result);
                    getActivity().finish();
                }
            });
            ZhiboUIUtils.showToast(MyApplication.application, getString(R.string.neadtoset_nickname));
            return true;
        }
    }

    /**
     * Builds a new config on each call: pattern 1, no dismiss on outside touch, 10 000 ms request
     * and webview timeouts. init must come before startCustomFlow. In the custom flow the SDK
     * calls onButtonClick, which fetches API1 through requestGeetestInit. The SDK then reports the
     * solved challenge to onDialogResult, which requests the SMS code.
     */
    private void startGeetest() {
        gt3ConfigBean = new GT3ConfigBean();

        //设置验证模式
        gt3ConfigBean.setPattern(1);

        //点击灰色区域不消失
        gt3ConfigBean.setCanceledOnTouchOutside(false);

        //设置语言
        gt3ConfigBean.setLang(null);

        //设置超时时间，单位毫秒
        gt3ConfigBean.setTimeout(10000);

        //设置webview请求超时，单位毫秒
        gt3ConfigBean.setWebviewTimeout(10000);

        //设置回调监听
        gt3ConfigBean.setListener(new GT3Listener() {

            /**
             * 验证码加载完成
             */
            @Override
            public void onDialogReady(String duration) {
                Log.e("ZhiboVerifLoginFragment", "GT3BaseListener-->onDialogReady-->" + duration);
            }

            /**
             * 验证结果，附加gtserver后请求短信验证码
             * @param result
             */
            @Override
            public void onDialogResult(String result) {
                Log.e("ZhiboVerifLoginFragment", "GT3BaseListener-->onDialogResult-->" + result);
                if (gt3GeetestUtils != null) {
                    gt3GeetestUtils.dismissGeetestDialog();
                }
                // Every "geetest_" substring is removed, so a key such as geetest_validate becomes
                // validate, before the JSON is rebuilt.
                String geetest = result.replace("geetest_", "");
                try {
                    JSONObject jsonObject = new JSONObject(geetest);
                    // gtserver and client_type are added to the parsed result. If the result is
                    // not valid JSON, the stripped string is sent unchanged as cpcode.
                    jsonObject.put("gtserver", gtServer);
                    jsonObject.put("client_type", "native");
                    requestVerifyCode(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestVerifyCode(geetest);
                }
            }

            /**
             * 统计信息
             * @param result
             */
            @Override
            public void onStatistics(String result) {
                Log.e("ZhiboVerifLoginFragment", "GT3BaseListener-->onStatistics-->" + result);
            }

            /**
             * 验证码被关闭
             */
            @Override
            public void onClosed(int num) {
                Log.e("ZhiboVerifLoginFragment", "GT3BaseListener-->onClosed-->" + num);
            }

            /**
             * 验证成功回调
             * @param result
             */
            @Override
            public void onSuccess(String result) {
                Log.e("ZhiboVerifLoginFragment", "GT3BaseListener-->onSuccess-->" + result);
            }

            /**
             * 验证失败回调
             * @param errorBean 错误信息
             */
            @Override
            public void onFailed(GT3ErrorBean errorBean) {
                Log.e("ZhiboVerifLoginFragment", "GT3BaseListener-->onFailed-->" + errorBean.toString());
            }

            /**
             * 点击验证按钮，请求API1
             */
            @Override
            public void onButtonClick() {
                // Starts API1; its reply feeds the SDK through gt3ConfigBean.setApi1Json in
                // requestGeetestInit.
                requestGeetestInit();
            }

            @Override
            public void onReceiveCaptchaCode(int code) {

            }
        });

        gt3GeetestUtils.init(gt3ConfigBean);
        gt3GeetestUtils.startCustomFlow();
    }

    /**
     * Registers with the login token when submitPhone's reply names an action other than login. On
     * success, ZhiboPerfectInfoDialog opens with token, user id, mobile and an empty password. A
     * reply that fails to parse is only logged, and a refusal shows the server's text as a toast.
     */
    private void registerByToken(String token) {
        SignInOut.getInstance().registerByToken(getContext(), token, new ZhiboContext.IUrlLisnter() {
            @Override
            public void onFailed(String error) {
                ZhiboUIUtils.dismissDialog(progressDialog);
            }

            @Override
            public void onSuc(boolean success, String data, String code) {
                ZhiboUIUtils.dismissDialog(progressDialog);
                if (success) {
                    UtilLog.debug("register", data);
                    try {
                        RegisterInfo registerInfo = new Gson().fromJson(
                                data, RegisterInfo.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("token", registerInfo.data.token);
                        bundle.putString("userId", registerInfo.data.user_id);
                        bundle.putString("mobile", registerInfo.data.mobile);
                        bundle.putString("pass", "");
                        bundle.putBoolean("AUTHORIZATION",authorization);

                        ZhiboPerfectInfoDialog perfectInfoDialog = new ZhiboPerfectInfoDialog();
                        perfectInfoDialog.setArguments(bundle);
                        perfectInfoDialog.show(getChildFragmentManager(), "PerfectInfo");
                        perfectInfoDialog.setResultListener(new ZhiboPerfectInfoDialog.PerfectResultListener() {
                            @Override
                            public void onResult(int result) {
                                // Unlike the login path, this ignores the dialog's result and
                                // always returns 106.
                                getActivity().setResult(106);
                                getActivity().finish();
                            }
                        });

                    } catch (JsonSyntaxException e) {
                        UtilLog.error("URL_data_error", e.getMessage());
                    }
                } else {
                    ZhiboUIUtils.showToast(MyApplication.application, data);
                }
            }
        });
    }

    /**
     * Wraps the agreement layout; its needAgree decides whether an unchecked box blocks both the
     * submit and SMS-code buttons.
     */
    private ProtecalWrap protocolWrap;

    /**
     * Hides the host activity's register link, binds the views, and starts both buttons with the
     * inactive background. The agreement box is reset to unchecked each time the view is built,
     * and each toggle is written to shared preferences. The image captcha row is shown and loaded
     * only when the switch is on; otherwise onClick uses Geetest.
     */
    private void initView() {
        getActivity().findViewById(R.id.tv_zhibo_register).setVisibility(View.GONE);
        view.findViewById(R.id.zhibo_phone_login).setOnClickListener(this);
        if (otherLoginFragment == null) {
            otherLoginFragment = new OnleFragment();
        }
        protocolWrap = new ProtecalWrap(view.findViewById(R.id.ll_user_protecal));

        new Gson();
        ZhiboContext.getMac();
        mphonenum = (EditText) view.findViewById(R.id.et_zhibo_phonenum);
        yanzhengma = (EditText) view.findViewById(R.id.et_zhibo_yanzheng);
        et_net_code = (EditText) view.findViewById(R.id.et_net_code);
        sureButton = (Button) view.findViewById(R.id.btn_zhibo_register);
        r_yan = (TextView) view.findViewById(R.id.tv_zhibo_r_yan);
        mphonenum.addTextChangedListener(watcher);
        yanzhengma.addTextChangedListener(watcher);
        sureButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_null));
        r_yan.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_null));
        r_yan.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        chb_protocol = (CheckBox) view.findViewById(R.id.chb_protocol);
        // The layout may lack the checkbox; onClick repeats this null check before reading it.
        if (chb_protocol != null) {
            chb_protocol.setVisibility(View.VISIBLE);
            chb_protocol.setChecked(false);
            chb_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    sharedPrefs.setLoginProtocol(isChecked);
                }
            });
        }
        view.findViewById(R.id.tv_net_code).setOnClickListener(this);
        if (UtilSwitch.getInstance().isImageVerifyOpen()) {
            view.findViewById(R.id.imgVerifLayout).setVisibility(View.VISIBLE);
            loadCaptchaImage();
        }
    }


    /**
     * Sends phone, captcha and SMS code as JSON; the key for a value that fails to go in is simply
     * left out. The progress dialog opened by onClick stays up while the follow-up login or
     * register call runs. It is dismissed here only when the reply cannot be used.
     */
    private void submitPhone(String captcha) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("s_captcha", captcha);
            jsonObject.put("s_phone_code", phoneCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SignInOut.getInstance().verifyPhoneCode(getContext(), "2", jsonObject, "", new ZhiboContext.ISUrlLisnter() {
            @Override
            public void onFailed(String error) {
                ZhiboUIUtils.dismissDialog(progressDialog);
            }

            @Override
            public void onSuc(boolean success, String data, String code) {
                // When "data" is absent or the reply is not JSON, the progress dialog is
                // dismissed and an error is shown.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject object = jsonObject.optJSONObject("data");
                    if (object == null) {
                        ZhiboUIUtils.dismissDialog(progressDialog);
                        ZhiboUIUtils.showToast(MyApplication.application, MyApplication.application.getString(R.string.login_error3));
                        return;
                    }
                    // Any other action, including an empty one when the key is missing, leads to
                    // registration.
                    if ("login".equals(object.optString("action"))) {
                        loginByToken(object.optString("login_token"));
                    } else {
                        registerByToken(object.optString("login_token"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ZhiboUIUtils.dismissDialog(progressDialog);
                    // A failed reply that is not JSON is shown as the raw server text; a
                    // successful but unparsable one shows login_error3.
                    ZhiboUIUtils.showToast(MyApplication.application, success ? MyApplication.application.getString(R.string.login_error3) : data);
                }
            }
        });
    }

    /**
     * The sign is the MD5 of a fixed prefix followed by pid, qid, reg_mac, sqid and version, each
     * preceded by its key name. The keys come in alphabetical order, and the values match the
     * query parameters below. The URL is identical on every call, so the cache entry is evicted
     * after the display request and each tap fetches a new image.
     */
    private void loadCaptchaImage() {
        String sign = MD5.getMD5("REY5QjRFREFEQzY1N0I5QjY2MjgxREI1pid" + ZhiboContext.PID + "qid" + UtilManager.getInstance().getPhone(getContext()).getQid() + "reg_mac"
                + ZhiboContext.getMac() + "sqid" + 0 + "version" + AppUtils.getVersionName(getContext()));
        StringBuffer url_sb = new StringBuffer();
        url_sb.append("http://api.livestream.example/userinfo/captcha.html?");
        url_sb.append("reg_mac=");
        url_sb.append(ZhiboContext.getMac());
        url_sb.append("&pid=");
        url_sb.append(ZhiboContext.PID);
        url_sb.append("&version=");
        url_sb.append(AppUtils.getVersionName(getContext()));
        url_sb.append("&qid=");
        url_sb.append("" + UtilManager.getInstance().getPhone(getContext()).getQid());
        url_sb.append("&sqid=");
        // sqid is fixed at 0 here and in the signature, so both must change together.
        url_sb.append(0);
        url_sb.append("&sign=");
        url_sb.append(sign);
        FrescoUtil.displayImage(url_sb.toString(), (SimpleDraweeView) view.findViewById(R.id.tv_net_code));
        FrescoUtil.evictImage(url_sb.toString());
    }

    public void showToast(String msg) {
        ZhiboUIUtils.showToast(MyApplication.application, msg);
    }

    /**
     * Requests API1 with client_type native. parse keeps gtserver and returns the "data" object
     * only when code is 200, and returns null on any other code or invalid JSON. onData passes a
     * non-null object to the SDK and continues the challenge with getGeetest. A null result closes
     * the Geetest dialog.
     */
    public void requestGeetestInit() {
        IHttpClient client = IHttpClient.create();
        client.setUrl(ZhiboContext.URL_JIYAN_INIT_API1);
        client.addParam("client_type", "native");
        client.setListener(new URLListner<JSONObject>() {

            @Override
            public JSONObject parse(String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    if (jsonObject.optInt("code") == 200) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        gtServer = data.optString("gtserver");
                        return jsonObject.optJSONObject("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onData(JSONObject obj) {
                if (obj != null) {                           //将api1返回的数据传递给SDK
                    gt3ConfigBean.setApi1Json(obj);
                    //开始启动SDK
                    gt3GeetestUtils.getGeetest();
                } else {
                    gt3GeetestUtils.dismissGeetestDialog();
                }
            }
        });
        client.execute();
    }

    /**
     * Validates input for each button before any network call. Only the submit button is
     * debounced, and each handled id ends with break or return.
     */
    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.btn_zhibo_register:
                // Example: an accepted click at 1000 ms ignores one at 1300 ms but accepts one at
                // 1600 ms; ignored clicks leave lastClickTime unchanged.
                if (lastClickTime > 0 && time - lastClickTime < 500) {
                    break;
                }
                lastClickTime = time;
                phone = mphonenum.getText().toString();
                // Checks run in order: phone format, non-empty SMS code, then agreement. MAC
                // reading and private init are enabled only after all three pass.
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    showToast(getContext().getString(R.string.please_input_correct_phone));
                    break;
                }
                phoneCode = yanzhengma.getText().toString();
                if (phoneCode.length() == 0) {
                    ZhiboUIUtils.showToast(MyApplication.application, getActivity().getResources().getString(R.string.yan_kong));
                    return;
                }

                if (chb_protocol != null && !chb_protocol.isChecked() && protocolWrap.needAgree()) {
                    AgreeProtocolUtil.showAgreeTip(getContext());
                    return;
                }
                ZhiboContext.setCanGetMac(true);//允许读取mac地址
                MyApplication.application.agreePrivateInit();
                ZhiboUIUtils.showDialog(progressDialog);
                submitPhone(et_net_code.getText().toString());
                break;
            case R.id.tv_zhibo_r_yan:
                // For the SMS-code button, agreement is checked before the phone number, the
                // reverse of the submit order.
                if (chb_protocol != null && !chb_protocol.isChecked() && protocolWrap.needAgree()) {
                    AgreeProtocolUtil.showAgreeTip(getContext());
                    return;
                }
                phone = mphonenum.getText().toString();
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    showToast(getContext().getString(R.string.please_input_correct_phone));
                    break;
                }
                // With image verification off, Geetest supplies the captcha. With it on, the typed
                // image text is required and sent directly as cpcode.
                if (!UtilSwitch.getInstance().isImageVerifyOpen()) {
                    startGeetest();
                    break;
                }
                if (et_net_code.getText().toString().trim().length() == 0) {
                    ZhiboUIUtils.showToast(MyApplication.application, getActivity().getResources().getString(R.string.verifcode_image));
                    return;
                }
                requestVerifyCode(et_net_code.getText().toString());
                break;

            // Swaps in ZhiboLogFragment through the host's initFragment; the cast requires the
            // host to be OtherLoginActivity.
            case R.id.zhibo_phone_login:

                ((OtherLoginActivity) getActivity()).initFragment(
                        new ZhiboLogFragment(), getActivity().getResources().getString(
                                R.string.regist));

                break;
            // Tapping the captcha image reloads it; the evicted cache entry ensures a fresh image.
            case R.id.tv_net_code:
                loadCaptchaImage();
                break;
        }
    }

    /**
     * Reads the AUTHORIZATION flag, defaulting to false without arguments, and creates the Geetest
     * helper before any view exists, so startGeetest can rely on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            authorization = getArguments().getBoolean("AUTHORIZATION", false);
        }
        gt3GeetestUtils = new GT3GeetestUtils(getContext());
    }

    /**
     * The progress dialog and preferences are created before initView, because the checkbox
     * listener it installs writes to sharedPrefs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.zhibo_verif_login, container, false);
        progressDialog = new LiveProgressDialog(getActivity());
        sharedPrefs = new UtilSharedP(getContext());
        initView();

        return view;
    }

    @Override

    public void onResume() {
        // HMTAgentUtil.init runs on every resume, not only the first.
        super.onResume();
        HMTAgentUtil.init(getContext());
    }
}
