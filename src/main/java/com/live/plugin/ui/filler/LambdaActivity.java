/*
 * An Android activity that sets a single fixed layout as its content when created and stores no
 * state between calls. Its six static methods are independent of any activity instance and each
 * prints the same line to standard output.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class LambdaActivity extends Activity {

    /**
     * The args parameter is never used, so passing null or an empty array is accepted and prints
     * "Hello" followed by a line separator.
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
        // Activity insists on this call during onCreate; the framework throws
        // SuperNotCalledException if it is missing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_fzbuveb30_activity_qwuezf5);
    }
}
