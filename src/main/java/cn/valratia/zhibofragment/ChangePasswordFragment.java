/*
 * Lets a user reset their password with a phone number, an SMS verification code and a new
 * password. The verify-code button takes one of two paths. When the image-verify switch is on, it
 * checks a typed image captcha. Otherwise it runs a Geetest flow whose JSON result is sent back as
 * the captcha payload. Either way SignInOut sends the SMS while a countdown timer runs on the
 * button. Submit checks the phone, code and password length, encrypts the password and posts it;
 * on success the host activity goes back. One shared TextWatcher restyles both buttons as the
 * fields change.
 */
package cn.valratia.zhibofragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboactivity.OtherLoginActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.PhoneUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.widget.MyCountTimer;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {
    /**
     * True whenever a local user object exists; it is read only in onCreateView, to prefill the
     * phone field from that user.
     */
    private boolean hasPhoneAccount;
    private EditText phoneEdit, passwordEdit, verifyCodeEdit;

    Button submitButton;

    /**
     * Cache of the phone text, written only by validatePhone; changePassword, requestVerifyCode
     * and sendGeetestResult all send this value, so validatePhone must have run first.
     */
    private String phone = "";

    private ImageView passwordToggleView;
    private boolean passwordVisible = false;

    /**
     * Created in onAttach, so it exists before any click can start the Geetest flow; geetestConfig
     * is rebuilt each time that flow starts.
     */
    private GT3GeetestUtils geetestUtils;
    private GT3ConfigBean geetestConfig;
    private LiveProgressDialog progressDialog;
    private TextView verifyCodeButton;
    /**
     * Filled as a side effect of parsing a successful Geetest init response; until then it stays
     * empty and is still copied into the payload by sendGeetestResult.
     */
    private String gtServer = "";
    SimpleDraweeView captchaImage;
    EditText captchaEdit;

    @Override   //修改密码
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.zhibo_change_pwd, container, false);
        v.findViewById(R.id.ll_zhibo_phonenum);
        progressDialog = new LiveProgressDialog(getActivity());
        verifyCodeButton = (TextView) v.findViewById(R.id.tv_zhibo_r_yan);


        captchaImage = (SimpleDraweeView) v.findViewById(R.id.tv_net_code);
        captchaEdit = (EditText) v.findViewById(R.id.et_net_code);

        // With image verify on, the captcha row is shown and loaded now, and each tap on the image
        // loads it again; with the switch off the row keeps its layout visibility and the captcha
        // fields are never read.
        if (UtilSwitch.getInstance().isImageVerifyEnabled()) {
            v.findViewById(R.id.imgVerifLayout).setVisibility(View.VISIBLE);
            loadCaptcha();
            captchaImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCaptcha();
                }
            });
        }


        if (AppKernelManager.localUser != null) {
            hasPhoneAccount = true;
        } else {
            hasPhoneAccount = false;
        }

        phoneEdit = (EditText) v.findViewById(R.id.et_zhibo_phonenum);

        if (hasPhoneAccount)
            phoneEdit.setText(AppKernelManager.localUser.getPhone());

        verifyCodeEdit = (EditText) v.findViewById(R.id.et_zhibo_yanzheng);

        verifyCodeButton.setOnClickListener(new View.OnClickListener() {   //验证码
            @Override
            public void onClick(View v) {
                requestVerifyCode();
            }
        });

        passwordEdit = (EditText) v.findViewById(R.id.et_zhibo_r_pass);
        passwordToggleView = (ImageView) v.findViewById(R.id.iv_zhibo_mi_kong);

        submitButton = (Button) v.findViewById(R.id.btn_zhibo_register);
        submitButton.setOnClickListener(new View.OnClickListener() {  //确认修改
            @Override
            public void onClick(View v) {
                changePassword(getActivity());
            }
        });
        // Both buttons start with the inactive background; only the TextWatcher swaps it. This is
        // styling only: the click handlers still run and validate the input themselves.
        submitButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_null));
        verifyCodeButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_null));

        passwordEdit.addTextChangedListener(textWatcher);
        verifyCodeEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);
        passwordToggleView.setOnClickListener(this);
        // This view is looked up in the host activity's layout, not in this fragment's, so the
        // host must contain it or findViewById returns null here.
        TextView registerTxtTextView = (TextView) getActivity().findViewById(R.id.tv_zhibo_register);
        registerTxtTextView.setVisibility(View.GONE);
        return v;
    }

    /**
     * Recomputes both button styles after any edit in the phone, password or code field. Verify is
     * active when the trimmed phone has exactly 11 characters; submit also needs a password of at
     * least 8 characters and a non-empty trimmed code. Example: phone of 11 digits, password
     * "abc12345" (8) and code "1" activates both.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (phoneEdit.getText().toString().trim().length() == 11) {
                verifyCodeButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_yanzheng_bg_selector));
            } else {
                verifyCodeButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_null));
            }

            // Unlike the phone and the code, the password is not trimmed, so spaces count toward
            // the 8-character threshold.
            if ((phoneEdit.getText().toString().trim().length() == 11) && (passwordEdit.getText().toString().length() > 7) && (verifyCodeEdit.getText().toString().trim().length() > 0)) {
                submitButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_selector));
            } else {
                submitButton.setBackground(getActivity().getResources().getDrawable(R.drawable.zhibo_button_round_bg_null));
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        // Runs before onCreateView, so geetestUtils is ready for the first verify tap.
        super.onAttach(context);
        //极验开始
        geetestUtils = new GT3GeetestUtils(context);
    }

    /**
     * 修改密码
     */
    private void changePassword(final Context context) {
        // Checks run in order and stop at the first failure: valid phone, non-empty code, then a
        // password of 8 to 16 characters inclusive. Example: 7 or 17 characters shows the length
        // toast; 8 and 16 pass. The code is not trimmed here.
        if (!validatePhone())
            return;

        String code = verifyCodeEdit.getText().toString();
        if (code.length() <= 0) {
            ZhiboUIUtils.showShortToast(MyApplication.application, getActivity().getResources().getString(R.string.yan_kong));
            return;
        }
        String password = passwordEdit.getText().toString();
        if (password.length() < 8 || password.length() > 16) {
            ZhiboUIUtils.showShortToast(MyApplication.application, getString(R.string.password_length));
            return;
        }

        // The progress dialog is shown before the request, and both onSuc and onFailed dismiss it.
        ZhiboUIUtils.showDialog(progressDialog);
        String encryptPass = UtilSina.encryptPassword(MyApplication.application, password);
        IHttpClient.Params params = new IHttpClient.Params();
        params.addItem("mobile", phone);
        params.addItem("type", "3");//验证码类型，3-修改密码
        params.addItem("code", code);
        params.addItem("password", encryptPass);
        params.addItem("is_init", "0");//是否初始
        params.addItem("reg_mac", ZhiboContext.getMac());

        // Code and password are masked in this logged URL; the phone and MAC appear in full.
        UtilLog.logInfo("URL_MODIFY_PWD", "https://api.liveshow.example/userinfo/editinfo/repass.html" + "?mobile=" + phone + "&type=3&code=***&password=***&reg_mac=" + ZhiboContext.getMac());
        ZhiboContext.request(context, "https://api.liveshow.example/userinfo/editinfo/repass.html", params, true,
                new ZhiboContext.IUrlLisnter() {

                    @Override
                    public void onSuc(boolean isRequestOK, String msg, String code) {
                        ZhiboUIUtils.dismissDialog(progressDialog);
                        // On success the host is cast to OtherLoginActivity to go back, so this
                        // fragment must only be hosted there. Going back is skipped when the
                        // fragment is no longer attached by the time the response arrives.
                        if (isRequestOK) {
                            ZhiboUIUtils.showShortToast(MyApplication.application, MyApplication.application.getResources().getString(R.string.genggai_ok));
                            if (getActivity() != null)
                                ((OtherLoginActivity) getActivity()).back();
                        } else {
                            // The server returned a response that was not OK: its message is shown
                            // to the user and also logged.
                            ZhiboUIUtils.showShortToast(MyApplication.application, msg);
                            UtilLog.logInfo("ChangePasswordFragment", msg);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // On a transport failure the user gets no toast; only a log line is
                        // written.
                        ZhiboUIUtils.dismissDialog(progressDialog);
                        UtilLog.logInfo("ChangePasswordFragment", MyApplication.application.getString(R.string.change_password_failed));
                    }
                });


    }

    /**
     * 开始极验验证
     */
    private void startGeetestVerify() {
        // Sets up and starts the Geetest flow. The SDK calls onButtonClick, which fetches the init
        // data. requestGeetestInit then feeds that data back through setApi1Json and getGeetest.
        // When the user finishes, onDialogResult closes the dialog and passes the result to
        // sendGeetestResult. Both timeouts are 10000 ms, i.e. 10 seconds.
        geetestConfig = new GT3ConfigBean();
        // 设置验证模式
        geetestConfig.setPattern(1);
        // 设置点击灰色区域是否消失
        geetestConfig.setCanceledOnTouchOutside(false);
        // 设置语言
        geetestConfig.setLang(null);
        // 设置超时时间，单位毫秒
        geetestConfig.setTimeout(10000);

        geetestConfig.setWebviewTimeout(10000);
        // 设置回调监听
        geetestConfig.setListener(new GT3Listener() {

            /**
             * 请求api1初始化数据
             */
            @Override
            public void onButtonClick() {
                requestGeetestInit();
            }

            /**
             * 验证码加载完成
             */
            @Override
            public void onDialogReady(String duration) {
                Log.e("ChangePasswordFragment", "GT3BaseListener-->onDialogReady-->" + duration);
            }

            @Override
            public void onReceiveCaptchaCode(int code) {
            }

            /**
             * 验证结果
             * @param result
             */
            @Override
            public void onDialogResult(String result) {
                Log.e("ChangePasswordFragment", "GT3BaseListener-->onDialogResult-->" + result);
                // The dialog is closed before the result is forwarded, so the SMS countdown runs
                // with no Geetest dialog on top.
                if (geetestUtils != null) {
                    geetestUtils.dismissGeetestDialog();
                }
                sendGeetestResult(result);
            }

            @Override
            public void onStatistics(String result) {
                Log.e("ChangePasswordFragment", "GT3BaseListener-->onStatistics-->" + result);
            }

            @Override
            public void onClosed(int num) {
                Log.e("ChangePasswordFragment", "GT3BaseListener-->onClosed-->" + num);
            }

            /**
             * 验证成功
             * @param result
             */
            @Override
            public void onSuccess(String result) {
                Log.e("ChangePasswordFragment", "GT3BaseListener-->onSuccess-->" + result);
            }

            /**
             * 数据请求失败或验证失败
             * @param errorBean
             */
            @Override
            public void onFailed(GT3ErrorBean errorBean) {
                Log.e("ChangePasswordFragment", "GT3BaseListener-->onFailed-->" + errorBean.toString());
            }

        });

        // 初始化配置
        geetestUtils.init(geetestConfig);

        // 开启验证
        geetestUtils.startCustomFlow();
    }

    /**
     * Side effect: stores the untrimmed phone text in the phone field even when the number is
     * invalid, then shows a toast and returns false.
     */
    private boolean validatePhone() {
        phone = phoneEdit.getText().toString();
        if (!PhoneUtils.isValidPhoneNumber(phone)) {
            ZhiboUIUtils.showShortToast(MyApplication.application, getString(R.string.please_input_correct_phone));
            return false;
        }
        return true;
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        // The phone must be valid before either captcha path starts, because both paths send the
        // cached phone value.
        if (!validatePhone())
            return;

        if (UtilSwitch.getInstance().isImageVerifyEnabled()) {
            if (captchaEdit.getText().toString().trim().length() == 0) {
                ZhiboUIUtils.showShortToast(MyApplication.application, getActivity().getResources().getString(R.string.verifcode_image));
                return;
            }

            // The typed captcha goes under key "cpcode", the same key the Geetest path uses for
            // its JSON result.
            HashMap<String, String> extras = new HashMap<>();
            extras.put("cpcode", captchaEdit.getText().toString());

            // The countdown starts as soon as the request is issued; only the failure callback
            // stops it and restores the button's text and enabled state.
            final MyCountTimer timer = new MyCountTimer(verifyCodeButton, 0xfff30008, 0xff969696);
            timer.start();

            final Handler mHandler = new Handler();
            SignInOut.getInstance().sendVerifyCode(phone, getContext(), extras, new SignInOut.IonGetVeryfyListner() {
                @Override
                public void onFailed() {
                    // Posting through a Handler created on the calling thread runs the view
                    // updates on that thread, after a 1 ms delay.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            timer.cancel();
                            verifyCodeButton.setEnabled(true);
                            verifyCodeButton.setText(getActivity().getResources().getString(R.string.yan_huo));
                        }
                    }, 1);
                }
            });
        } else {
            startGeetestVerify();
        }
    }

    /**
     * Builds the captcha image URL from MAC, pid, version, user id (qid) and sqid 0, and appends
     * an MD5 "sign" of a string. That string is a fixed prefix followed by the same key-value
     * pairs, with keys in alphabetical order. The URL is built only from device, app and user
     * values, so it is identical on each call; it is handed to evictImage right after display.
     */
    private void loadCaptcha() {
        String sign = "REY5QjRFREFEQzY1N0I5QjY2MjgxREI1pid" + ZhiboContext.PID + "qid" + UtilManager.getInstance().getPhone(getContext()).getUserId()
                + "reg_mac" + ZhiboContext.getMac() + "sqid0" + "version" + AppUtils.getAppVersion(getContext());
        StringBuffer buffer = new StringBuffer();
        buffer.append("http://api.liveshow.example/userinfo/captcha.html").append("?");
        buffer.append("reg_mac").append("=").append(ZhiboContext.getMac()).append("&");
        buffer.append("pid").append("=").append(ZhiboContext.PID).append("&");
        buffer.append("version").append("=").append(AppUtils.getAppVersion(getContext())).append("&");
        buffer.append("qid").append("=").append(UtilManager.getInstance().getPhone(getContext()).getUserId() + "").append("&");
        buffer.append("sqid").append("=").append(0).append("&");
        buffer.append("sign").append("=").append(MD5.digest(sign));
        FrescoUtil.displayImage(buffer.toString(), captchaImage);
        FrescoUtil.evictImage(buffer.toString());
    }

    @Override
    public void onClick(View v) {
        // Only the password toggle is routed here; each tap flips between masked and plain text
        // and swaps the icon to match.
        switch (v.getId()) {
            case R.id.iv_zhibo_mi_kong:
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordToggleView.setBackgroundResource(R.drawable.zhibo_cancel_n);
                } else {
                    passwordVisible = true;
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordToggleView.setBackgroundResource(R.drawable.zhibo_cancel_s);
                }

                break;
        }
    }


    /**
     * 把极验验证结果发送到后台，请求短信验证码
     *
     * @param gt3JyResult 验证结果
     */
    public void sendGeetestResult(String gt3JyResult) {

        // Removes every "geetest_" substring and adds gtserver and client_type. Example:
        // {"geetest_challenge":"x"} becomes {"challenge":"x","gtserver":…,"client_type":"native"}.
        // If the text is not valid JSON, the stripped string is sent unchanged.
        String result = gt3JyResult.replace("geetest_", "");
        try {
            JSONObject jsonObject = new JSONObject(result);
            jsonObject.put("gtserver", gtServer);
            jsonObject.put("client_type", "native");
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> extras = new HashMap<>();
        extras.put("cpcode", result);

        // Same countdown and failure handling as the image-captcha path in requestVerifyCode.
        final MyCountTimer timer = new MyCountTimer(verifyCodeButton, 0xfff30008, 0xff969696);
        timer.start();

        final Handler mHandler = new Handler();
        SignInOut.getInstance().sendVerifyCode(phone, getContext(), extras, new SignInOut.IonGetVeryfyListner() {
            @Override
            public void onFailed() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timer.cancel();
                        verifyCodeButton.setEnabled(true);
                        verifyCodeButton.setText(getActivity().getResources().getString(R.string.yan_huo));
                    }
                }, 1);
            }
        });

    }

    /**
     * 请求极验的初始化api1
     */
    public void requestGeetestInit() {
        // parse runs first and returns the "data" object only when "code" is 200; otherwise, or on
        // a JSON error, onData receives null and the Geetest dialog is dismissed.
        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl(ZhiboContext.URL_JIYAN_INIT_API1);
        httpClient.addParam("client_type", "native");
        httpClient.setListener(new URLListner<JSONObject>() {
            @Override
            public void onData(JSONObject result) {
                if (result != null) {//请求成功
                    /**设置本地sdk的json字符串*/
                    geetestConfig.setApi1Json(result);
                    /**获取极验初始化配置信息*/
                    geetestUtils.getGeetest();
                } else {
                    geetestUtils.dismissGeetestDialog();
                }
            }

            @Override
            public JSONObject parse(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    int code = data.optInt("code");
                    if (code == 200) {
                        JSONObject initJson = data.optJSONObject("data");
                        // Saves gtserver here so sendGeetestResult can add it to the result later.
                        gtServer = initJson.optString("gtserver");
                        return data.optJSONObject("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        httpClient.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        HMTAgentUtil.init(getContext());
    }
}
