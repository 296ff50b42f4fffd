/*
 * Uses one layout resource as its content in onCreate. Its five static methods share one body that
 * prints Hello to standard output, and none reads its argument or any field.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class SixthPaddingActivity extends Activity {
    /**
     * Static and stateless, so it can be called before, during or after the activity's lifecycle.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, or the framework throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_xekglc2_activity_gzsapf5);
    }
}
