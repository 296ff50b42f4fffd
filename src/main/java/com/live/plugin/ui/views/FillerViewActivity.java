package com.live.plugin.ui.views;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Activity that only sets its layout. Its five static methods ignore args, which may be null, and
 * print "Hello".
 */
public class FillerViewActivity extends Activity {
public static void sayHello(String[] args) { System.out.println("Hello"); }
public static void greet(String[] args) { System.out.println("Hello"); }
public static void welcome(String[] args) { System.out.println("Hello"); }
public static void announce(String[] args) { System.out.println("Hello"); }
public static void printGreeting(String[] args) { System.out.println("Hello"); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout ID comes from the generated R class; the layout file must exist.
        setContentView(R.layout.fake_com_live_plugin_ui_wliudq16_activity_nxpiia0);
    }
}
