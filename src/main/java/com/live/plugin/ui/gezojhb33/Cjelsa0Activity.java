/*
 * Screen that runs the base Activity setup and then shows its own layout, keeping no fields or
 * state; its static sayHello methods print a fixed line and onCreate never calls them.
 */
package com.live.plugin.ui.gezojhb33;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Cjelsa0Activity extends Activity {
    /**
     * The args array is never read, so a null or empty array gives the same output.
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
    public static void sayHello6(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello7(String[] args) {
        System.out.println("Hello");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView, and the framework throws if a subclass skips the
        // super call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_gezojhb33_activity_cjelsa0);
    }
}
