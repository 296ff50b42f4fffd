/*
 * Sets one layout as its content when created and keeps no state, so the screen depends only on
 * that resource. Its eleven static methods share one body: each ignores its argument and prints
 * Hello to standard output. Calling any of them, in any order and any number of times, gives the
 * same output.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FourthFillerActivity extends Activity {
    /**
     * Needs no instance and no earlier call, so it can run before or without onCreate.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void writeGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    public static void showGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void displayGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void logHello(String[] args) {
        System.out.println("Hello");
    }

    public static void logGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void writeHello(String[] args) {
        System.out.println("Hello");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calling super first lets the framework finish its own setup before the view is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_wnskly24_activity_qotzmd3);
    }
}
