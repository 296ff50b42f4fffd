/*
 * Android activity that sets one layout as its content on creation and otherwise defers to the
 * base Activity; nine static printHello methods share one body and print "Hello" without using
 * their argument.
 */
package com.live.plugin.ui.fakethree;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Fake3Activity extends Activity {



    /**
     * Output goes through System.out, so nothing appears on screen and the activity's layout is
     * unaffected.
     */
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



    public static void printHello7(String[] args) {
        System.out.println("Hello");
    }


    public static void printHello8(String[] args) {
        System.out.println("Hello");
    }

    public static void printHello9(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No state is restored here beyond what the base class does with the bundle.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_nkuvxwb48_activity_ovtfrd3);
    }
}
