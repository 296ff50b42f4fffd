package com.live.plugin.ui.pages;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Activity that only inflates its own layout. The static methods below take an argument array they
 * ignore and each prints "Hello" to standard output.
 */
public class BlankPageActivity extends Activity {
public static void sayHello(String[] args) { System.out.println("Hello"); }
public static void greet(String[] args) { System.out.println("Hello"); }
public static void welcome(String[] args) { System.out.println("Hello"); }
public static void announce(String[] args) { System.out.println("Hello"); }
public static void showGreeting(String[] args) { System.out.println("Hello"); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must come first, before the view is set.
        super.onCreate(savedInstanceState);
        // Layout ID from the generated R class; renaming the layout file breaks this line at
        // compile time.
        setContentView(R.layout.fake_com_live_plugin_ui_vghmam12_activity_aqrohe4);
    }
}
