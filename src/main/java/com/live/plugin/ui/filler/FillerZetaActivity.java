package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Fake activity.
 */
public class FillerZetaActivity extends Activity {
    /**
     * Never reads args, so null or an empty array works; every call prints one "Hello" line to
     * standard output.
     */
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first, as the platform throws when an activity's onCreate does not call super.
        super.onCreate(savedInstanceState);
        // The layout resolves through com.zhifu.live R; renaming the resource breaks compilation
        // here.
        setContentView(R.layout.fake_com_live_plugin_ui_oswhrbb27_activity_ryzipf5);
    }
}
