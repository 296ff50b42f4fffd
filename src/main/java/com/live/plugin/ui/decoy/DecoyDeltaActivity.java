package com.live.plugin.ui.decoy;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Fake activity.
 */
public class DecoyDeltaActivity extends Activity {
    /**
     * Never reads args, so a null or empty array is fine; each call prints exactly one "Hello"
     * line to standard output.
     */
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

    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first; without the super call the platform throws as the activity starts.
        super.onCreate(savedInstanceState);
        // Inflates a layout from com.zhifu.live R; if that resource is renamed or deleted, this
        // line no longer compiles.
        setContentView(R.layout.fake_com_live_plugin_ui_qberslb37_activity_lndpcd3);
    }
}
