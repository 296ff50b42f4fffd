/*
 * Creates its screen from a single layout when the activity starts. The five static methods are
 * identical: each ignores its argument and prints Hello to standard output, and none depends on
 * the activity.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class ThirdPaddingActivity extends Activity {
    /**
     * A null or empty args gives the same single Hello line.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base call runs first so the framework can initialise the activity before its view is
        // attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_xekglc2_activity_ovyarc2);
    }
}
