/*
 * Shows one fixed layout as an Android screen and keeps no fields, so nothing carries over between
 * lifecycle calls; the static printHello methods share no state with it, and each only prints the
 * same line.
 */
package com.live.plugin.ui.fakeone;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Fake0Activity extends Activity {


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
        // Runs first because Activity throws when a subclass skips the super call.
        super.onCreate(savedInstanceState);


        setContentView(R.layout.fake_com_live_plugin_ui_nfyxpj9_activity_doxoha0);
    }
}
