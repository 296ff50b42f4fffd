package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Fake activity.
 */
public class PlaceholderDeltaActivity extends Activity {
    /**
     * Never reads args, so a null or empty array works; each call prints one "Hello" line to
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, since the platform throws when onCreate skips super.
        super.onCreate(savedInstanceState);
        // Needs this layout in com.zhifu.live R for the build to succeed.
        setContentView(R.layout.fake_com_live_plugin_ui_qpuura0_activity_qjvnud3);
    }
}
