/*
 * Activity that only sets a layout as its content during creation; its static greeters print a
 * constant line and need no instance.
 */
package com.live.plugin.ui.filler2;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class ThetaPlaceholderActivity extends Activity {
    public static void greetChef(String[] args) {System.out.println("Hello");}
    public static void greetGardener(String[] args) {System.out.println("Hello");}
    public static void greetMechanic(String[] args) {System.out.println("Hello");}
    public static void greetSailor(String[] args) {System.out.println("Hello");}
    public static void greetHunter(String[] args) {System.out.println("Hello");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // savedInstanceState may be null on a fresh start, and the base class handles both the
        // null and non-null cases.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_geranjb35_activity_kemige4);
    }
}
