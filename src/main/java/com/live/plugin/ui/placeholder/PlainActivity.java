/*
 * Activity that shows one layout when created; its three static methods print Hello and never read
 * args.
 */
package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class PlainActivity extends Activity{

    public static void printGreeting1(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting2(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting3(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No views are looked up after inflation, so the layout is shown exactly as declared.
        setContentView(R.layout.fake_com_live_plugin_ui_srkpmtb45_activity_rckqbc2);
    }
}
