package com.live.plugin.ui.views;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Activity that only sets its layout. Both static methods ignore args and print "Hello".
 */
public class PlaceholderViewActivity extends Activity {
public static void sayHello(String[] args) { System.out.println("Hello"); }
public static void greet(String[] args) { System.out.println("Hello"); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout ID comes from the generated R class.
        setContentView(R.layout.fake_com_live_plugin_ui_wliudq16_activity_oiyrxd3);
    }
}
