/*
 * Activity that inflates one layout on creation; three static greeting methods print Hello and
 * hold no state.
 */
package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class SimpleActivity extends Activity{

    /**
     * args is never read, so a null array prints the same line.
     */
    public static void printGreeting1(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting2(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting3(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_srkpmtb45_activity_vgmcnf5);
    }
}
