/*
 * Inflates one layout on creation and does nothing else during its lifecycle. The eight static
 * methods each print Hello to standard output. They are independent of each other and of any
 * activity instance, so any of them can be called directly on the class.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class ThirdFillerActivity extends Activity {
    /**
     * The parameter is ignored, so every call prints the same single line.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    public static void showGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void displayGreeting(String[] args) {
        System.out.println("Hello");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass must be called before setting the layout, or the framework throws at
        // runtime.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_wnskly24_activity_oglmbc2);
    }
}
