/*
 * Activity that inflates one layout resource when it is created; its static greeting helpers are
 * independent of the instance and of the lifecycle.
 */
package com.live.plugin.ui.filler1;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class BetaPlaceholderActivity extends Activity {
    public static void greetIntern(String[] args) {System.out.println("Hello");}
    public static void greetLeader(String[] args) {System.out.println("Hello");}
    public static void greetPartner(String[] args) {System.out.println("Hello");}
    public static void greetStudent(String[] args) {System.out.println("Hello");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must run before any other setup; if it is skipped, the framework
        // throws when the activity starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_gappqj9_activity_fcgbif5);
    }
}
