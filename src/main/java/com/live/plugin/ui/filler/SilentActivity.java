/*
 * Activity that inflates one layout on creation, plus eight static methods that each print Hello.
 * These methods share no fields, so each call is independent of any other.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class SilentActivity extends Activity {

    /**
     * Prints Hello plus a line separator. args is never read, so null or empty arrays are fine.
     * Every method through showHello has this same body.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView so the base Activity's window setup is done.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_egokbk10_activity_rhhjjd3);
    }
}
