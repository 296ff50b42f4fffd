package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Activity limited to showing one layout, with no state of its own to save or restore.
 */
public class IdlePageActivity extends Activity {
    /**
     * The framework throws SuperNotCalledException if the super call is removed;
     * savedInstanceState is null on a fresh start.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The generated id depends on the layout file name; renaming that file breaks compilation
        // here.
        setContentView(R.layout.fake_com_live_plugin_ui_wptvvvb47_activity_xyiebf5);
    }
    /**
     * Every sayHello prints "Hello" to standard output and ignores args, null included.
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

}
