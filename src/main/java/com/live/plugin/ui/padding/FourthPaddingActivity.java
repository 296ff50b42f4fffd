/*
 * Displays one layout on creation. Its six static methods each ignore their argument and write
 * Hello to standard output. No state links them to the activity or to each other.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FourthPaddingActivity extends Activity {
    /**
     * Works without an activity instance; each call adds exactly one line to standard output.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Skipping this base call would make Android throw, so it stays first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_xekglc2_activity_ukdgrd3);
    }
}
