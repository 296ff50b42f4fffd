package com.live.plugin.ui.decoy;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Fake activity.
 */
public class DecoyGammaActivity extends Activity {
    /**
     * Never reads args, so null or an empty array is accepted; each call writes one "Hello" line
     * to standard output and changes no state.
     */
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
        // Must run before the content view is set; the platform throws when an activity's onCreate
        // leaves out the super call.
        super.onCreate(savedInstanceState);
        // Inflates a layout through com.zhifu.live R; if the resource is renamed or deleted, this
        // line stops compiling.
        setContentView(R.layout.fake_com_live_plugin_ui_qberslb37_activity_xhpntc2);
    }
}
