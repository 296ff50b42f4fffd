/*
 * Activity that displays a single layout from R when the system creates it; seven static methods
 * each print Hello and keep no state.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class MinimalActivity extends Activity{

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

    public static void printGreeting6(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting7(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must run first, or the framework throws SuperNotCalledException; it
        // receives the saved bundle, which is null on a first launch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_tfvqvn13_activity_ysbjff5);
    }
}
