/*
 * Shows a fixed layout on creation; the four static greeting helpers are independent of the
 * activity and of each other.
 */
package com.live.plugin.ui.filler2;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class KappaPlaceholderActivity extends Activity {
    public static void greetDancer(String[] args) {System.out.println("Hello");}
    public static void greetActor(String[] args) {System.out.println("Hello");}
    public static void greetDirector(String[] args) {System.out.println("Hello");}
    public static void greetCritic(String[] args) {System.out.println("Hello");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating replaces any previous content view, so calling this again later would swap out
        // the whole screen.
        setContentView(R.layout.fake_com_live_plugin_ui_geranjb35_activity_mqxsea0);
    }
}
