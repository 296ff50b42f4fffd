/*
 * Sets one layout as its content whenever the system creates it, reading neither the intent nor
 * the saved bundle; its five static printHello methods are independent of that lifecycle.
 */
package com.live.plugin.ui.fakeone;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Fake3Activity extends Activity {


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




    public static void printHello5(String[] args) {
        System.out.println("Hello");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is null on a first launch, and the base call handles either case.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fake_com_live_plugin_ui_nfyxpj9_activity_aboend3);
    }
}
