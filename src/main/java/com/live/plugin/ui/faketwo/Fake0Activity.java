/*
 * Android activity that shows one layout on creation and holds no fields, so a recreated instance
 * looks the same as a fresh one; seven static printHello methods print one line each.
 */
package com.live.plugin.ui.faketwo;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Fake0Activity extends Activity {



    /**
     * println writes a single "Hello" followed by the platform line separator.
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
        setContentView(R.layout.fake_com_live_plugin_ui_nilkixb49_activity_vilzka0);
    }
}
