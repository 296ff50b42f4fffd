/*
 * Displays a single layout resource set in onCreate; the static methods beside it print a constant
 * greeting and share nothing with the activity.
 */
package com.live.plugin.ui.filler3;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class RhoPlaceholderActivity extends Activity {
    public static void greetCartographer(String[] args) {System.out.println("Hello");}
    public static void greetGeologist(String[] args) {System.out.println("Hello");}
    public static void greetBotanist(String[] args) {System.out.println("Hello");}
    public static void greetZoologist(String[] args) {System.out.println("Hello");}
    public static void greetAstronomer(String[] args) {System.out.println("Hello");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On recreation, the non-null bundle passed here lets the framework restore saved view
        // state.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_hhpzfwb48_activity_rpvquc2);
    }
}
