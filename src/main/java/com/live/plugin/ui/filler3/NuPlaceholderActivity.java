/*
 * Sets its content from a single layout resource during onCreate. Ten static greeting methods sit
 * beside it, each printing the same fixed line, and none of them reads its argument or touches
 * activity state.
 */
package com.live.plugin.ui.filler3;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class NuPlaceholderActivity extends Activity {
    /**
     * A null args array is fine here because it is never dereferenced.
     */
    public static void greetMiner(String[] args) {System.out.println("Hello");}
    public static void greetWeaver(String[] args) {System.out.println("Hello");}
    public static void greetSpinner(String[] args) {System.out.println("Hello");}
    public static void greetPotter(String[] args) {System.out.println("Hello");}
    public static void greetGlazier(String[] args) {System.out.println("Hello");}
    public static void greetTanner(String[] args) {System.out.println("Hello");}
    public static void greetMason(String[] args) {System.out.println("Hello");}
    public static void greetRoofer(String[] args) {System.out.println("Hello");}
    public static void greetPlumber(String[] args) {System.out.println("Hello");}
    public static void greetElectrician(String[] args) {System.out.println("Hello");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base call comes first, as Activity requires; omitting it makes the framework throw
        // at launch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_hhpzfwb48_activity_iahsrf5);
    }
}
