/*
 * Displays a single layout when created. Its seven static methods all print Hello to standard
 * output whatever argument they get. Nothing is shared between them or with the activity, so they
 * need no instance and no call order.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class SecondFillerActivity extends Activity {
    /**
     * Output goes to System.out, which Android normally sends to the log rather than the screen.
     */
    public static void logHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void writeHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void displayGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void showGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes a resource id, so a layout name that doesn't exist fails at compile time through
        // R.
        setContentView(R.layout.fake_com_live_plugin_ui_wnskly24_activity_nadakb1);
    }
}
