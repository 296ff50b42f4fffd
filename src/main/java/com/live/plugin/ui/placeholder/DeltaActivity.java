/*
 * An Android activity whose onCreate runs the required base setup and then sets one fixed layout
 * as its content; it stores no state. Nine static methods are independent of the activity and of
 * each other, and each prints the same line to standard output when called, with no instance
 * needed.
 */
package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class DeltaActivity extends Activity {

    /**
     * args is ignored, so a null, empty or filled array all lead to exactly one "Hello" line on
     * System.out.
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

    public static void printHello7(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello8(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello9(String args[]) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires this superclass call during onCreate; the framework throws
        // SuperNotCalledException if an override omits it.
        super.onCreate(savedInstanceState);
        // The layout becomes the window content here, so any view lookup added to this method must
        // come after this line.
        setContentView(R.layout.fake_com_live_plugin_ui_fuqbhjb35_activity_pvcwfd3);
    }
}
