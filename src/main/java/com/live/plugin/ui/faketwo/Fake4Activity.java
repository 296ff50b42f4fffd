/*
 * Shows one layout on creation and stores nothing; five static printHello methods, unrelated to
 * the screen, each print one line.
 */
package com.live.plugin.ui.faketwo;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Fake4Activity extends Activity {


    /**
     * Gives the same output for any args, including null or an empty array.
     */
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
        // The bundle is null on a first launch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_nilkixb49_activity_mgufqe4);
    }
}
