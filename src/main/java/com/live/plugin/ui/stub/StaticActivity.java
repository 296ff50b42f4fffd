/*
 * Activity that shows a single layout and has five static methods that each print Hello and read
 * nothing from their argument.
 */
package com.live.plugin.ui.stub;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class StaticActivity extends Activity {

    /**
     * args is never read, so null is fine. Output is one Hello line, the same as the four methods
     * below.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Activity's own initialisation has to run before its content view is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_dpddcib34_activity_ubesnd3);
    }
}
