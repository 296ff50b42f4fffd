/*
 * An Android screen that shows a single fixed layout; six static methods, usable without an
 * instance, each print the same greeting to standard output.
 */
package com.live.plugin.ui.fake;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

// Fake Activity
public class FakeZeroActivity extends Activity {
    /**
     * Because args is never read, null or empty arrays print the same line.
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
        // The superclass call comes first because Android throws if it is skipped; the layout is
        // then inflated as this screen's entire content.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_zppixgb32_activity_nhazqa0);
    }
}
