package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Activity holding no fields; its visible behaviour is only the layout chosen in onCreate.
 */
public class StubPageActivity extends Activity {
    /**
     * super.onCreate is mandatory; without it the framework throws SuperNotCalledException. The
     * bundle is null unless state was saved earlier.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView replaces any previous content; the id is generated from the layout file
        // name, which must not change.
        setContentView(R.layout.fake_com_live_plugin_ui_wptvvvb47_activity_rbohrd3);
    }
    /**
     * All sayHello methods print the same fixed line to standard output; args is not read, so null
     * and empty arrays are fine.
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

    public static void sayHello7(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello8(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello9(String[] args) {
        System.out.println("Hello");
    }

}
