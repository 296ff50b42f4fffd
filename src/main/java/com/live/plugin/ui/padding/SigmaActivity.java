/*
 * An Android activity that sets one layout as its content when created and stores nothing; four
 * static methods, needing no instance, each print one fixed line.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class SigmaActivity extends Activity {

    /**
     * The argument array is ignored, so null, empty or filled arrays all give one "Hello" line.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This superclass call is mandatory in onCreate; the framework throws
        // SuperNotCalledException without it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_gbxpmab26_activity_yxudke4);
    }
}
