/*
 * Activity that shows one layout on creation; three static methods each print Hello regardless of
 * their argument.
 */
package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class BlankActivity extends Activity{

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
        // Replaces the window content with this layout each time the activity is created.
        setContentView(R.layout.fake_com_live_plugin_ui_srkpmtb45_activity_akpqyd3);
    }
}
