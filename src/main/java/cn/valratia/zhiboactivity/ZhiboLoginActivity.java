/*
 * Hosts the login and registration fragments in one container under a title bar with a back
 * button. onCreate inflates the layout, and initVars reads the AUTHORIZATION flag and builds both
 * fragments. The "islogin" extra then picks the first page, with login as the default.
 * initFragment and back keep a title stack in step with the fragment back stack. Back pops one
 * level and restores the title; on the first page it reports false, so the back button finishes
 * the activity and the system back key falls to default handling.
 */
package cn.valratia.zhiboactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valratia.zhibofragment.ZhiboLogFragment;
import cn.valratia.zhibofragment.ZhiboRegisterFragment;

import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.FitStatusBar;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.zhifu.live.R;

public class ZhiboLoginActivity extends FragmentActivityEx implements View.OnClickListener {

    private ZhiboLogFragment logFragment;
    private ZhiboRegisterFragment registerFragment;

    /**
     * This stays false until the first fragment is committed, and it decides whether later
     * replacements go onto the back stack.
     */
    boolean fragmentShown = false;
    /**
     * The array holds titles of shown pages, with room for five; stackIndex points at the current
     * one, and -1 means nothing is shown yet.
     */
    private String[] titleStack = new String[5];
    private int stackIndex = -1;


    private TextView registerButton;
    private ImageView backButton;
    private FrameLayout titleRoot;
    private boolean authorization;

    private void initVars() {
        Intent intent = this.getIntent();
        if(null!=intent){
            authorization=intent.getBooleanExtra("AUTHORIZATION",false);
        }
        titleRoot = (FrameLayout) this.findViewById(R.id.fly_title_root);
        FitStatusBar.applyStatusBarPadding(titleRoot, this);

        FrameLayout fragmentFrame = (FrameLayout) this.findViewById(R.id.fl_zhibo_log);
        backButton = (ImageView) this.findViewById(R.id.iv_zhibo_back);
        registerButton = (TextView) this.findViewById(R.id.tv_zhibo_register);

        registerButton.setOnClickListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!back()) {
                    ZhiboLoginActivity.this.finish();
                }
            }
        });
        Bundle bundle=new Bundle();
        // Both fragments receive the same bundle, so each sees the same AUTHORIZATION value.
        bundle.putBoolean("AUTHORIZATION",authorization);
        if (logFragment == null) {
            logFragment = new ZhiboLogFragment();
            logFragment.setArguments(bundle);
            setBackVisible(true);
        }
        if (registerFragment == null) {
            registerFragment = new ZhiboRegisterFragment();
            registerFragment.setArguments(bundle);
        }
    }

    void setTitle(String title) {
        ((TextView) this.findViewById(R.id.tv_zhibo_log_title)).setText(title);
        // The whole title bar hides when the title equals the ziliao string and shows for any
        // other title.
        titleRoot.setVisibility(this.getString(R.string.ziliao).equals(title) ? View.GONE : View.VISIBLE);
    }

    void setBackVisible(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public boolean back() {
        // Index 0 is the first page, which was committed without a back-stack entry, so popping
        // happens only above it. For example, login at 0 then register at 1: back lowers the index
        // to 0, pops register and restores the login title.
        if (stackIndex > 0) {
            stackIndex--;
            getSupportFragmentManager().popBackStack();
            setTitle(titleStack[stackIndex]);
            return true;
        }
        return false;
    }

    public void initFragment(Fragment fragment, String title) {
        setTitle(title);
        // The first page lands at index 0 with no back-stack entry, and each later page adds one
        // entry, so stackIndex always equals the back-stack depth.
        stackIndex++;
        titleStack[stackIndex] = title;
        if (fragmentShown) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_zhibo_log, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_zhibo_log, fragment);
            transaction.commit();
            fragmentShown = true;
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
        int id = v.getId();
        if (id == R.id.tv_zhibo_register) {
            // Each tap pushes a new register page, even when register is already showing.
            initFragment(registerFragment, getResources().getString(R.string.zhuce));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);
        setContentView(R.layout.zhibo_login);
        initVars();

        // The login page keeps whatever title the layout defines in the title view.
        String title = ((TextView) this.findViewById(R.id.tv_zhibo_log_title)).getText().toString();
        //islogin 为 true 时进入登录界面,否则进入注册页面
        if (getIntent().getBooleanExtra("islogin", true)){
            initFragment(logFragment, title);
        } else {
            initFragment(registerFragment, getResources().getString(R.string.zhuce));
        }
    }

}
