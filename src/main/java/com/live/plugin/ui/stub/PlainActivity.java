/*
 * Activity that sets one layout as its content and provides eight static methods that each print
 * Hello. No fields exist, so repeated or reordered calls always give the same output.
 */
package com.live.plugin.ui.stub;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class PlainActivity extends Activity {

    /**
     * Prints Hello plus a line separator to System.out. args is unread, so null or empty arrays
     * are accepted. The methods down to showHello all repeat this body.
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
        // Must run before setContentView so the Activity's window is ready for the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_dpddcib34_activity_axujqa0);
    }
}
