/*
 * Activity that runs base setup and then shows its layout, holding no state; its six static
 * helpers print the same fixed line and are separate from the lifecycle.
 */
package com.live.plugin.ui.hoscbpb41;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Lfbckc2Activity extends Activity {
    /**
     * The argument is unused, so any array, including null, behaves the same.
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The resource id must exist in the app's R class or compilation fails.
        setContentView(R.layout.fake_com_live_plugin_ui_hoscbpb41_activity_lfbckc2);
    }
}
