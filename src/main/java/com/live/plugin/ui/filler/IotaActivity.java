/*
 * An Android activity that inflates a single layout resource in onCreate and holds no state. Seven
 * static methods sit beside it, each writing the same text to standard output whenever called,
 * with no instance needed and no link to the activity lifecycle.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class IotaActivity extends Activity {

    /**
     * The argument array is ignored, so null, empty or any other array behaves the same and the
     * output is always one "Hello" line.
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

    public static void printHello6(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello7(String args[]) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base Activity setup must run here, since the framework throws
        // SuperNotCalledException when it is skipped.
        super.onCreate(savedInstanceState);
        // Once this returns, views from the layout can be looked up; it would have to come before
        // any such lookup added later.
        setContentView(R.layout.fake_com_live_plugin_ui_fzbuveb30_activity_luscve4);
    }
}
