/*
 * Inflates one layout when the system creates the activity and stores nothing; the nine static
 * printHello methods run without any instance, and each writes "Hello" plus a line separator to
 * System.out.
 */
package com.live.plugin.ui.fakethree;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Fake1Activity extends Activity {


    /**
     * Has a main-like signature but is not named main, so the JVM would not use it as an entry
     * point.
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
        // The base call must come first, because Activity raises an error if a subclass omits it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_nkuvxwb48_activity_mnhxqb1);
    }
}
