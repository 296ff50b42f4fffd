/*
 * Activity that shows one layout on creation; two static methods print Hello and ignore their
 * arguments.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class QuietActivity extends Activity{

    public static void printGreeting1(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting2(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on each creation of the activity, so a recreated instance rebuilds its views from
        // this layout.
        setContentView(R.layout.fake_com_live_plugin_ui_tfvqvn13_activity_idspqd3);
    }
}
