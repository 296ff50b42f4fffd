/*
 * Activity that shows a single layout resource, plus seven static methods that each print Hello to
 * standard output. None of them keeps state, so any call order gives the same output.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class ReserveActivity extends Activity {

    /**
     * Writes Hello to System.out whatever args holds, null included, and the six methods below
     * match it.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base Activity must be initialised before setContentView attaches the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_egokbk10_activity_oazdhc2);
    }
}
