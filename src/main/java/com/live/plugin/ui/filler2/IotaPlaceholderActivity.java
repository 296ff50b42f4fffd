/*
 * Screen backed by one layout resource, inflated once per creation; the static methods alongside
 * it print a constant greeting and hold no state.
 */
package com.live.plugin.ui.filler2;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class IotaPlaceholderActivity extends Activity {
    public static void greetRanger(String[] args) {System.out.println("Hello");}
    public static void greetKnight(String[] args) {System.out.println("Hello");}
    public static void greetWizard(String[] args) {System.out.println("Hello");}
    public static void greetScout(String[] args) {System.out.println("Hello");}
    public static void greetSage(String[] args) {System.out.println("Hello");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calling super first is required; the activity fails with an exception at start if the
        // base onCreate is skipped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_geranjb35_activity_mbwtdc2);
    }
}
