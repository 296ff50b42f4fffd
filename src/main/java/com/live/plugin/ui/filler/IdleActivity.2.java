package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Single-layout activity with no fields or callbacks beyond onCreate.
 */
public class IdleActivity extends Activity {
    /**
     * super.onCreate is required before the activity is usable; the bundle may be null.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout file must exist under this name, or R has no such field.
        setContentView(R.layout.fake_com_live_plugin_ui_uummonb39_activity_xpbaca0);
    }
    /**
     * Fixed output to stdout; args ignored.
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

}
