/*
 * Activity that inflates one layout resource after base setup and keeps no fields; its five static
 * helpers print identical text, ignore their arguments, and are not reached from onCreate.
 */
package com.live.plugin.ui.hoscbpb41;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Qulgod3Activity extends Activity {
    /**
     * Because the body ignores args, callers may pass null or an empty array.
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
        // The super call must come first; the framework checks that it ran and throws otherwise.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_hoscbpb41_activity_qulgod3);
    }
}
