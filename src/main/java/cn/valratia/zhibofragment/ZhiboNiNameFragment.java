/*
 * Lets the user edit their nickname inside a ZhiboSetActivity, using that activity's title-bar
 * save, cancel and back views. The field is prefilled from AppKernelManager.localUser with the
 * cursor at the end, and a clear icon shows only while text is present. Save trims and validates
 * the name, then sends it through UserSet.editUserInfo along with the gender code, birthday,
 * signature and token. The screen is popped off the back stack when the callback reports success.
 */
package cn.valratia.zhibofragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboactivity.ZhiboSetActivity;

import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置昵称
 */
public class ZhiboNiNameFragment extends Fragment implements View.OnClickListener {
    private EditText nameEdit;
    private ImageView clearButton;
    private TextView saveButton;
    private TextView cancelButton;
    private View rootView;
    private ZhiboSetActivity setActivity;
    private String nickName;
    private String gender;
    private String genderCode;
    private ImageView backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setActivity = (ZhiboSetActivity) getActivity();
        rootView = inflater.inflate(R.layout.zhibo_niname_frag, container, false);
        gender = getArguments().getString("gender");
        // Any gender argument other than the male string, including a missing one, gives code "1";
        // only the male string gives "0".
        genderCode = getString(R.string.male).equals(gender) ? "0" : "1";
        bindViews();
        fillNickName();//填充用户名
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        HMTAgentUtil.trackResume(getContext());//HMT统计
        backButton.setVisibility(View.GONE);//隐藏返回按钮
        saveButton.setVisibility(View.VISIBLE);//显示保存按钮
        cancelButton.setVisibility(View.VISIBLE);//显示取消按钮
    }

    private void bindViews() {

        // The title-bar views belong to the host activity, not this layout, and are looked up only
        // when the host is a ZhiboSetActivity.
        if (setActivity != null)

        {
            saveButton = (TextView) setActivity.findViewById(R.id.tv_baocun);
            cancelButton = (TextView) setActivity.findViewById(R.id.tv_cancle);
            backButton = (ImageView) setActivity.findViewById(R.id.iv_zhibo_set_back);
            saveButton.setOnClickListener(this);
        }
        nameEdit = (EditText) rootView.findViewById(R.id.et_name);
        nameEdit.setFocusableInTouchMode(true);
        nameEdit.requestFocus();
        clearButton = (ImageView) rootView.findViewById(R.id.iv_cancel);
        clearButton.setOnClickListener(this);
        nameEdit.setOnClickListener(this);
        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the icon's space in the layout, and the label copies the icon's
                // visibility so both appear and disappear together.
                if (nameEdit.getText().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
                rootView.findViewById(R.id.home_cancel_label).setVisibility(clearButton.getVisibility());
            }
        });
    }

    private void fillNickName() {
        InfoLocalUser user = AppKernelManager.localUser;
        if (user != null) {
            nickName = user.getApszNickName();
        }
        // With no local user the field falls back to whatever nickName already holds.
        nameEdit.setText(nickName);
        nameEdit.requestFocus();//光标放在文字的最后
        nameEdit.setSelection(nameEdit.getText().length());
    }

    public ZhiboNiNameFragment() {
        new InputFilter() {
            final Pattern pattern = Pattern.compile("[\u0600-\u06FF]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_name:
                // Tapping the field asks the input method to show the keyboard for it explicitly.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(nameEdit, 0);
                break;
            case R.id.iv_cancel:
                nameEdit.setText("");
                break;
            case R.id.tv_baocun:
                // Length is checked after trimming. For example, "  ab  " is saved as "ab", and a
                // name of 21 characters after trimming is rejected.
                String newName = nameEdit.getText().toString().trim();
                if (newName.length() <= 0) {
                    Activity activityOne = getActivity();
                    if (activityOne != null && !activityOne.isFinishing()) {
                        ZhiboUIUtils.showToast(MyApplication.application, getActivity().getResources().getString(R.string.niname1));
                    }
                    return;
                } else if (newName.length() > 20) {
                    Activity activityOne = getActivity();
                    if (activityOne != null && !activityOne.isFinishing()) {
                        ZhiboUIUtils.showToast(MyApplication.application, getActivity().getResources().getString(R.string.niname_long));
                    }
                    return;
                } else if (ZhiboContext.minganContentResult(newName) == true) {//敏感词
                    ZhiboUIUtils.showToast(MyApplication.application, getResources().getString(R.string.mingan));
                    return;
                } else {
                    // An empty stored signature is replaced with the default_signature string, so
                    // a non-empty value is always sent.
                    String qianming = TextUtils.isEmpty(AppKernelManager.localUser.getQianMing()) ? getActivity().getResources().getString(R.string.defualt_signature) : AppKernelManager.localUser.getQianMing();


                    UserSet.editUserInfo(genderCode, newName, AppKernelManager.localUser.getBirthdayDay(), qianming, getActivity(), new UserSet.IOnEditSuc() {

                        @Override
                        public void onSuc(int signature, String strResult, ShowLoginInfo info) {
                            // Codes 1 and -3 both count as success and close the screen; -3 also
                            // sets the examine nk value to 3. Any other code does nothing, so the
                            // screen stays open.
                            if (signature == 1 || signature == -3) {
                                if (-3 == signature) {
                                    AppKernelManager.localUser.getExamine().nk = 3;
                                }

                                FragmentActivity activity = getActivity();
                                if (activity != null && !activity.isFinishing()) {
                                    // popBackStackImmediate() is called on the fragment manager only while the
                                    // activity is still alive.
                                    activity.getSupportFragmentManager().popBackStackImmediate();
                                }
                            }
                        }
                    }, AppKernelManager.localUser.getToken());
                }
                break;
        }

    }
}
