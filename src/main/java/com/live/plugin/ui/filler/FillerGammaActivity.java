package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Fake activity.
 */
public class FillerGammaActivity extends Activity {
    /**
     * Never reads args, so null or an empty array works; each call prints one "Hello" line to
     * standard output.
     */
    public static void announceHello(String[] args) {
        System.out.println("Hello");
    }

    public static void logHello(String[] args) {
        System.out.println("Hello");
    }

    public static void echoHello(String[] args) {
        System.out.println("Hello");
    }

    public static void outputHello(String[] args) {
        System.out.println("Hello");
    }

    public static void emitHello(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first; the platform throws when onCreate skips the super call.
        super.onCreate(savedInstanceState);
        // Needs this layout to exist in com.zhifu.live R, or compilation fails.
        setContentView(R.layout.fake_com_live_plugin_ui_oswhrbb27_activity_vrtjcc2);
    }
}
