package com.live.plugin.ui.decoy;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Single-layout activity with no fields or other lifecycle callbacks.
 */
public class StubViewActivity extends Activity {
    /**
     * super.onCreate is required, or the framework throws SuperNotCalledException; the bundle may
     * be null.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id comes from the generated R class, so the layout file must keep this name or the
        // build fails.
        setContentView(R.layout.fake_com_live_plugin_ui_wxcrti8_activity_mvllbc2);
    }
    /**
     * All sayHello methods print one fixed line; args is ignored.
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

}
