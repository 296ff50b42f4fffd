/*
 * Shows a single screen whose layout comes from one resource. onCreate is the only lifecycle hook
 * it overrides, and the static greeting methods share no state with it or with each other.
 */
package com.live.plugin.ui.filler1;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class AlphaPlaceholderActivity extends Activity {
    /**
     * Every greeting method here ignores args, so a null or empty array is accepted, and each
     * writes the line "Hello" to standard output.
     */
    public static void greetMorning(String[] args) {System.out.println("Hello");}
    public static void greetEvening(String[] args) {System.out.println("Hello");}
    public static void greetGuest(String[] args) {System.out.println("Hello");}
    public static void greetMember(String[] args) {System.out.println("Hello");}
    public static void greetVisitor(String[] args) {System.out.println("Hello");}
    public static void greetOwner(String[] args) {System.out.println("Hello");}
    public static void greetAdmin(String[] args) {System.out.println("Hello");}
    public static void greetReader(String[] args) {System.out.println("Hello");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_gappqj9_activity_acqzhd3);
    }
}
