package com.live.plugin.ui.views;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Activity that only sets its layout. All twelve static methods behave the same way: they ignore
 * args, accept null, and print "Hello" to standard output.
 */
public class DummyViewActivity extends Activity {
public static void sayHello(String[] args) { System.out.println("Hello"); }
public static void greet(String[] args) { System.out.println("Hello"); }
public static void welcome(String[] args) { System.out.println("Hello"); }
public static void announce(String[] args) { System.out.println("Hello"); }
public static void printGreeting(String[] args) { System.out.println("Hello"); }
public static void displayHello(String[] args) { System.out.println("Hello"); }
public static void showHello(String[] args) { System.out.println("Hello"); }
public static void printWelcome(String[] args) { System.out.println("Hello"); }
public static void greetUser(String[] args) { System.out.println("Hello"); }
public static void sayGreeting(String[] args) { System.out.println("Hello"); }
public static void logHello(String[] args) { System.out.println("Hello"); }
public static void logGreeting(String[] args) { System.out.println("Hello"); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout ID comes from the generated R class. Renaming or removing the layout file breaks
        // this line at compile time.
        setContentView(R.layout.fake_com_live_plugin_ui_wliudq16_activity_ggqjde4);
    }
}
