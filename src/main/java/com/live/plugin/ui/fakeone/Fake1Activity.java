/*
 * Android activity whose only work is inflating one layout when the system creates it; it reads no
 * field, intent extra or saved value.
 */
package com.live.plugin.ui.fakeone;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Fake1Activity extends Activity {


    /**
     * Ignores args, so any array, whether empty or null, gives the same single "Hello" line on
     * standard output.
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
        // Replaces any earlier content view with this one layout.
        setContentView(R.layout.fake_com_live_plugin_ui_nfyxpj9_activity_zngwgb1);
    }
}
