/*
 * Activity that shows one layout resource and offers six static methods that each print Hello.
 * None of them reads input or keeps any state.
 */
package com.live.plugin.ui.stub;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class BlankActivity extends Activity {

    /**
     * Writes Hello plus a line separator to System.out. Null args is fine since it is never read.
     * The five following methods match this one.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the layout is set so the Activity's base setup is complete.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_dpddcib34_activity_acbtpf5);
    }
}
