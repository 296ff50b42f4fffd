/*
 * Sets a single layout as its content when created and otherwise leaves the lifecycle to Activity;
 * the static greeting methods have no path to or from it.
 */
package com.live.plugin.ui.filler2;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class EtaPlaceholderActivity extends Activity {
    /**
     * Each method here prints "Hello" followed by a newline to standard output and returns; the
     * method name does not change the text.
     */
    public static void greetCaptain(String[] args) {System.out.println("Hello");}
    public static void greetSoldier(String[] args) {System.out.println("Hello");}
    public static void greetDoctor(String[] args) {System.out.println("Hello");}
    public static void greetNurse(String[] args) {System.out.println("Hello");}
    public static void greetLawyer(String[] args) {System.out.println("Hello");}
    public static void greetTeacher(String[] args) {System.out.println("Hello");}
    public static void greetJudge(String[] args) {System.out.println("Hello");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_geranjb35_activity_hqmrjf5);
    }
}
