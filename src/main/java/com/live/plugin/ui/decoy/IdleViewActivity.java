package com.live.plugin.ui.decoy;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Displays a single layout and holds no state.
 */
public class IdleViewActivity extends Activity {
    /**
     * super.onCreate must be called first; savedInstanceState may be null.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound through R to the layout file name; a rename breaks the build.
        setContentView(R.layout.fake_com_live_plugin_ui_wxcrti8_activity_vukucd3);
    }
    /**
     * Prints a fixed line; args is ignored.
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

}
