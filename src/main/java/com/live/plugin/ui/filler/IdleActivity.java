package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Holds no fields, so every creation ends with the same view tree.
 */
public class IdleActivity extends Activity{

    /**
     * The printGreeting methods never read args, so callers may pass null or an empty array.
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

    public static void printGreeting7(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because the base class sets up the window here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_tfvqvn13_activity_diimhb1);
    }
}
