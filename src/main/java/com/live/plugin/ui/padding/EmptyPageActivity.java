package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Activity whose only behaviour is setting its content view; with no fields, nothing needs saving
 * when it is recreated.
 */
public class EmptyPageActivity extends Activity {
    /**
     * The super call must stay, or the framework throws; savedInstanceState is null on a first
     * launch.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to a generated layout id; renaming the layout file breaks the build.
        setContentView(R.layout.fake_com_live_plugin_ui_wptvvvb47_activity_jubqja0);
    }
    /**
     * Each sayHello prints "Hello" to standard output; args is never read.
     */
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

    public static void sayHello5(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello6(String[] args) {
        System.out.println("Hello");
    }

}
