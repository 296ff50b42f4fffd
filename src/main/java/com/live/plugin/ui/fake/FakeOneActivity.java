/*
 * An Android screen that inflates one fixed layout when it is created; eight static methods,
 * callable without an instance, each print the same greeting to standard output and share no state
 * with the activity or each other.
 */
package com.live.plugin.ui.fake;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

// Fake Activity
public class FakeOneActivity extends Activity {
    /**
     * The args parameter is ignored, so null or empty arrays are accepted.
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

    public static void printHelloSeven(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloEight(String[] args) {
        System.out.println("Hello");
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The superclass must run first, since Android rejects an Activity whose onCreate skips
        // it; only then is the layout inflated as the full content.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_zppixgb32_activity_wgyfgb1);
    }
}
