/*
 * Activity that shows one layout on creation; two static methods print Hello and ignore their
 * arguments.
 */
package com.live.plugin.ui.spare;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class PaddingActivity extends Activity{

    public static void printGreeting1(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting2(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation inflates this layout anew and makes it the whole content view.
        setContentView(R.layout.fake_com_live_plugin_ui_ujieaob40_activity_azreuc2);
    }
}
