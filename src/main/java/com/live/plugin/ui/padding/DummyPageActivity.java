package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Only inflates a layout; no fields.
 */
public class DummyPageActivity extends Activity {
    /**
     * super.onCreate is mandatory, and the bundle may be null.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tied to the layout file name through R.
        setContentView(R.layout.fake_com_live_plugin_ui_wptvvvb47_activity_xcpkgc2);
    }
    /**
     * Prints a fixed line; args is not read.
     */
    public static void sayHello1(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello2(String[] args) {
        System.out.println("Hello");
    }

}
