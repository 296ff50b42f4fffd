package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Fake activity.
 */
public class FillerAlphaActivity extends Activity {
    /**
     * Never reads args, so a null or empty array is accepted; one "Hello" line goes to standard
     * output.
     */
    public static void writeHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first, since the platform throws if super is not called.
        super.onCreate(savedInstanceState);
        // Layout name must exist in com.zhifu.live R for this to compile.
        setContentView(R.layout.fake_com_live_plugin_ui_oswhrbb27_activity_yvegxa0);
    }
}
