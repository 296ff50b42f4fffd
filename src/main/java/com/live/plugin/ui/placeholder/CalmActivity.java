/*
 * Activity that fills its window from one layout resource and offers seven static methods, each
 * printing Hello to standard output. No fields exist, so nothing is shared between calls or
 * instances.
 */
package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class CalmActivity extends Activity {

    /**
     * Writes Hello plus a line separator regardless of args, which may be null. The six methods
     * below have identical bodies.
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
        // Base setup runs before the layout is attached, as Activity requires.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_dwygvmb38_activity_leoeva0);
    }
}
