/*
 * Inflates a single layout as its screen when created and stores nothing. The eight static methods
 * each print Hello to standard output, whatever argument they get. Because nothing is shared, they
 * can be called in any order, and calling one never changes what another prints.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class SecondPaddingActivity extends Activity {
    /**
     * args can be null or hold any values; the output is always Hello.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must run its setup before a view is set.
        super.onCreate(savedInstanceState);
        // Passing a resource id means a missing layout is caught when R is compiled.
        setContentView(R.layout.fake_com_live_plugin_ui_xekglc2_activity_wqrsmb1);
    }
}
