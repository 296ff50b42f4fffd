package com.live.plugin.ui.decoy;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Activity that does nothing but set its content view; it stores no state, so configuration
 * changes and process death lose nothing.
 */
public class EmptyViewActivity extends Activity {
    /**
     * Removing the super call makes the framework throw SuperNotCalledException;
     * savedInstanceState is null on a first launch and is passed through as is.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView replaces any earlier content; the id is generated from the layout file
        // name, which must stay the same.
        setContentView(R.layout.fake_com_live_plugin_ui_wxcrti8_activity_lupmeb1);
    }
    /**
     * Each sayHello prints "Hello" to standard output; args is not read, so null, empty or filled
     * arrays behave alike.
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

    public static void sayHello10(String[] args) {
        System.out.println("Hello");
    }

}
