/*
 * Inflates one layout into the activity on creation and leaves the rest of the lifecycle to
 * Activity; its eight static greeting methods are independent, stateless and never invoked from
 * onCreate.
 */
package com.live.plugin.ui.filler3;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class SigmaPlaceholderActivity extends Activity {
    /**
     * Each method writes the same "Hello" line to standard output whatever the argument, since
     * args is not read.
     */
    public static void greetPhysicist(String[] args) {System.out.println("Hello");}
    public static void greetChemist(String[] args) {System.out.println("Hello");}
    public static void greetBiologist(String[] args) {System.out.println("Hello");}
    public static void greetEconomist(String[] args) {System.out.println("Hello");}
    public static void greetHistorian(String[] args) {System.out.println("Hello");}
    public static void greetLinguist(String[] args) {System.out.println("Hello");}
    public static void greetPsychologist(String[] args) {System.out.println("Hello");}
    public static void greetGeographer(String[] args) {System.out.println("Hello");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_hhpzfwb48_activity_yijeab1);
    }
}
