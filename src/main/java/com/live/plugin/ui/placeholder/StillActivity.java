/*
 * Activity that inflates one layout resource in onCreate and has four static methods that each
 * print Hello and ignore their argument.
 */
package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class StillActivity extends Activity {

    /**
     * args is never used, so null is accepted. The three methods below produce the same single
     * line.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void greet(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_dwygvmb38_activity_jvnptd3);
    }
}
