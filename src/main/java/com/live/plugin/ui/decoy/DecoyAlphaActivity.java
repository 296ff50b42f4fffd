package com.live.plugin.ui.decoy;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Fake activity.
 */
public class DecoyAlphaActivity extends Activity {
    /**
     * Never reads args, so a null or empty array works; each call prints one "Hello" line to
     * standard output.
     */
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

    public static void outputHello(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first; the platform throws if onCreate does not call super.
        super.onCreate(savedInstanceState);
        // Needs this layout name in com.zhifu.live R or compilation fails.
        setContentView(R.layout.fake_com_live_plugin_ui_qberslb37_activity_tpszia0);
    }
}
