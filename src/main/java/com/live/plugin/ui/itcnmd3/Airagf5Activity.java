/*
 * Screen that sets its content to one layout after base Activity setup and keeps no state; its
 * five static methods each print the same fixed text and are not called by onCreate.
 */
package com.live.plugin.ui.itcnmd3;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Airagf5Activity extends Activity {
    /**
     * The argument is ignored, so every call prints the same line to standard output.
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come first, or the framework throws when the activity starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_itcnmd3_activity_airagf5);
    }
}
