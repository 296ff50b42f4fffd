/*
 * Activity that shows one layout on creation; six static greeting methods each print a single
 * Hello line and ignore their argument.
 */
package com.live.plugin.ui.spare;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class ExtraActivity extends Activity{

    /**
     * Static and stateless, so it needs no activity instance and each call prints exactly one
     * line.
     */
    public static void printGreeting1(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting2(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting3(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting4(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting5(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting6(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_ujieaob40_activity_rletmd3);
    }
}
