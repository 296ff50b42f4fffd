/*
 * Sets one layout resource as its content in onCreate. The four static methods each print Hello to
 * standard output without reading their argument or any state.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FifthPaddingActivity extends Activity {
    /**
     * Calling it before the activity exists works, since it is static and uses only System.out.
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
        // super.onCreate has to run first so the activity is initialised before it gets a view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_xekglc2_activity_dxjqce4);
    }
}
