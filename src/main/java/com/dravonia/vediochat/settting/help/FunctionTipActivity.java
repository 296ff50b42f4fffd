/*
 * Static feature-introduction screen whose only action is the back button, which closes it.
 */
package com.dravonia.vediochat.settting.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.dravonia.vediochat.R;

/**
 * 功能介绍页
 */

public class FunctionTipActivity extends FragmentActivityEx implements View.OnClickListener {


    private void initClickListeners() {
        findViewById(R.id.iv_user_back).setOnClickListener(this);
    }


    /**
     * Opens with a plain intent. Unlike the help screen, it sets no slide animation.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FunctionTipActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (R.id.iv_user_back == view.getId()) {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_function);
        // Makes the status bar transparent so the layout can draw behind it.
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);
        initClickListeners();
    }
}
