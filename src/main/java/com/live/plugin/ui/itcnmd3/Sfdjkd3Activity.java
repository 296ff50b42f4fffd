/*
 * Activity that runs the base setup and then makes one layout its whole view; the six static
 * methods print a fixed line, ignore their input, and are never invoked by the instance.
 */
package com.live.plugin.ui.itcnmd3;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Sfdjkd3Activity extends Activity {
    /**
     * Android routes this standard output to the system log.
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
    public static void sayHello6(String[] args) {
        System.out.println("Hello");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call must come before setContentView, or the framework throws.
        super.onCreate(savedInstanceState);
        // Setting the content view again later would replace this layout.
        setContentView(R.layout.fake_com_live_plugin_ui_itcnmd3_activity_sfdjkd3);
    }
}
