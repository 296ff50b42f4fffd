/*
 * Registers a new account from a phone number, an SMS verification code and a password, inside a
 * login activity. onCreateView creates the progress dialog and preferences before initViews wires
 * up the inputs, because initViews reads the stored protocol-agreement flag. onClick validates the
 * input, posts the registration request and, on a successful parsed response, passes token, user
 * id, mobile, the typed password and the authorization flag to a second fragment shown through
 * ZhiboLoginActivity.initFragment. onClick also starts the verification-code countdown and toggles
 * password masking, while a text watcher on the password field switches the register button
 * between inactive and active styling.
 */
package cn.valratia.zhibofragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.util.ProtecalWrap;
import cn.valratia.zhiboactivity.ZhiboLoginActivity;
import cn.valratia.zhiboutil.PhoneInfo;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.utils.AgreeProtocolUtil;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.PhoneUtils;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.compatlibrary.SmAntiFraud.SmAntiFraudUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSharedP;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.widget.MyCountTimer;
import com.brirovio.sina.libcommon.zhiboentity.RegisterInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

/**
 * Handles clicks for the send-code view, the register button and the password toggle itself; the
 * success path casts getActivity() to ZhiboLoginActivity, so the host must be that activity.
 */
public class ZhiboRegisterFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Created once in initViews and then reused; each successful registration replaces its
     * arguments before it is shown.
     */
    private OnleFragment profileFragment;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private Button registerButton;
    private TextView sendCodeView;
    private UtilSharedP sharedPrefs;
    private String macAddress;
    private Gson gson;
    private RegisterInfo registerInfo;
    private LiveProgressDialog progressDialog; // 加载框
    private PhoneInfo phoneInfo;       // 获取手机信息

    /**
     * Written by onClick just before use; the registration callback reads password when the
     * response arrives, so it sees the last value assigned.
     */
    String phone;
    String code;
    String password;
    /**
     * Zero until the first register click, which lets the debounce check pass on that first click.
     */
    long lastClickTime;
    private ImageView passwordToggle;  //密码控制显示隐藏
    /**
     * Read from the "AUTHORIZATION" argument in onCreate and forwarded unchanged to the next
     * fragment under the same key.
     */
    private boolean authorization; //授权
    private CheckBox protocolCheckBox;

    private ProtecalWrap protocolWrap;
    /**
     * Starts false, so the first toggle click switches the field to plain text.
     */
    private boolean passwordVisible = false;

    /**
     * 初始化控件：
     */
    private void initViews(){
        ((TextView)getActivity().findViewById(R.id.tv_zhibo_register)).setVisibility(View.GONE);

        // Keeps an existing profile fragment if one is already held, so arguments always go to the
        // same instance.
        if(profileFragment==null){
            profileFragment =new OnleFragment();
        }
        protocolWrap=new ProtecalWrap(rootView.findViewById(R.id.ll_user_protecal));
        gson = new Gson();
        // Read once here and sent as reg_mac with every registration request.
        macAddress = ZhiboContext.getMac();

        phoneInput = (EditText) rootView.findViewById(R.id.et_zhibo_phonenum);
        codeInput = (EditText) rootView.findViewById(R.id.et_zhibo_yanzheng);
        passwordInput = (EditText) rootView.findViewById(R.id.et_zhibo_r_pass);
        registerButton = (Button) rootView.findViewById(R.id.btn_zhibo_register);
        sendCodeView = (TextView) rootView.findViewById(R.id.tv_zhibo_r_yan);
        passwordToggle = (ImageView) rootView.findViewById(R.id.iv_zhibo_mi_kong);

//        初始化按钮为未激活样式
        registerButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_null));
        // Same background and text color that passwordWatcher sets when input is too short, so the
        // button starts in its inactive style.
        registerButton.setTextColor(0xff656a72);


