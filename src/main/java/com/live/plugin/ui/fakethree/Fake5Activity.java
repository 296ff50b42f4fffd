/*
 * Inflates one layout when created and keeps no state; the five static printHello methods print
 * "Hello" on a line of its own and touch nothing in the activity.
 */
package com.live.plugin.ui.fakethree;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Fake5Activity extends Activity {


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



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the named layout resource and makes it the whole window content.
        setContentView(R.layout.fake_com_live_plugin_ui_nkuvxwb48_activity_saktdf5);
    }
}
