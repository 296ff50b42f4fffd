package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Fake activity.
 */
public class PlaceholderZetaActivity extends Activity {
    /**
     * Never reads args, so null or an empty array is fine; one "Hello" line goes to standard
     * output.
     */
    public static void outputHello(String[] args) {
        System.out.println("Hello");
    }

    public static void emitHello(String[] args) {
        System.out.println("Hello");
    }

    public static void writeHello(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first; the platform throws if super is not called.
        super.onCreate(savedInstanceState);
        // Layout must exist in com.zhifu.live R or compilation fails.
        setContentView(R.layout.fake_com_live_plugin_ui_qpuura0_activity_pimjlf5);
    }
}
