/*
 * Activity that shows one layout resource and adds four static methods, each printing Hello to
 * standard output and ignoring its argument.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class ExtraActivity extends Activity {

    /**
     * Ignores args, so null is accepted. Works the same as the three methods below it.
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
        setContentView(R.layout.fake_com_live_plugin_ui_egokbk10_activity_gprvjb1);
    }
}
