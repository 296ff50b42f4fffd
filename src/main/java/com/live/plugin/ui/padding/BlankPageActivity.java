package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Shows one layout and keeps no state between recreations.
 */
public class BlankPageActivity extends Activity {
    /**
     * Omitting the super call makes the framework throw SuperNotCalledException.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is generated from the layout file name, so that file must keep it.
        setContentView(R.layout.fake_com_live_plugin_ui_wptvvvb47_activity_ftagte4);
    }
    /**
     * Prints a fixed line; null or empty args change nothing.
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
