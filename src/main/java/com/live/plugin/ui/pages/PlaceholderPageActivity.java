package com.live.plugin.ui.pages;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Activity that only sets its layout. Each static method ignores args and prints "Hello".
 */
public class PlaceholderPageActivity extends Activity {
public static void sayHello(String[] args) { System.out.println("Hello"); }
public static void greet(String[] args) { System.out.println("Hello"); }
public static void welcome(String[] args) { System.out.println("Hello"); }
public static void announce(String[] args) { System.out.println("Hello"); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout ID comes from the generated R class; the layout file must exist.
        setContentView(R.layout.fake_com_live_plugin_ui_vghmam12_activity_piqptb1);
    }
}
