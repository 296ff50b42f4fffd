/*
 * An Android screen that only inflates one fixed layout; four static methods each print an
 * identical greeting to standard output.
 */
package com.live.plugin.ui.fake;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

// Fake Activity
public class FakeTwoActivity extends Activity {
    /**
     * args goes unread, so any array or null gives the same output.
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

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Required first call; Android throws when an Activity subclass omits it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_zppixgb32_activity_yoeykc2);
    }
}
