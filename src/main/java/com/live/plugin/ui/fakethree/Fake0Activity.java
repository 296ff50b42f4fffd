/*
 * Android activity that inflates a single layout in onCreate and does nothing else across its
 * lifecycle; seven identical static printHello methods each print one line to standard output and
 * touch no activity state.
 */
package com.live.plugin.ui.fakethree;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Fake0Activity extends Activity {


    /**
     * The args parameter is never read, so callers may pass null.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_nkuvxwb48_activity_qssbba0);
    }
}
