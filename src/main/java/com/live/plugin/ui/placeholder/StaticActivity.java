/*
 * Activity that shows one layout in onCreate and nothing else; ten static methods, printGreeting1
 * through printGreeting10, each print Hello to standard output and are independent of any
 * instance.
 */
package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class StaticActivity extends Activity{

    /**
     * Printing goes through System.out, which Android routes to logcat rather than the screen.
     */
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

    public static void printGreeting8(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting9(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting10(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the saved bundle up first; it is null on a first launch, and the framework uses it
        // to restore its own state.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_srkpmtb45_activity_fmhrse4);
    }
}
