/*
 * An Android screen that only inflates one fixed layout; its six static methods print the same
 * greeting to standard output and need no activity instance.
 */
package com.live.plugin.ui.fake;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

// Fake Activity
public class FakeFiveActivity extends Activity {
    /**
     * The args array is never read, so null or empty input prints the same line.
     */
    public static void printHelloOne(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloThree(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloFour(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloFive(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloSix(String[] args) {
        System.out.println("Hello");
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The superclass call has to run first, because Android throws if an Activity subclass
        // skips it; the content view is set after that.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_zppixgb32_activity_skknmf5);
    }
}
