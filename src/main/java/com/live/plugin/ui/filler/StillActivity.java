/*
 * Activity that shows a single layout when created; seven static methods print Hello, ignore their
 * argument and share nothing with the instance.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class StillActivity extends Activity{

    /**
     * Can be called without any StillActivity existing, since it is static and touches no fields.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Forwards the saved-state bundle, which is null on a first launch, to the framework.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_tfvqvn13_activity_ikukea0);
    }
}
