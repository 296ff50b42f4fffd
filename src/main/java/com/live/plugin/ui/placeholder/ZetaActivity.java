/*
 * An Android activity that shows one fixed layout on creation and stores no fields between
 * lifecycle calls. Its six static methods are not tied to any instance, and each prints the same
 * line to standard output.
 */
package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class ZetaActivity extends Activity {

    /**
     * The args parameter is ignored, so any array, null included, produces a single "Hello" line
     * on System.out.
     */
    public static void printHello1(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello2(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello3(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello4(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello5(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello6(String args[]) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base Activity setup is required here; the framework throws SuperNotCalledException
        // if this call is dropped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_fuqbhjb35_activity_wdusne4);
    }
}
