/*
 * Creates a screen from a single layout after the base Activity setup; the six static helpers
 * print a fixed line, ignore their arguments, and touch no shared state, so calling them in any
 * order or from any thread gives the same result.
 */
package com.live.plugin.ui.gezojhb33;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Qnbpad3Activity extends Activity {
    /**
     * Passing null is harmless because the parameter is unused.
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
        // The inflated layout becomes the whole content view; a later setContentView call would
        // replace it.
        setContentView(R.layout.fake_com_live_plugin_ui_gezojhb33_activity_qnbpad3);
    }
}
