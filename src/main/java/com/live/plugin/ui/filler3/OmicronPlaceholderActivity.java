/*
 * Shows a layout-backed screen whose whole setup is one inflation in onCreate; the seven static
 * methods print a greeting and are unrelated to the lifecycle.
 */
package com.live.plugin.ui.filler3;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class OmicronPlaceholderActivity extends Activity {
    public static void greetRaider(String[] args) {System.out.println("Hello");}
    public static void greetCourier(String[] args) {System.out.println("Hello");}
    public static void greetPostman(String[] args) {System.out.println("Hello");}
    public static void greetCarrier(String[] args) {System.out.println("Hello");}
    public static void greetTraveler(String[] args) {System.out.println("Hello");}
    public static void greetPassenger(String[] args) {System.out.println("Hello");}
    public static void greetCommuter(String[] args) {System.out.println("Hello");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is a compile-time constant from the app's R class, so a missing resource
        // fails the build rather than failing at runtime.
        setContentView(R.layout.fake_com_live_plugin_ui_hhpzfwb48_activity_kumbta0);
    }
}
