/*
 * Activity whose only work is inflating one layout when created; six static methods print Hello
 * and read neither args nor fields.
 */
package com.live.plugin.ui.spare;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class DummyActivity extends Activity{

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
        // setContentView takes a resource ID from R, inflates it and makes it the activity's whole
        // content view on each creation.
        setContentView(R.layout.fake_com_live_plugin_ui_ujieaob40_activity_ahtnoa0);
    }
}
