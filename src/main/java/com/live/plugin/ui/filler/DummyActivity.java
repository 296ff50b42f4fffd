/*
 * Sets up an Android activity whose onCreate fills the window from compiled layout resources,
 * alongside public static methods that each write one fixed line to standard output. The static
 * methods touch no activity or shared state, so they can be called in any order without an
 * instance.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Activity that only inflates a layout and keeps no state.
 * Activity with no fields and no extras read. Every instance shows the same layout, so recreation
 * needs no saved state.
 */
public class DummyActivity extends Activity {

    /**
     * Prints Hello plus a line separator to System.out and returns. args is never read, so a null
     * or empty array behaves the same. Every static method down to sayHello5 has this same body.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void greet(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void logHello(String[] args) {
        System.out.println("Hello");
    }

    public static void writeHello(String[] args) {
        System.out.println("Hello");
    }

    public static void echoHello(String[] args) {
        System.out.println("Hello");
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    public static void emitHello(String[] args) {
        System.out.println("Hello");
    }

    public static void outputHello(String[] args) {
        System.out.println("Hello");
    }

    public static void announceHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void writeGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello1(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello2(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello3(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello4(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello5(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the base Activity finishes its own setup, including any restore from
        // savedInstanceState, before content is attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_uummonb39_activity_xdmred3);
        // setContentView replaces the window's whole content view. This layout is therefore what
        // stays on screen after onCreate returns, and the views inflated by the call above are
        // dropped.
        setContentView(R.layout.fake_com_live_plugin_ui_egokbk10_activity_hprhtf5);
    }
}
