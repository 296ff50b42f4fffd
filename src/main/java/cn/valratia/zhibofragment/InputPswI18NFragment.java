/*
 * Builds a password field and a sign-in button in code. A tap signs in with the mobile number from
 * the arguments. A reply that parses into a ShowLoginInfo with data and info is stored through
 * LogicCenter.onLogin, and only then is the next step announced on EventBus. Every other outcome
 * shows the same sign-in error toast.
 */
package cn.valratia.zhibofragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import org.greenrobot.eventbus.EventBus;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.eventbus.LoginEvent;
import cn.valratia.main.homepage.MainFragment;

/**
 * International sign-in, password step: signs in with the phone from the first step, then the
 * profile step follows (LoginEvent 2 with userId, token, pass, mobile).
 */
public class InputPswI18NFragment extends Fragment {

    /**
     * The extras must hold "mobile"; onCreateView reads it from here.
     */
    public static InputPswI18NFragment newInstance(Bundle extras) {
        InputPswI18NFragment fragment = new InputPswI18NFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read once when the view is built; the click listener uses this captured copy.
        final String mobile = getArguments().getString("mobile");
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText passwordText = new EditText(getContext());
        // The password variation hides the typed characters.
        passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button login = new Button(getContext());
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String password = passwordText.getText().toString();
                // An empty password sends nothing and shows no message.
                if (TextUtils.isEmpty(password)) {
                    return;
                }
                // MAC reading and the privacy-gated app init are switched on only here, right
                // before the first sign-in request.
                ZhiboContext.setCanGetMac(true);
                MyApplication.application.agreePrivateInit();
                SignInOut.getInstance().login(getActivity(), mobile, password, new ZhiboContext.IUrlLisnter() {
                    @Override
                    public void onSuc(boolean isSuc, String data, String url) {
                        // When isSuc is false the reply is not parsed and goes straight to the
                        // failure path.
                        ShowLoginInfo loginInfo = isSuc ? GsonTools.fromJson(data, ShowLoginInfo.class) : null;
                        if (loginInfo == null || loginInfo.data == null || loginInfo.data.info == null) {
                            // onFailed ignores the error text and always shows the generic sign-in
                            // error.
                            onFailed(data);
                            return;
                        }
                        // The phone number is put into the reply's info before it is stored, taken
                        // from what the user entered.
                        loginInfo.data.info.phone_num = mobile;
                        // The fourth argument is true only when info.state is exactly "1".
                        LogicCenter.onLogin(MyApplication.application, password, loginInfo,
                                "1".equals(loginInfo.data.info.state), 0, MainFragment.getTabCacheKey());
                        Bundle extras = new Bundle();
                        // user_id is turned into a string because the event's extras carry only
                        // strings.
                        extras.putString("userId", String.valueOf(loginInfo.data.info.user_id));
                        extras.putString("token", loginInfo.data.token);
                        extras.putString("pass", password);
                        extras.putString("mobile", mobile);
                        EventBus.getDefault().post(new LoginEvent(2, extras));
                    }

                    @Override
                    public void onFailed(String error) {
                        ZhiboUIUtils.showToast(MyApplication.application, MyApplication.application.getString(R.string.login_error));
                    }
                });
            }
        });
        layout.addView(passwordText);
        layout.addView(login);
        return layout;
    }
}
