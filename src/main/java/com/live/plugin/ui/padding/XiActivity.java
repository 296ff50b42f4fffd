/*
 * An Android activity whose creation step only runs the base setup and shows one fixed layout,
 * keeping no fields. Five static methods each print the same line to standard output and are
 * independent of any instance.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class XiActivity extends Activity {

    /**
     * args is not read, so any array, including null, yields the one "Hello" line on System.out.
     */
    public static void printHello1(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello2(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello3(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello4(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello5(String args[]) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires this call during onCreate; leaving it out makes the framework throw
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_gbxpmab26_activity_nhyled3);
    }
}
