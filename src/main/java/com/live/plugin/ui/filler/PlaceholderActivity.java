package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Displays one layout; no fields, so recreation after a configuration change loses nothing.
 */
public class PlaceholderActivity extends Activity {
    /**
     * super.onCreate comes first and must not be dropped, or the framework throws.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout id generated from the file name; a rename breaks compilation here.
        setContentView(R.layout.fake_com_live_plugin_ui_uummonb39_activity_vrxyjc2);
    }
    /**
     * Prints a fixed line; args is ignored, null included.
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

}
