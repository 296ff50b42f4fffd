package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Activity that only inflates a layout and keeps no state.
 */
public class DummyActivity extends Activity {
    /**
     * The super call is mandatory; savedInstanceState is null on a fresh start and handed straight
     * to the framework.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Generated layout id; the resource file must keep this name.
        setContentView(R.layout.fake_com_live_plugin_ui_uummonb39_activity_xdmred3);
    }
    /**
     * Prints "Hello"; args is never read.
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

}
