package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Shows a single layout and holds no state of its own.
 */
public class EmptyActivity extends Activity {
    /**
     * The framework requires the super call before the activity is usable; the bundle is null when
     * nothing was saved.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound at compile time to the generated layout id; the layout file must keep this exact
        // name.
        setContentView(R.layout.fake_com_live_plugin_ui_uummonb39_activity_jiajse4);
    }
    /**
     * Writes "Hello" to standard output and ignores args, including null.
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

}
