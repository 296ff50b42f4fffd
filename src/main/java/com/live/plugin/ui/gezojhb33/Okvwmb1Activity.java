/*
 * Activity that shows one layout resource when created and otherwise does nothing; its nine static
 * sayHello methods share one body that prints a constant line, ignore their parameter, and are
 * independent of the instance and its lifecycle.
 */
package com.live.plugin.ui.gezojhb33;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Okvwmb1Activity extends Activity {
    /**
     * On Android, System.out output goes to the system log rather than to a console.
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
    public static void sayHello8(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello9(String[] args) {
        System.out.println("Hello");
    }
    /**
     * The framework calls this when the activity is created; savedInstanceState is null on a fresh
     * start and holds saved state after recreation, but nothing here reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_gezojhb33_activity_okvwmb1);
    }
}
