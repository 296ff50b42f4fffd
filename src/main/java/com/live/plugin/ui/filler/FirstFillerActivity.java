/*
 * Uses a single layout as its screen in onCreate and holds no fields. The five static methods are
 * interchangeable: each writes Hello and a newline to standard output.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FirstFillerActivity extends Activity {
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void logHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void writeHello(String[] args) {
        System.out.println("Hello");
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base call must come first, because Android throws if an Activity subclass skips
        // super.onCreate.
        super.onCreate(savedInstanceState);
        // The layout id comes from the R class imported from another package, not from this
        // class's package.
        setContentView(R.layout.fake_com_live_plugin_ui_wnskly24_activity_bzvola0);
    }
}
