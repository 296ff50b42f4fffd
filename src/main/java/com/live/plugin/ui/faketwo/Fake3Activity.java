/*
 * Displays one layout when created and keeps no state across lifecycle calls; its six static
 * printHello methods print a fixed line without reading their argument.
 */
package com.live.plugin.ui.faketwo;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Fake3Activity extends Activity {


    public static void printHello1(String[] args) {
        System.out.println("Hello");
    }


    public static void printHello2(String[] args) {
        System.out.println("Hello");
    }


    public static void printHello3(String[] args) {
        System.out.println("Hello");
    }


    public static void printHello4(String[] args) {
        System.out.println("Hello");
    }


    public static void printHello5(String[] args) {
        System.out.println("Hello");
    }


    public static void printHello6(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base setup runs first, and Activity checks that subclasses call it.
        super.onCreate(savedInstanceState);
        // Replaces any content view with this layout.
        setContentView(R.layout.fake_com_live_plugin_ui_nilkixb49_activity_iyqugd3);
    }
}
