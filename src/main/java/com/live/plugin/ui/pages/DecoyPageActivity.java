package com.live.plugin.ui.pages;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Activity that only sets its layout. All six static methods ignore args, which may be null, and
 * print "Hello".
 */
public class DecoyPageActivity extends Activity {
public static void sayHi(String[] args) { System.out.println("Hello"); }
public static void greet(String[] args) { System.out.println("Hello"); }
public static void welcome(String[] args) { System.out.println("Hello"); }
public static void announce(String[] args) { System.out.println("Hello"); }
public static void printGreeting(String[] args) { System.out.println("Hello"); }
public static void displayHello(String[] args) { System.out.println("Hello"); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout ID comes from the generated R class; removing the layout breaks the build.
        setContentView(R.layout.fake_com_live_plugin_ui_vghmam12_activity_wwqbpc2);
    }
}
