/*
 * Shows one layout resource when created and holds no instance fields. The nine static methods all
 * do the same thing: they ignore their argument and print Hello to standard output. Since they
 * share no state, their order and how often they are called don't matter.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FirstPaddingActivity extends Activity {
    /**
     * A null args is fine because the array is never dereferenced.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework requires this base call, and it must come before setContentView.
        super.onCreate(savedInstanceState);
        // The layout is inflated and attached, replacing any earlier content view.
        setContentView(R.layout.fake_com_live_plugin_ui_xekglc2_activity_wlnxsa0);
    }
}
