package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Displays one layout and keeps no state, so recreation loses nothing.
 */
public class PlaceholderPageActivity extends Activity {
    /**
     * The super call is required by the framework; savedInstanceState may be null.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Generated layout id; the layout file has to keep this exact name.
        setContentView(R.layout.fake_com_live_plugin_ui_wptvvvb47_activity_trvoyb1);
    }
    /**
     * Prints "Hello" to stdout; args, even null, is ignored.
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
