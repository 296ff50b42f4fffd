package com.live.plugin.ui.screens;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Activity that only sets its layout. Each static method ignores args and prints "Hello".
 */
public class StubScreenActivity extends Activity {
public static void sayHi(String[] args) { System.out.println("Hello"); }
public static void greetAll(String[] args) { System.out.println("Hello"); }
public static void showWelcome(String[] args) { System.out.println("Hello"); }
public static void announce(String[] args) { System.out.println("Hello"); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout ID comes from the generated R class; the layout file must exist.
        setContentView(R.layout.fake_com_live_plugin_ui_vwmnyb1_activity_nxuusf5);
    }
}
