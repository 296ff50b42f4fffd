/*
 * Activity that inflates its own layout after base setup and keeps no state; the four static
 * sayHello methods print the same fixed text and are not called from onCreate.
 */
package com.live.plugin.ui.gezojhb33;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Wwnbfe4Activity extends Activity {
    /**
     * The output ignores args, so every call prints identical text.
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id comes from the app's generated R class.
        setContentView(R.layout.fake_com_live_plugin_ui_gezojhb33_activity_wwnbfe4);
    }
}
