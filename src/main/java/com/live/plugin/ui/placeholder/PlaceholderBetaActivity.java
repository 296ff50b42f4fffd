package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Fake activity.
 */
public class PlaceholderBetaActivity extends Activity {
    /**
     * Never reads args, so a null or empty array is fine; every call prints one "Hello" line to
     * standard output.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void outputHello(String[] args) {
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

    public static void echoHello(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first; the platform throws as the activity starts if the super call is skipped.
        super.onCreate(savedInstanceState);
        // The layout comes from com.zhifu.live R, so the build fails if that resource name
        // disappears.
        setContentView(R.layout.fake_com_live_plugin_ui_qpuura0_activity_alefhb1);
    }
}
