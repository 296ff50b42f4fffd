/*
 * Help settings screen linking to the feature page and the permission dialog. It slides in from
 * the right when started and slides back out on finish.
 */
package com.dravonia.vediochat.settting.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.dravonia.vediochat.R;

/**
 * 帮助设置页
 */

public class HelperActivity extends FragmentActivityEx implements View.OnClickListener {

    private void initClickListeners() {
        findViewById(R.id.iv_user_back).setOnClickListener(this);
        findViewById(R.id.v_permision_click).setOnClickListener(this);
        findViewById(R.id.v_function_click).setOnClickListener(this);


    }


    /**
     * Opening animation pair. The reverse pair is applied in finish so the exit mirrors the entry.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, HelperActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zhibo_dialog_enter_r2l, R.anim.zhibo_dialog_exit_l2l);
    }

    @Override
    public void finish() {
        super.finish();
        // Must run after super.finish, because the transition override applies to the finish just
        // requested.
        overridePendingTransition(R.anim.zhibo_dialog_enter_l2r, R.anim.zhibo_dialog_exit_l2r);
    }

    @Override
    public void onClick(View view) {
        if (R.id.iv_user_back == view.getId()) {
            finish();
        } else if (R.id.v_function_click == view.getId()) {
            FunctionTipActivity.start(this);
        } else if (R.id.v_permision_click == view.getId()) {
            // The dialog lists permission states as they are at the moment of the click.
            new PermissionDialog(this).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_setting);
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);
        initClickListeners();
    }
}
