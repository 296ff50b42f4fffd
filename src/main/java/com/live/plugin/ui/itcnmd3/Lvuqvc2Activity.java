/*
 * Shows its layout after the base Activity setup and holds no fields; its five static helpers
 * print identical text and take no part in the lifecycle.
 */
package com.live.plugin.ui.itcnmd3;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Lvuqvc2Activity extends Activity {
    /**
     * The array argument has no effect, so any input gives the same output.
     */
    public static void sayHello1(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello2(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello3(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello4(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello5(String[] args) {
        System.out.println("Hello");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework throws if this super call is omitted, so it must stay first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_itcnmd3_activity_lvuqvc2);
    }
}
