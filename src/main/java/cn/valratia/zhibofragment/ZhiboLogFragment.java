/*
 * Shows the phone-and-password login form inside an OtherLoginActivity and signs the user in. Text
 * watchers keep the login button's look and the focus in step with the input. A click checks the
 * network, phone format, password length and protocol consent, then calls SignInOut.login
 * asynchronously. The success callback parses the JSON reply into ShowLoginInfo, hands it to
 * LogicCenter.onLogin and then either redirects to a nickname screen or closes the activity with a
 * result. The shared AppKernelManager.localUser is read here and, on the nickname path, partly
 * cleared.
 */
package cn.valratia.zhibofragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valratia.activity.SplashScreenActivity;
import cn.valratia.activity.custom.MyApplication;
import cn.valratia.main.homepage.MainFragment;
import cn.valratia.util.ProtecalWrap;
import cn.valratia.zhiboactivity.OtherLoginActivity;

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
import com.brirovio.sina.libcommon.utils.PhoneUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.UtilSharedP;
import com.brirovio.sina.libcommon.utils.UtilSoftInput;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.zhiboentity.JumpCode;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ZhiboLogFragment extends Fragment implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private Context context;
    private Gson gson;
    private OnleFragment nickNameFragment;
    private View rootView;
    /**
     * Read from the "AUTHORIZATION" argument (default false). It picks the result code set on
     * success and is passed on to the nickname fragment.
     */
    private boolean fromAuthorization;
    String phoneNumber;
    private String password;
    private UtilSharedP sharedPrefs;
    private CheckBox protocolCheckBox;
    private ProtecalWrap protocolWrap;
    /**
     * Set on each successful reply, true only when the returned state is exactly "1", and passed
     * to LogicCenter.onLogin.
     */
    boolean isStateOne;
    private LiveProgressDialog progressDialog;
    private ShowLoginInfo loginInfo;
    private ImageView passwordToggle;
    /**
     * Tracks which transformation the password field uses, so each tap on the eye icon flips it.
     */
    private boolean passwordVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromAuthorization = getArguments().getBoolean("AUTHORIZATION", false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.zhibo_log_frag, container, false);
        context = getActivity();
        progressDialog = new LiveProgressDialog(context);
        sharedPrefs = new UtilSharedP(getContext());
        initViews();
        return rootView;
    }

    /**
     * Returns true only when the signed-in user has sign type 0 and a blank trimmed nickname. In
     * that case it swaps in the nickname fragment and the caller must not finish the activity. The
     * bundle must be filled before the token and password are blanked, or the new fragment would
     * get empty credentials. The host activity must be an OtherLoginActivity, since it is cast
     * without a check.
     */
    private boolean redirectToNickname() {
        boolean shouldRedirect = false;
        if (AppKernelManager.localUser.getSignType() == 0 && AppKernelManager.localUser.getApszNickName().trim().length() <= 0) {
            shouldRedirect = true;

            if (nickNameFragment == null) {
                nickNameFragment = new OnleFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putString("token", AppKernelManager.localUser.getToken());
            bundle.putString("userId", AppKernelManager.localUser.getAiUserId() + "");
            bundle.putString("pass", AppKernelManager.localUser.getPassword());
            bundle.putBoolean("AUTHORIZATION", fromAuthorization);
            DaoManager.getInstance().daoUser.deleteAll();//清数据库个人信息表
            AppKernelManager.localUser.setToken("");
            AppKernelManager.localUser.setPassword("");
            AppKernelManager.localUser.setAusPhotoNumber(0);
            // Saves the user back with the token and password now blank, so the stored copy no
            // longer holds usable credentials.
            DaoManager.getInstance().daoUser.save(AppKernelManager.localUser);

            nickNameFragment.setArguments(bundle);
            OtherLoginActivity activity = (OtherLoginActivity) getActivity();
            activity.initFragment(nickNameFragment, getActivity().getResources().getString(R.string.ziliao));
            ZhiboUIUtils.showToast(MyApplication.application, activity.getString(R.string.neadtoset_nickname));
        }
        return shouldRedirect;
    }

    @Override
    public void onResume() {
        super.onResume();


        HMTAgentUtil.trackResume(getContext());//HMT统计
        // A phone is prefilled only for sign type 0 with more than one character. Focus then moves
        // to the password field; otherwise the keyboard opens on the phone field.
        if (AppKernelManager.localUser != null && AppKernelManager.localUser.getSignType() == 0 && AppKernelManager.localUser.getPhone() != null && AppKernelManager.localUser.getPhone().length() > 1) {
            phoneEdit.setText(AppKernelManager.localUser.getPhone());
            passwordEdit.requestFocus();
        } else {
            UtilSoftInput.showSoftInput(phoneEdit);
            phoneEdit.requestFocus();
        }

    }

    private void initViews() {
        loginButton = (Button) rootView.findViewById(R.id.btn_zhibo_log);
        phoneEdit = (EditText) rootView.findViewById(R.id.et_zhibo_name);
        passwordEdit = (EditText) rootView.findViewById(R.id.et_zhibo_pass);
        passwordToggle = (ImageView) rootView.findViewById(R.id.iv_zhibo_mi_kong);
        rootView.findViewById(R.id.codeLogin).setOnClickListener(this);//验证码登录
        gson = new Gson();
        TextView registerButton = (TextView) getActivity().findViewById(R.id.tv_zhibo_register);
        registerButton.setVisibility(View.VISIBLE);

        // The button starts in the "not ready" style that passwordWatcher uses until both fields
        // are filled.
        loginButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_null));
        loginButton.setTextColor(Color.WHITE);

        loginButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        passwordEdit.addTextChangedListener(passwordWatcher); // 密码监听
        phoneEdit.addTextChangedListener(phoneWatcher); // 账号监听

        protocolWrap = new ProtecalWrap(rootView.findViewById(R.id.ll_user_protecal));

        protocolCheckBox = (CheckBox) rootView.findViewById(R.id.chb_protocol);
        // The checkbox may be absent from the layout. Each change is saved to shared preferences
        // as the login protocol choice.
        if (protocolCheckBox != null) {
            protocolCheckBox.setVisibility(View.VISIBLE);
            protocolCheckBox.setChecked(false);
            protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    sharedPrefs.setLoginProtocol(isChecked);
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_zhibo_log:
                // The checks run in order and stop at the first failure. For example, "1234567" (7
                // characters) and a 17-character password both show the password_length toast,
                // while 8 to 16 characters pass.
                if (!UtilNet.isNetworkAvailable(getContext())) {
                    ZhiboUIUtils.showToast(MyApplication.application, getActivity().getResources().getString(R.string.nonetwork));
                    return;
                }
                phoneNumber = phoneEdit.getText().toString();
                password = passwordEdit.getText().toString();
                if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
                    ZhiboUIUtils.showToast(MyApplication.application, getContext().getString(R.string.please_input_correct_phone));
                    //输入的手机号码格式不正确
                    return;
                }
                if (password.length() == 0) {
                    ZhiboUIUtils.showToast(MyApplication.application, getContext().getString(R.string.empty_password));
                    return;
                }
                if (password.length() < 8) {
                    ZhiboUIUtils.showToast(MyApplication.application, context.getString(R.string.password_length));
                    return;
                }
                if (password.length() > 16) {
                    ZhiboUIUtils.showToast(MyApplication.application, context.getString(R.string.password_length));
                    return;
                }

                // An unchecked box blocks login only while the protocol view is visible; if it is
                // hidden, login goes on without consent being ticked.
                if (protocolCheckBox != null && !protocolCheckBox.isChecked()) {
                    if (protocolWrap.isProtocolVisible()) {
                        AgreeProtocolUtil.showAgreeDialog(getContext());//隐私协议的提示框
                        return;
                    }
                }

                //用户同意法律声明后才允许获取Mac
                ZhiboContext.setCanGetMac(true);
                // Runs only after the checks and consent above, right before the network call.
                MyApplication.application.agreePrivateInit();

                ZhiboUIUtils.showDialog(progressDialog);
                SignInOut.getInstance().login(getActivity(), phoneNumber, password, new ZhiboContext.IUrlLisnter() {

                    // Network-level failure: the dialog is closed and a generic login_error toast
                    // is shown.
                    @Override
                    public void onFailed(String strResult) {
                        UtilLog.debug("log", strResult);
                        ZhiboUIUtils.dismissDialog(progressDialog);
                        ZhiboUIUtils.showToast(MyApplication.application, MyApplication.application.getResources().getString(R.string.login_error));
                    }

                    @Override
                    public void onSuc(boolean isSuc, String strResult, String strerrCode) {
                        // The progress dialog is dismissed before any branch, so it closes on both
                        // success and server-reported failure.
                        ZhiboUIUtils.dismissDialog(progressDialog);

                        if (isSuc) {
                            UtilLog.debug("userinfo+Login", strResult);

                            UtilSoftInput.hideSoftInput(getContext());//隐藏软键盘

                            // Reset so that a parse failure below leaves it null and leads to the
                            // login_error toast.
                            loginInfo = null;
                            try {
                                loginInfo = gson.fromJson(strResult, ShowLoginInfo.class);
                                // The phone number stored with the login is the one typed in, not
                                // the one in the reply.
                                loginInfo.data.info.phone_num = phoneNumber;
                                loginInfo.data.info.nick_nm.equals("");
                                isStateOne = "1".equals(loginInfo.data.info.state);


                                try {
                                    // The nickname is URL-decoded as UTF-8; if decoding fails, the
                                    // raw value is kept.
                                    loginInfo.data.info.nick_nm = URLDecoder.decode(loginInfo.data.info.nick_nm, "utf8");
                                } catch (Exception e) {
                                }

                                try {
                                    // Decoding errors of the intro are logged or ignored. Because
                                    // the trackFirstLogin call sits in the same try, it is skipped
                                    // when decoding throws.
                                    loginInfo.data.info.user_intro = URLDecoder.decode(loginInfo.data.info.user_intro, "utf8");
                                    FengBoTrackUtils.getInstance(context).trackFirstLogin(MyApplication.application, loginInfo.data.info.user_id);
                                } catch (JsonSyntaxException e) {
                                    UtilLog.error("URL_data_error", e.getMessage());
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                } catch (IllegalArgumentException e) {
                                }
                            } catch (JsonSyntaxException e) {
                                UtilLog.error("URL_data_error", e.getMessage());
                            } catch (IllegalArgumentException e) {
                            }


                            if (loginInfo == null) {
                                ZhiboUIUtils.showToast(MyApplication.application, MyApplication.application.getResources().getString(R.string.login_error));
                                return;
                            }
                            // This runs only when parsing produced loginInfo for this login.
                            LogicCenter.onLogin(context, password, loginInfo, isStateOne, 0, MainFragment.getTabCacheKey());
                            // The user id from the reply is also passed to KidModleUtil together
                            // with the app id.
                            KidModleUtil.getInstance().setUid(AppUtils.getAppId(context), loginInfo.data.info.user_id);///模式切换中传uid
                            Activity activity = getActivity();
                            // A finished or detached activity gets no navigation. A true result
                            // from redirectToNickname also skips the code below, so the activity
                            // stays open for the nickname screen.
                            if (activity != null && !activity.isFinishing()) {
                                if (!redirectToNickname()) {
                                    if (fromAuthorization) {
                                        activity.setResult(JumpCode.FLAG_RES_AUTHORIZATION);
                                    } else {
                                        // With neither the main nor the room activity found, a
                                        // fresh main screen is started. Otherwise the caller is
                                        // given result 106 and the existing screens stay as they
                                        // are.
                                        if (ActivityManagerEx.findActivity("cn.valratia.main.MainActivity") == null
                                                && ActivityManagerEx.findActivity("cn.valratia.zhiboactivity.LookRoomActivity") == null) {
                                            Intent intent = new Intent(getActivity(), SplashScreenActivity.mainClass);
                                            startActivity(intent);
                                        } else {
                                            activity.setResult(106);
                                        }
                                    }
                                    activity.finish();//正常流程
                                }
                            }

                        } else {
                            UtilLog.debug("logInfo", strResult);
                            // Server error codes pick the message: "-280" and "-500" show
                            // login_error1, "-403" shows the server's own reply text, and any
                            // other code shows login_error3.
                            if ("-280".equals(strerrCode) || "-500".equals(strerrCode)) {
                                ZhiboUIUtils.showToast(MyApplication.application, MyApplication.application.getResources().getString(R.string.login_error1));
                            } else if ("-403".equals(strerrCode)) {
                                ZhiboUIUtils.showMessage(MyApplication.application, strResult);
                            } else {
                                ZhiboUIUtils.showToast(MyApplication.application, MyApplication.application.getResources().getString(R.string.login_error3));
                            }
                        }
                    }
                });
                break;
            case R.id.iv_zhibo_mi_kong:
                if (passwordVisible) {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏明文密码
                    // Moving the selection to the end keeps the cursor after the last character
                    // once the transformation is switched.
                    passwordEdit.setSelection(passwordEdit.getText().length());
                    passwordToggle.setBackgroundResource(R.drawable.zhibo_cancel_n);
                    passwordVisible = false;
                } else {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示明文密码
                    passwordEdit.setSelection(passwordEdit.getText().length());
                    passwordToggle.setBackgroundResource(R.drawable.zhibo_cancel_s);
                    passwordVisible = true;
                }
                break;
            case R.id.codeLogin://验证码登录
                // The host must be an OtherLoginActivity; its back() is used to return to the
                // code-login screen.
                OtherLoginActivity otherLoginActivity = (OtherLoginActivity) getActivity();
                otherLoginActivity.back();
                break;
        }

    }

    //密码监听，点亮登录按钮
    private final TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The single & evaluates both lengths. The button looks enabled only for a non-empty
            // phone and a password of at least 8 characters; it stays clickable either way, and
            // onClick still validates.
            boolean haveAllInput = phoneEdit.getText().length() > 0 & passwordEdit.getText().length() > 7;

            if (haveAllInput) {
                loginButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_d5));
                loginButton.setTextColor(getActivity().getResources().getColor(R.color.white));
            } else {
                loginButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_null));
                loginButton.setTextColor(Color.WHITE);
            }
        }
    };

    //账号监听，切换焦点
    private final TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // At exactly 11 characters focus jumps to the password field; longer or shorter input
            // leaves focus where it is.
            if (phoneEdit.getText().length() == 11) {
                passwordEdit.requestFocus();
            }
        }
    };
}
