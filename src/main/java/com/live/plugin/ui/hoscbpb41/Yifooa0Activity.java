/*
 * Activity that only inflates its layout after base setup; its five static helpers print a
 * constant line and ignore their argument.
 */
package com.live.plugin.ui.hoscbpb41;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Yifooa0Activity extends Activity {
    /**
     * Null or empty args give the same result because the array is unused.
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
    /**
     * The framework calls this on first creation and again after recreation; savedInstanceState is
     * not read here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_hoscbpb41_activity_yifooa0);
    }
}
