/*
 * Runs a login screen whose content swaps between a verification-login fragment and a
 * change-password fragment, with the title bar kept in step. initFragment sets the title, pushes
 * it on a title stack and swaps the fragment, and only the first swap skips the fragment back
 * stack. back pops both stacks together and restores the previous title. At the root it returns
 * false, so the arrow finishes the activity and the system back key falls through to the default.
 * The islogin extra picks which fragment opens first.
 */
package cn.valratia.zhiboactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valratia.zhibofragment.ChangePasswordFragment;
import cn.valratia.zhibofragment.ZhiboVerifLoginFragment;

import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.FitStatusBar;
import com.zhifu.live.R;

public class OtherLoginActivity extends FragmentActivityEx implements View.OnClickListener {
    /**
     * False until the first fragment is placed; every later placement also adds a fragment
     * back-stack entry.
     */
    boolean hasFragment = false;
    private ImageView backButton;
    private FrameLayout titleRoot;
    /**
     * Titles kept in parallel with the fragment stack; stackIndex points at the current title and
     * is -1 before any fragment is shown.
     */
    private final String[] titleStack = new String[5];
    private int stackIndex = -1;
    private TextView registerText;
    private boolean authorization;
    private ZhiboVerifLoginFragment verifLoginFragment ;
    private ChangePasswordFragment changePasswordFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhibo_login);
        initVars();
        // The layout's initial title text is reused as the login screen's title.
        String title = ((TextView) findViewById(R.id.tv_zhibo_log_title)).getText().toString();
        boolean islogin=getIntent().getBooleanExtra("islogin",true);
        if(islogin){
        initFragment(verifLoginFragment, title);}
        else {
            initFragment(changePasswordFragment, getResources().getString(R.string.pwd1));
        }
        ((ImageView) findViewById(R.id.iv_zhibo_back)).setImageResource(R.drawable.iv_back);
        TextView tv_zhibo_register = (TextView) findViewById(R.id.tv_zhibo_register);
        tv_zhibo_register.setTextColor(getResources().getColor(R.color.title));
        // The register link is relabelled as a forgot-password link; onClick opens the
        // change-password fragment from it.
        tv_zhibo_register.setText("忘记密码？");
    }

    private void initVars() {
        Intent data = getIntent();
        if (data != null) {
            // Defaults to false when the extra is absent; the value reaches both fragments through
            // the shared arguments Bundle below.
            authorization = data.getBooleanExtra("AUTHORIZATION", false);

        }


        titleRoot = (FrameLayout) findViewById(R.id.fly_title_root);
        titleRoot.setBackgroundColor(Color.WHITE);
        FitStatusBar.applyStatusBarPadding(titleRoot, this);

        FrameLayout fl_zhibo_log = (FrameLayout) findViewById(R.id.fl_zhibo_log);
        backButton = (ImageView) findViewById(R.id.iv_zhibo_back);
        registerText = (TextView) findViewById(R.id.tv_zhibo_register);
        registerText.setOnClickListener(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!back()) {
                    finish();
                }

            }
        });
        Bundle b = new Bundle();
        b.putBoolean("AUTHORIZATION", authorization);
        // Both fragments receive the same Bundle, so each sees the same AUTHORIZATION flag.
        if (verifLoginFragment == null) {
            verifLoginFragment = new ZhiboVerifLoginFragment();
            verifLoginFragment.setArguments(b);
            setBackVisible(true);
        }
        if (changePasswordFragment == null) {
            changePasswordFragment = new ChangePasswordFragment();
            changePasswordFragment.setArguments(b);
        }
    }





    void setTopTitle(String title) {
        TextView titleText = (TextView) findViewById(R.id.tv_zhibo_log_title);
        titleText.setText(title);
        // The whole title bar is hidden when the title equals the ziliao string and shown for any
        // other title.
        titleRoot.setVisibility(getString(R.string.ziliao).equals(title) ? View.GONE
                : View.VISIBLE);

    }

    void setBackVisible(boolean visiable) {
        backButton.setVisibility(visiable ? View.VISIBLE : View.INVISIBLE);

    }


    public boolean back() {
        // Only above the root, because the first fragment was committed without a back-stack
        // entry. Example: after login and then change password, stackIndex is 1; back pops to 0
        // and restores the login title.
        if (stackIndex > 0) {
            stackIndex--;
            FragmentManager manager = getSupportFragmentManager();
            manager.popBackStack();
            setTopTitle(titleStack[stackIndex]);
            return true;
        }

        return false;
    }

    public void initFragment(Fragment f, String title) {
        setTopTitle(title);
        stackIndex++;
        titleStack[stackIndex] = title;
        if (hasFragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_zhibo_log, f);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_zhibo_log, f);
            transaction.commit();
            hasFragment = true;
        }
    }

    @Override
    public void onBackPressed() {

        if (!back()) {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_zhibo_register) {
            initFragment(changePasswordFragment, getResources().getString(R.string.pwd1));
        }
    }
}
