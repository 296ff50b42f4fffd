package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Fake activity.
 */
public class FillerDeltaActivity extends Activity {
    /**
     * Never reads args, so null or an empty array is fine; a call prints exactly one "Hello" line
     * to standard output.
     */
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
        // Must run first; omitting the super call makes the platform throw when the activity
        // starts.
        super.onCreate(savedInstanceState);
        // Resolved through com.zhifu.live R; if that layout is removed or renamed, the build fails
        // here.
        setContentView(R.layout.fake_com_live_plugin_ui_oswhrbb27_activity_uwsscd3);
    }
}
