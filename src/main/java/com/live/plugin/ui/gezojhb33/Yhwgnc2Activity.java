/*
 * Activity that inflates one layout on creation; its two static helpers print a constant line and
 * ignore their argument.
 */
package com.live.plugin.ui.gezojhb33;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Yhwgnc2Activity extends Activity {
    public static void sayHello1(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello2(String[] args) {
        System.out.println("Hello");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base call comes first because the framework requires it before the view is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_gezojhb33_activity_yhwgnc2);
    }
}
