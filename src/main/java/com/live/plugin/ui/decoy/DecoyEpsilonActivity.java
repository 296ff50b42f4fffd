package com.live.plugin.ui.decoy;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Fake activity.
 */
public class DecoyEpsilonActivity extends Activity {
    /**
     * Never reads args, so a null or empty array works; every call prints one "Hello" line to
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

    public static void logHello(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first; the platform throws when onCreate leaves out the super call.
        super.onCreate(savedInstanceState);
        // The layout resolves through com.zhifu.live R, so a missing name breaks compilation.
        setContentView(R.layout.fake_com_live_plugin_ui_qberslb37_activity_juvase4);
    }
}
