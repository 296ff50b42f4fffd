/*
 * Displays one layout-backed screen; beyond onCreate it adds only stateless static methods that
 * print a fixed greeting and never touch the activity.
 */
package com.live.plugin.ui.filler1;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class GammaPlaceholderActivity extends Activity {
    public static void greetViewer(String[] args) {System.out.println("Hello");}
    public static void greetListener(String[] args) {System.out.println("Hello");}
    public static void greetTester(String[] args) {System.out.println("Hello");}
    public static void greetFriend(String[] args) {System.out.println("Hello");}
    public static void greetNeighbor(String[] args) {System.out.println("Hello");}
    public static void greetReviewer(String[] args) {System.out.println("Hello");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is null on first launch and non-null after recreation, for example on
        // rotation; passing it up lets the framework restore view state.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_gappqj9_activity_jwvrrb1);
    }
}
