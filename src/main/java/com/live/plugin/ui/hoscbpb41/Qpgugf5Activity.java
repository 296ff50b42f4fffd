/*
 * Shows one layout when created after base Activity setup; its four static methods each print a
 * constant string and take no part in the activity lifecycle.
 */
package com.live.plugin.ui.hoscbpb41;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Qpgugf5Activity extends Activity {
    /**
     * Output goes to standard output, which Android sends to the system log.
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
        // This layout becomes the entire view of the screen.
        setContentView(R.layout.fake_com_live_plugin_ui_hoscbpb41_activity_qpgugf5);
    }
}
