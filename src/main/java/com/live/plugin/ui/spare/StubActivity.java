/*
 * Activity that only inflates one layout in onCreate; seven static greeting methods print Hello
 * and share no state with it or with each other.
 */
package com.live.plugin.ui.spare;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class StubActivity extends Activity{

    /**
     * args is not read, so null, empty or long arrays all give one Hello line.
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
        // The lifecycle requires the base onCreate, which also receives the saved bundle.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_ujieaob40_activity_bkcpce4);
    }
}
