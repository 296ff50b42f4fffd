package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Fake activity.
 */
public class FillerEpsilonActivity extends Activity {
    /**
     * Never reads args, so a null or empty array is accepted; each call writes one "Hello" line to
     * standard output.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void announceHello(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first; the platform throws if an activity's onCreate skips the super call.
        super.onCreate(savedInstanceState);
        // Inflates a layout from the com.zhifu.live R class; a missing name fails the build.
        setContentView(R.layout.fake_com_live_plugin_ui_oswhrbb27_activity_bhlqze4);
    }
}
