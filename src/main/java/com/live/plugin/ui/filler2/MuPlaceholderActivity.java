/*
 * Displays one layout chosen at compile time through the app's R class; the eight static greeting
 * methods are standalone and share no state with the activity.
 */
package com.live.plugin.ui.filler2;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class MuPlaceholderActivity extends Activity {
    /**
     * Output goes to System.out and nothing is returned, so callers see no effect in the UI.
     */
    public static void greetCook(String[] args) {System.out.println("Hello");}
    public static void greetButler(String[] args) {System.out.println("Hello");}
    public static void greetMaid(String[] args) {System.out.println("Hello");}
    public static void greetPorter(String[] args) {System.out.println("Hello");}
    public static void greetGuide(String[] args) {System.out.println("Hello");}
    public static void greetCaddie(String[] args) {System.out.println("Hello");}
    public static void greetBarber(String[] args) {System.out.println("Hello");}
    public static void greetTailor(String[] args) {System.out.println("Hello");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_geranjb35_activity_yctipb1);
    }
}
