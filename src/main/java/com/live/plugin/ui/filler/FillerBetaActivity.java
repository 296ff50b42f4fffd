package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Fake activity.
 */
public class FillerBetaActivity extends Activity {
    /**
     * Never reads args, so a null or empty array is accepted; each call writes one "Hello" line to
     * standard output.
     */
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
        // Must run before setContentView; the platform throws if the super call is skipped.
        super.onCreate(savedInstanceState);
        // The layout name must exist in com.zhifu.live R or this line will not compile.
        setContentView(R.layout.fake_com_live_plugin_ui_oswhrbb27_activity_smnulb1);
    }
}
