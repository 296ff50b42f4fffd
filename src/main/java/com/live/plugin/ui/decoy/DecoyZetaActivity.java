package com.live.plugin.ui.decoy;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Fake activity.
 */
public class DecoyZetaActivity extends Activity {
    /**
     * Never reads args, so null or an empty array is accepted; each call writes one "Hello" line
     * to standard output and returns nothing.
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

    public static void writeHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView; the platform throws whenever an activity's onCreate
        // skips the super call.
        super.onCreate(savedInstanceState);
        // The layout is looked up in com.zhifu.live R; renaming or removing that resource makes
        // the build fail here.
        setContentView(R.layout.fake_com_live_plugin_ui_qberslb37_activity_ndjlyf5);
    }
}
