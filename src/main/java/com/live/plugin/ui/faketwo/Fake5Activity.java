/*
 * Android activity that inflates one layout when created and keeps no fields; the eight static
 * printHello methods need no instance, ignore their argument and each print "Hello" with a line
 * break to standard output.
 */
package com.live.plugin.ui.faketwo;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Fake5Activity extends Activity {


    /**
     * Calling it has no effect on any open activity or its views.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base call comes first, as Activity requires of every override.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_nilkixb49_activity_rtsmff5);
    }
}
