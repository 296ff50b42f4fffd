/*
 * Activity limited to inflating one layout in onCreate, plus five static methods that print Hello
 * and ignore their arguments.
 */
package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class EmptyActivity extends Activity{

    public static void printGreeting1(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting2(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting3(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting4(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting5(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before any other setup, since the framework checks that the base onCreate ran
        // and throws if it did not.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_srkpmtb45_activity_bfcbtb1);
    }
}
