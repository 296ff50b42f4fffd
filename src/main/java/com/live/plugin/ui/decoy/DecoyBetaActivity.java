package com.live.plugin.ui.decoy;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Fake activity.
 */
public class DecoyBetaActivity extends Activity {
    /**
     * Never reads args, so null or an empty array is accepted; each call writes one "Hello" line
     * to standard output.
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

    public static void emitHello(String[] args) {
        System.out.println("Hello");
    }

    public static void writeHello(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the view is set; the platform throws if an activity's onCreate skips the
        // super call.
        super.onCreate(savedInstanceState);
        // Inflates a layout from com.zhifu.live R; removing or renaming that resource stops the
        // build here.
        setContentView(R.layout.fake_com_live_plugin_ui_qberslb37_activity_hddlqb1);
    }
}
