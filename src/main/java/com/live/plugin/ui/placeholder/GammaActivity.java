/*
 * An Android activity that sets one layout as its content once the framework creates it and keeps
 * no state. Six static methods sit beside it, each writing the same fixed line to standard output,
 * callable without an instance.
 */
package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class GammaActivity extends Activity {

    /**
     * args is never read, so passing null, an empty array or any other array prints exactly one
     * "Hello" line.
     */
    public static void printHello1(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello2(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello3(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello4(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello5(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello6(String args[]) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity needs this superclass call inside onCreate; leaving it out makes the framework
        // throw SuperNotCalledException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_fuqbhjb35_activity_kcckgf5);
    }
}
