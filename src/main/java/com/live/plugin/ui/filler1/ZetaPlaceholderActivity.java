/*
 * Activity whose only behaviour is inflating a fixed layout in onCreate; the five static greeting
 * methods print the same text and share nothing.
 */
package com.live.plugin.ui.filler1;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class ZetaPlaceholderActivity extends Activity {
    /**
     * Gives the same output for any argument, including null, because args is never dereferenced.
     */
    public static void greetSinger(String[] args) {System.out.println("Hello");}
    public static void greetNovice(String[] args) {System.out.println("Hello");}
    public static void greetTrainee(String[] args) {System.out.println("Hello");}
    public static void greetRookie(String[] args) {System.out.println("Hello");}
    public static void greetChamp(String[] args) {System.out.println("Hello");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_gappqj9_activity_vexrjc2);
    }
}
