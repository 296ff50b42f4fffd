/*
 * Activity that inflates a single layout when created and keeps no fields; five static methods
 * print Hello without reading args.
 */
package com.live.plugin.ui.spare;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class InertActivity extends Activity{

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before inflation so the base class sees the saved bundle, which is null on a first
        // launch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_ujieaob40_activity_stoymb1);
    }
}
