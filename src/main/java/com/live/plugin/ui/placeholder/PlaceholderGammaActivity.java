package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Fake activity.
 */
public class PlaceholderGammaActivity extends Activity {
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

    public static void logHello(String[] args) {
        System.out.println("Hello");
    }

    public static void echoHello(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView; the platform throws when the super call is skipped.
        super.onCreate(savedInstanceState);
        // Resolved through com.zhifu.live R; renaming or removing the layout breaks the build
        // here.
        setContentView(R.layout.fake_com_live_plugin_ui_qpuura0_activity_palecc2);
    }
}
