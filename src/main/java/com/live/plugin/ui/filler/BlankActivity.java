package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Activity whose only behaviour is showing one layout; it keeps no fields, so there is no state to
 * save or restore across recreation.
 */
public class BlankActivity extends Activity {
    /**
     * super.onCreate must be called, or the framework throws SuperNotCalledException;
     * savedInstanceState is null on a first launch.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The R.layout field is generated from the layout file name, so renaming or deleting that
        // file breaks the build here.
        setContentView(R.layout.fake_com_live_plugin_ui_uummonb39_activity_bsqsjb1);
    }
    /**
     * Prints a fixed line to standard output; args is never read, so null or an empty array
     * behaves the same.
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

}
