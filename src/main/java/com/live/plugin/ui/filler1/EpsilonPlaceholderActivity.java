/*
 * Minimal activity that, on creation, restores framework state and sets its content from one
 * layout; the static greeters are unrelated helpers.
 */
package com.live.plugin.ui.filler1;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class EpsilonPlaceholderActivity extends Activity {
    public static void greetPilot(String[] args) {System.out.println("Hello");}
    public static void greetFarmer(String[] args) {System.out.println("Hello");}
    public static void greetBaker(String[] args) {System.out.println("Hello");}
    public static void greetPainter(String[] args) {System.out.println("Hello");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is resolved through the app's generated R class imported above, so
        // renaming or removing that resource breaks compilation here.
        setContentView(R.layout.fake_com_live_plugin_ui_gappqj9_activity_nvxnte4);
    }
}
