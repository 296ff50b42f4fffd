/*
 * Hosts the international sign-in and sign-up flow as fragments swapped inside cly_root, starting
 * with SignI18NFragment. The activity stays registered on EventBus from onCreate to onDestroy. It
 * handles LoginEvent on the main thread. Type 1 removes the verification-code step and pushes the
 * password-input fragment onto the back stack. Type 2 empties the back stack and makes
 * OnleFragment the only content. The PARAMS_ constants are public key names available to other
 * code.
 */
package cn.valratia.zhiboactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.valratia.eventbus.LoginEvent;
import cn.valratia.zhibofragment.InputPswI18NFragment;
import cn.valratia.zhibofragment.OnleFragment;
import cn.valratia.zhibofragment.SignI18NFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.zhifu.live.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class I18NLoginActivity extends FragmentActivityEx {

    public final static String PARAMS_PHONE = "PARAMS_PHONE";
    public final static String PARAMS_PHONE_CODE = "PARAMS_PHONE_CODE";
    public final static String PARAMS_GEETEST = "PARAMS_GEETEST";
    public final static String PARAMS_IS_SIGN_UP = "PARAMS_IS_SIGN_UP";
    public final static String PARAMS_REGION = "PARAMS_REGION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first fragment is created, so LoginEvents posted from the flow's
        // fragments reach this activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_login_i18n);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.transparent)
                .init();

        initFragment(SignI18NFragment.newInstance(), "SignI18NFragment");
    }

    /** 初始一个fragment*/
    public void initFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // No addToBackStack here, so the replaced fragment is discarded and back cannot return to
        // it.
        transaction.replace(R.id.cly_root, fragment, tag);
        transaction.commit();
    }


    /** 初始一个fragment*/
    public void initFragmentAddback(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.cly_root, fragment, tag);
        // The tag doubles as the back-stack entry name, which popBackStack(tag) later matches to
        // remove this step.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {

        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    public void popBackStack(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The inclusive flag is passed to the pop call together with the name.
        fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void popBackStack(String tag, int flag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack(tag, flag);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateGiftReceiver(LoginEvent event) {
        if (event == null)
            return;
        switch (event.getLoginType()) {
            case 1:
                // Pops the verification-code entry and everything above it, so back from the
                // password screen skips that step.
                popBackStack("VerificationCodeI18NFragment");
                InputPswI18NFragment inputPswI18NFragment = InputPswI18NFragment.newInstance(event.getExtras());
                initFragmentAddback(inputPswI18NFragment, "InputPswI18NFragment");
                break;
            case 2:
                Fragment onleFragment = new OnleFragment();
                onleFragment.setArguments(event.getExtras());
                // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, so
                // OnleFragment replaces the content with nothing left to return to.
                popBackStack(null);
                Bundle b = new Bundle();
                b.putString("fb_registration_method", "phone_registration");
                initFragment(onleFragment, "OnleFragment");
                break;
        }
    }


}
