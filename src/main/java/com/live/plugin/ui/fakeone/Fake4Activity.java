/*
 * Shows one layout when created and keeps no state; the four static printHello methods each print
 * "Hello" with a line break and return nothing.
 */
package com.live.plugin.ui.fakeone;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Fake4Activity extends Activity {


    public static void printHello1(String[] args) {
        System.out.println("Hello");
    }


    public static void printHello2(String[] args) {
        System.out.println("Hello");
    }


    public static void printHello3(String[] args) {
        System.out.println("Hello");
    }


    public static void printHello4(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, so a recreated activity inflates the layout afresh.
        setContentView(R.layout.fake_com_live_plugin_ui_nfyxpj9_activity_zllshe4);
    }
}
