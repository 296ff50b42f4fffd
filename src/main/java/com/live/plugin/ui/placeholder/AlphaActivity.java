/*
 * An Android activity that sets one fixed layout as its content when the framework creates it and
 * holds no state. Six static methods, each printing the same line to standard output, can be
 * called without an instance and play no part in the lifecycle.
 */
package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class AlphaActivity extends Activity {

    /**
     * The args parameter is never used, so null or an empty array is accepted and one "Hello" line
     * is printed.
     */
    public static void printHello1(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello2(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello3(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello4(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello5(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello6(String args[]) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires this superclass call in onCreate; the framework throws
        // SuperNotCalledException when it is skipped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_fuqbhjb35_activity_gtxrkc2);
    }
}
