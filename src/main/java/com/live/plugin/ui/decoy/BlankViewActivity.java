package com.live.plugin.ui.decoy;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Shows a single layout and holds no fields, so nothing needs to survive recreation.
 */
public class BlankViewActivity extends Activity {
    /**
     * super.onCreate must be called, or the framework throws; the bundle may be null.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Generated from the layout file name; a rename or removal breaks the build.
        setContentView(R.layout.fake_com_live_plugin_ui_wxcrti8_activity_kyveof5);
    }
    /**
     * Prints a fixed line to stdout; args is never read.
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
