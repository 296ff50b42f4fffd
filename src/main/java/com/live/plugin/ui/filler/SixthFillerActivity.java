/*
 * Creates its screen from one layout resource and keeps no fields. The nine static methods have
 * identical bodies that print Hello to standard output. Because none reads its argument or any
 * shared value, calling one has no effect on the others or on the activity.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class SixthFillerActivity extends Activity {
    /**
     * args may be null or empty, since it is never touched.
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
        // savedInstanceState is only forwarded, never read here, so a null bundle on first launch
        // is fine.
        super.onCreate(savedInstanceState);
        // Any view set before this call is replaced by the inflated layout.
        setContentView(R.layout.fake_com_live_plugin_ui_wnskly24_activity_ykcamf5);
    }
}
