/*
 * An Android activity whose onCreate only runs the base setup and then inflates one fixed layout;
 * it holds no fields or state. Ten static methods sit beside it, each printing the same line to
 * standard output, callable without an instance and independent of the lifecycle.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class NuActivity extends Activity {

    /**
     * args is never read, so any array, including null or an empty one, gives the same single
     * "Hello" line followed by the platform line separator.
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

    public static void printHello8(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello9(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello10(String args[]) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity needs this superclass call during onCreate; if it is removed, the framework
        // throws SuperNotCalledException when the activity starts.
        super.onCreate(savedInstanceState);
        // The layout becomes the window content here, so any view lookup added to this method
        // would have to follow this line.
        setContentView(R.layout.fake_com_live_plugin_ui_gbxpmab26_activity_eyfora0);
    }
}
