package com.live.plugin.ui.decoy;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Shows one layout and keeps no state across recreation.
 */
public class PlaceholderViewActivity extends Activity {
    /**
     * The super call is mandatory; savedInstanceState is null unless state was saved.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Generated layout id; renaming the layout file breaks compilation.
        setContentView(R.layout.fake_com_live_plugin_ui_wxcrti8_activity_tizvye4);
    }
    /**
     * Prints "Hello" to stdout; null or empty args make no difference.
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
