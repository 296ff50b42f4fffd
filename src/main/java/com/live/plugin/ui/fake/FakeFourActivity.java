/*
 * An Android screen that only shows one fixed layout, alongside six static methods that each write
 * the same greeting to standard output without touching the activity.
 */
package com.live.plugin.ui.fake;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

// Fake Activity
public class FakeFourActivity extends Activity {
    /**
     * Nothing here reads args, so any array, including null, yields the same output.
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
        // Calling the superclass first keeps the Activity lifecycle valid; Android raises an
        // exception when this call is missing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_zppixgb32_activity_gubkce4);
    }
}
