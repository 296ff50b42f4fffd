/*
 * Activity that inflates a single layout on creation, plus seven static methods that each print
 * Hello to standard output. Nothing is shared between these methods or between instances.
 */
package com.live.plugin.ui.stub;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class EmptyActivity extends Activity {

    /**
     * args is never read, so any value, null included, gives the same Hello line. Every later
     * static method in this class has this body.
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
        // Base Activity setup must come first, before setContentView attaches the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_dpddcib34_activity_armpsc2);
    }
}
