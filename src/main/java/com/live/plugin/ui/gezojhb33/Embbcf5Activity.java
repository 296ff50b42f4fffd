/*
 * Activity whose only lifecycle work is inflating its own layout after base setup; its four static
 * helpers write the same fixed text to standard output and play no part in that lifecycle.
 */
package com.live.plugin.ui.gezojhb33;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Embbcf5Activity extends Activity {
    public static void sayHello1(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello2(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello3(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello4(String[] args) {
        System.out.println("Hello");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is a compile-time field of the app's R class, so renaming or deleting the
        // resource breaks the build.
        setContentView(R.layout.fake_com_live_plugin_ui_gezojhb33_activity_embbcf5);
    }
}
