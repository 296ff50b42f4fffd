/*
 * Activity that does nothing but inflate one layout from R when created. Its eight static greeting
 * methods all print the same line and read neither their argument nor any state.
 */
package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class BasicActivity extends Activity{

    /**
     * Each call writes one line, and repeated calls simply repeat it.
     */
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

    public static void printGreeting7(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting8(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is referenced through the compiled R class, so it must exist in the app's
        // resources for this to compile.
        setContentView(R.layout.fake_com_live_plugin_ui_srkpmtb45_activity_zxpwma0);
    }
}
