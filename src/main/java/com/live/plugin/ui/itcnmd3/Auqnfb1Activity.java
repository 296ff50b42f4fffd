/*
 * Activity that inflates a single layout when created; the six static sayHello methods print a
 * constant line, ignore their parameter, and share no state with the instance or with each other.
 */
package com.live.plugin.ui.itcnmd3;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Auqnfb1Activity extends Activity {
    /**
     * Passing null is harmless since args is never dereferenced.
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base call runs first because the framework requires it before the view is set.
        super.onCreate(savedInstanceState);
        // Renaming the layout resource breaks compilation because this field is generated in R.
        setContentView(R.layout.fake_com_live_plugin_ui_itcnmd3_activity_auqnfb1);
    }
}
