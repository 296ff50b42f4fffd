package com.live.plugin.ui.decoy;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Activity whose only work is inflating one layout; no fields, so nothing to save or restore.
 */
public class DummyViewActivity extends Activity {
    /**
     * The framework throws SuperNotCalledException without this call; the bundle is null on a
     * fresh start.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Id generated from the layout file name; that file must keep the name.
        setContentView(R.layout.fake_com_live_plugin_ui_wxcrti8_activity_vcswya0);
    }
    /**
     * Each sayHello writes "Hello" to standard output; args is never read, even when null.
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
