/*
 * Screen built from one layout in onCreate; the eight static methods next to it print a fixed
 * greeting and hold no fields, so they can be called in any order or not at all.
 */
package com.live.plugin.ui.filler3;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class XiPlaceholderActivity extends Activity {
    public static void greetSeller(String[] args) {System.out.println("Hello");}
    public static void greetCashier(String[] args) {System.out.println("Hello");}
    public static void greetClerk(String[] args) {System.out.println("Hello");}
    public static void greetBanker(String[] args) {System.out.println("Hello");}
    public static void greetAccountant(String[] args) {System.out.println("Hello");}
    public static void greetBroker(String[] args) {System.out.println("Hello");}
    public static void greetDealer(String[] args) {System.out.println("Hello");}
    public static void greetMerchant(String[] args) {System.out.println("Hello");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation replaces any earlier content view, and the resource is referenced through the
        // app's imported R class.
        setContentView(R.layout.fake_com_live_plugin_ui_hhpzfwb48_activity_jbgnze4);
    }
}
