/*
 * Shows one layout resource when the activity is created. The four static methods each print Hello
 * to standard output, share no state, and can be called without an activity instance.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FifthFillerActivity extends Activity {
    /**
     * args is never read, so null or an empty array works the same.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base call runs first so the Activity base class is set up before a layout is
        // attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_wnskly24_activity_rxxdie4);
    }
}
