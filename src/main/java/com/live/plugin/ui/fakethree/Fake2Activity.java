/*
 * Shows a single layout as the screen's content and keeps no fields; its six static printHello
 * methods are unrelated to the lifecycle and only print a line.
 */
package com.live.plugin.ui.fakethree;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Fake2Activity extends Activity {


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
        super.onCreate(savedInstanceState);
        // Each call replaces the whole content view, so this layout becomes the root of what the
        // screen shows.
        setContentView(R.layout.fake_com_live_plugin_ui_nkuvxwb48_activity_gkmxpc2);
    }
}
