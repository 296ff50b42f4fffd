/*
 * Shows one layout when the system creates it and reads no intent data; the seven static
 * printHello methods each print the same line and share no state.
 */
package com.live.plugin.ui.faketwo;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Fake1Activity extends Activity {


    /**
     * Static, so it runs without creating the activity; it ignores the argument.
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
        // The layout is set on every creation of the activity.
        setContentView(R.layout.fake_com_live_plugin_ui_nilkixb49_activity_ipswxb1);
    }
}
