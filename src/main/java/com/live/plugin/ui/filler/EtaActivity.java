/*
 * An Android activity that shows one fixed layout when the framework creates it and keeps no
 * fields or state; its four static methods need no instance and only print a line.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class EtaActivity extends Activity {

    /**
     * args is never read, so a null or empty array gives the same single "Hello" line on
     * System.out.
     */
    public static void printHello1(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello2(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello3(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello4(String args[]) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires this call; the framework throws SuperNotCalledException when an
        // override of onCreate leaves it out.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_fzbuveb30_activity_bhocvc2);
    }
}
