/*
 * An Android activity that inflates one fixed layout in onCreate and keeps no state; three static
 * methods print the same line to standard output.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class RhoActivity extends Activity {

    /**
     * args is never read, so null or any array prints a single "Hello" line.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Required by Activity; skipping it makes the framework throw SuperNotCalledException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_gbxpmab26_activity_xxfbof5);
    }
}