//        初始化手机信息：
        phoneInfo = new PhoneInfo(getActivity());
        // 有本机号码时填充手机信息
        String phone = phoneInfo.getPhoneNumber();
        phoneInfo.getDeviceInfo();
        phoneInfo.getOperatorName();
        if (phone != null) {
            // When PhoneInfo returns a number it is formatted by PhoneUtils before filling the
            // field; on null the field is left as inflated.
            phone = PhoneUtils.formatPhoneNumber(phone);
            phoneInput.setText(phone);// 设置自动填充的手机号
        }

        sendCodeView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        // Only the password field has the watcher, so the button style is recomputed on password
        // edits.
        passwordInput.addTextChangedListener(passwordWatcher);

        protocolCheckBox = (CheckBox) rootView.findViewById(R.id.chb_protocol);
        if (protocolCheckBox != null) {
            // Visibility depends on the channel, but the checked state always comes from stored
            // prefs, and each change is written back through setLoginProtocol.
            protocolCheckBox.setVisibility(ChannelUtil.shouldHideProtocol(getContext()) ? View.GONE : View.VISIBLE);
            protocolCheckBox.setChecked(sharedPrefs.isProtocolAgreed());
            protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    sharedPrefs.setLoginProtocol(isChecked);
                }
            });
        }
    }

    public void showToast(String msg) {
        ZhiboUIUtils.showToast(MyApplication.application, msg);
    }

    // 处理注册、获取验证码和密码显示切换的点击
    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        switch (v.getId()) {
//            提交注册信息，成功后进入资料页
            case R.id.btn_zhibo_register:
                // Ignores a register click within 500 ms of the previous one: clicks at 1000 and
                // 1300 give 300 < 500, so the second does nothing, while one at 1600 passes. The
                // time is stored before validation, so a click that fails validation also starts
                // the window.
                if (lastClickTime > 0 && (currentTime - lastClickTime) < 500) {
                    break;
                }
                this.lastClickTime = currentTime;
//               检测手机号是否输入正确
                phone = phoneInput.getText().toString();
                if (!PhoneUtils.isValidPhone(phone)) {
                    showToast(getContext().getString(R.string.please_input_correct_phone));
                    break;
                }
                code = codeInput.getText().toString();
                password = passwordInput.getText().toString();

                // Checks run in order: empty code, empty password, then length; the first failure
                // shows a toast and returns. A 7-character password fails the < 8 test, 17 fails
                // the > 16 test, and 8 to 16 inclusive pass.
                if (code.length() == 0) {
                    ZhiboUIUtils.showToast(MyApplication.application, getActivity().getResources().getString(R.string.yan_kong));
                    return;
                }

//           --------------- 检测密码是否输入正确-----------
                if (password.length() == 0) {
                    ZhiboUIUtils.showToast(MyApplication.application, getContext().getString(R.string.empty_password));
                    return;
                }
                if (password.length() < 8) {
                    showToast(getActivity().getString(R.string.password_length));
                    return;
                }
                if (password.length() > 16) {
                    showToast(getActivity().getString(R.string.password_length));
                    return;
                }

                // The agreement dialog is shown only when the box exists, is unchecked and the
                // protocol block is visible. Registration stops when the dialog is shown.
                if (protocolCheckBox != null && !protocolCheckBox.isChecked()) {
                    if (protocolWrap.isProtocolVisible()) {
                        AgreeProtocolUtil.showAgreeDialog(getContext());
                        return;
                    }
                }
                // Shown only after every check passes; both request callbacks dismiss it.
                ZhiboUIUtils.showDialog(progressDialog);
                // The server receives the form returned by UtilSina.encryptPassword; the plain
                // text stays in the password field and is handed to the next fragment.
                String md5password = UtilSina.encryptPassword(MyApplication.application, password);

//     ----------------------------调用注册操作-----------------------------
                IHttpClient.Params params = new IHttpClient.Params();
                params.addItem("mobile", phone); // 手机
                params.addItem("code", code); // 验证码
                params.addItem("password", md5password); // 密码(加密)
                params.addItem("typename", "android");
                params.addItem("version", AppUtils.getVersionName(getActivity()));
                params.addItem("reg_mac", macAddress);
                // Channel info is fetched once per parameter to fill qid, sqid and channeltype.
                params.addItem("qid", UtilManager.getInstance().getChannelInfo(getContext()).getQid());
                params.addItem("sqid", UtilManager.getInstance().getChannelInfo(getContext()).getValue("sqid"));
                params.addItem("pid", String.valueOf(Constant.PID));
                params.addItem("phone_version", Build.VERSION.RELEASE);
                params.addItem("channeltype", UtilManager.getInstance().getChannelInfo(getContext()).getValue("channeltype"));
                params.addItem("equipment", Settings.EQUIPMENT);
                params.addItem("deviceId", SmAntiFraudUtil.getDeviceId());
                ZhiboContext.request(getActivity(), "https://api.live.example/userinfo/reg.html", params,true, new ZhiboContext.IUrlLisnter() {
                    @Override
                    public void onSuc(boolean isSuc, String data, String code) {
                        ZhiboUIUtils.dismissDialog(progressDialog);
                        if (isSuc) {
                            try {
                                // On success the response JSON is read from the second callback
                                // argument. If its data is missing, the
                                // dereferences below throw NullPointerException, which this catch
                                // does not handle.
                                registerInfo = gson.fromJson(data, RegisterInfo.class);
                                Bundle argument = new Bundle();
                                argument.putString("token",registerInfo.data.token);
                                argument.putString("userId",registerInfo.data.user_id);
                                argument.putString("mobile",registerInfo.data.mobile);
                                argument.putString("pass",password);
                                argument.putBoolean("AUTHORIZATION", authorization);
                                profileFragment.setArguments(argument);
                                ((ZhiboLoginActivity) getActivity()).initFragment(profileFragment, getActivity().getResources().getString((R.string.ziliao)));
                            } catch (JsonSyntaxException e) {
                                // Only JSON syntax errors are caught here; they are logged and the
                                // user sees no message, with the dialog already dismissed.
                                UtilLog.error("URL_data_error", e.getMessage().toString());
                            }
                        } else {
                            // On an unsuccessful result the data string itself is shown as the
                            // toast text.
                            ZhiboUIUtils.showToast(MyApplication.application, data);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        // A transport failure only closes the dialog; no message is shown.
                        ZhiboUIUtils.dismissDialog(progressDialog);
                    }
                });
                break;

            case R.id.tv_zhibo_r_yan:

                // Unlike the register branch, showing the agreement dialog here does not end the
                // branch; the phone check and code request below still run.
                if (protocolCheckBox != null && !protocolCheckBox.isChecked()) {
                    if (protocolWrap.isProtocolVisible()) {
                        AgreeProtocolUtil.showAgreeDialog(getContext());
                    }
                }

                phone = phoneInput.getText().toString();//获取手机号码
                if (!PhoneUtils.isValidPhone(phone)) {
                    showToast(getContext().getString(R.string.please_input_correct_phone));
                } else {
                    // The countdown starts before the request is sent, so the view enters its
                    // countdown state at once; it receives the view and two colors.
                    final MyCountTimer countTimer = new MyCountTimer(sendCodeView, 0xfff30008, 0xff969696);
                    countTimer.start();//启动定时器
                    // Created on the clicking thread, so the failure reset below runs there no
                    // matter which thread calls onFailed.
                    final Handler handler = new Handler();
                    SignInOut.getInstance().requestVerifyCode(phone, getContext(), new SignInOut.IonGetVeryfyListner() {
                        @Override
                        public void onFailed() {
                            // Resets after 1 ms by cancelling the countdown, re-enabling the view
                            // and restoring its label; only failure resets it, so on success the
                            // countdown runs to its end.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    countTimer.cancel();// 停止计时
                                    sendCodeView.setEnabled(true);
                                    // The application context is used, so this works even when
                                    // the fragment is detached.
                                    sendCodeView.setText(MyApplication.application.getResources().getString(R.string.yan));
                                }
                            }, 1L);//重新设置按钮文字和设置可用
                        }
                    });
                    // Focus moves to the code field as soon as the request is issued, without
                    // waiting for a reply.
                    codeInput.requestFocus();
                }
                break;

            case R.id.iv_zhibo_mi_kong:
                // PasswordTransformationMethod masks the characters and
                // HideReturnsTransformationMethod shows them as typed; the icon is swapped to
                // match the new state.
                if (passwordVisible){
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordToggle.setBackgroundResource(R.drawable.zhibo_cancel_n);
                    passwordVisible = false;
                }else {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordToggle.setBackgroundResource(R.drawable.zhibo_cancel_s);
                    passwordVisible = true;
                }
                break;
        }
    }

    @Override                           //    -----------------  生命周期方法  -----------------
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment is created without a bundle; authorization then
        // stays false.
        if (getArguments() != null) {
//            是否为授权登录
            authorization = getArguments().getBoolean("AUTHORIZATION", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.zhibo_register_frag, container, false);
        // The dialog and prefs must exist before initViews, which reads sharedPrefs for the
        // checkbox state.
        progressDialog = new LiveProgressDialog(getActivity());
        sharedPrefs = new UtilSharedP(getContext());
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page resume on every resume, not only the first.
        HMTAgentUtil.onPageResume(getContext());
    }

//    判断手机号和密码，控制确认按钮的样式
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Active when the phone field is non-empty and the password has at least 8 characters
            // (length > 7), the same minimum onClick enforces: 7 characters gives inactive, 8
            // gives active. This changes only styling; the button stays clickable and onClick
            // validates separately.
            boolean switchPassword = phoneInput.getText().length()>0 & passwordInput.getText().length()>7;
            if (switchPassword) {
                registerButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_selector));
                registerButton.setTextColor(getActivity().getResources().getColor(R.color.white));
            } else {
                registerButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_null));
                registerButton.setTextColor(0xff656a72);
            }
        }
    };
}
