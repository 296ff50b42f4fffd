/*
 * Activity that inflates one layout when created; the five static greeting helpers are stateless
 * and can be called without an instance.
 */
package com.live.plugin.ui.filler3;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class PiPlaceholderActivity extends Activity {
    /**
     * Prints "Hello" regardless of args, which may be null or empty.
     */
    public static void greetPioneer(String[] args) {System.out.println("Hello");}
    public static void greetExplorer(String[] args) {System.out.println("Hello");}
    public static void greetVoyager(String[] args) {System.out.println("Hello");}
    public static void greetMariner(String[] args) {System.out.println("Hello");}
    public static void greetSurveyor(String[] args) {System.out.println("Hello");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_hhpzfwb48_activity_qyrhid3);
    }
}
