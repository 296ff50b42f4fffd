/*
 * Activity that shows a layout when created, alongside eleven static methods that each print the
 * same greeting and ignore their argument. onCreate inflates two layouts in a row, and only the
 * second stays on screen.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Single-layout activity with no fields or callbacks beyond onCreate.
 * Holds no fields, so every creation ends with the same view tree.
 */
public class IdleActivity extends Activity{

    public static void printGreeting1(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting2(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting3(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting4(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting5(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting6(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting7(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Behaves the same as the printGreeting methods under another name: args is never read, so
     * null or empty input changes nothing.
     */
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view tree inflated here is replaced by the next call, because setContentView swaps
        // the whole content view each time.
        setContentView(R.layout.fake_com_live_plugin_ui_uummonb39_activity_xpbaca0);
        setContentView(R.layout.fake_com_live_plugin_ui_tfvqvn13_activity_diimhb1);
    }
}
